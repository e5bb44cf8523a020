/*
 * Wraps a Kotlin function as a lifecycle Observer. Equality and hashing follow the wrapped
 * function, so two adapters around the same function match.
 */
package app.feed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserverAdapter<T>(
    private val function: Function1<T, Any?>
) : Observer<T>, FunctionAdapter {

    /**
     * kind is accepted and ignored.
     */
    constructor(kind: Int, function: Function1<T, Any?>) : this(function)

    override fun onChanged(value: T) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that also exposes a function delegate equal to this one counts as equal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function.equals(other.getFunctionDelegate())
        }
        return false
    }

    override fun hashCode() = function.hashCode()
}
