/*
 * Wraps a callback as a function value; each invoke calls action exactly once, since every kind
 * takes the same branch.
 */
package app.feed2

/**
 * Forwards a click to the wrapped callback.
 */
class CallbackInvoker(
    val action: () -> Unit,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> action.invoke()
            1 -> action.invoke()
            2 -> action.invoke()
            3 -> action.invoke()
            else -> action.invoke()
        }
    }
}
