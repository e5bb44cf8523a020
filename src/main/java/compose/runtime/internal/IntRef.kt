/*
 * Wraps one mutable Int; toString shows the value plus the identity hash in hex.
 */
package compose.runtime.internal

class IntRef(
	var element: Int,
) {

	override fun toString(): String {
		return "IntRef(element = $element)@${hashCode().toString(16)}"
	}
}
