/*
 * Caches ComposableLambda objects in a Composer's slots so each position reuses one lambda object
 * across recompositions. On the first pass the slot reads as ComposerDefaults.empty, so a new
 * ComposableLambda is created and stored; on later passes the stored object is cast back and given
 * the current block. rememberComposableLambda wraps this lookup in its own group, while
 * composableLambdaInstance uses the slot at the caller's current position.
 */
package compose.runtime.internal

import blocks.BlockFunction
import kotlin.jvm.internal.Lambda
import runtime.Composer
import runtime.ComposerDefaults
import runtime.ScopeUpdateRecord

object ComposableLambdas {
	@Suppress("NAME_SHADOWING")
	fun rememberComposableLambda(
		composer: Composer,
		key: Int,
		block: Lambda<*>,
	): ComposableLambda {
		// The group key is the caller's key rotated left one bit, e.g. 5 becomes 10, with the
		// shared lock object passed to startGroup.
		composer.startGroup(key.rotateLeft(1), lock)
		val value = composer.nextSlot()
		val composableLambda: ComposableLambda = if (value === ComposerDefaults.empty) {
			val newObj = ComposableLambda(key, block, true)
			composer.updateValue(newObj)
			newObj
		} else {
			val composableLambda = value as ComposableLambda
			composableLambda.update(block)
			composableLambda
		}
		// Closes the group opened above; the start and end calls must stay paired.
		composer.endGroup(false)
		return composableLambda
	}

	/**
	 * Unlike the method above, this opens no group, and update runs even on a newly created
	 * lambda.
	 */
	fun composableLambdaInstance(
		key: Int,
		block: BlockFunction,
		composer: Composer,
	): ComposableLambda {
		var value = composer.nextSlot()
		if (value === ComposerDefaults.empty) {
			value = ComposableLambda(key, block, true)
			composer.updateValue(value)
		}
		val result = value as ComposableLambda
		result.update(block)
		return result
	}

	/**
	 * Returns true when there is no first record, when it is invalid, when it equals the second,
	 * or when both have the same key.
	 */
	fun isEquivalentOrNull(
		first: ScopeUpdateRecord?,
		second: ScopeUpdateRecord,
	): Boolean = first == null || ((first as? ScopeUpdateRecord)?.let {
		!first.isValid() || first == second || first.key == second.key
	} ?: false)

	val lock = Any()

	val emptyNode = Node(0, LongArray(0), Array(0) { null })

	private const val BITS_PER_INDEX = 3

	// Shifts by three bits per slot, with the slot taken modulo 10
	fun shiftLeftScaled(index: Int, slot: Int): Int {
		// % and * bind left to right, so this is (slot % 10) * 3 + 1; e.g. index 1 and slot 12
		// give 2 * 3 + 1 = 7, so the result is 128.
		return index shl ((slot % 10 * BITS_PER_INDEX) + 1)
	}
}
