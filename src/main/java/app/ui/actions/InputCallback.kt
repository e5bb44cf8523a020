/*
 * Routes one callable object to many UI callbacks. The integer kind fixed at construction picks a
 * branch in invoke. For every kind but 3, the single argument is a String that replaces the value
 * of the captured MutableState. For kind 3, the argument is a NavOptionsBuilder configured from
 * that state's current value. Each call stands alone and no call order is required.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.dispatch.LambdaDispatcher

// One callback class for several screens; [kind] picks which captured state the argument is written to.
class InputCallback(
    val kind: Int,
    val state: MutableState<*>
    ) : (Any) -> Unit {
    /**
     * A text field's onValueChange for every kind but 3, whose arg is a NavOptionsBuilder. A null
     * or wrongly typed arg throws ClassCastException at that kind's cast.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(arg: Any) {
        // The constructor accepts a star-projected MutableState, and this unchecked cast lets
        // invoke assign an Any to it. The element type is never checked here, so a mismatch shows
        // up only where the value is later read as its declared type.
        val state = state as MutableState<Any>
        // Any kind outside 0..25, negatives included, does nothing.
        when (this.kind) {
            // Each string branch replaces the whole value with the incoming text, with no trimming
            // or validation. An empty string therefore leaves an empty value.
            0 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            // Kinds 0 and 1 behave identically (both set a password).
            1 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            2 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            // Kind 3 reads the state instead of writing it. With a value of 42, the string
            // template gives the route "verify_account/42", and a null value gives
            // "verify_account/null".
            3 -> {
                    var builder = arg as NavOptionsBuilder
                    // The LambdaDispatcher built with kind 7 is cast to a PopUpToBuilder receiver
                    // lambda and passed as popUpTo's configuration block.
                    builder.popUpTo("verify_account/${state.value}", LambdaDispatcher(7) as PopUpToBuilder.() -> Unit)
                    return Unit

            }
            // The string kinds share the same body, so the kind alone never chooses a different
            // target. The state written is whichever instance was passed to the constructor.
            4 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            5 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            6 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            7 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            8 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            9 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            10 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            11 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            12 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            13 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            // Kinds 10 and 14 both set a name.
            14 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            15 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            16 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            17 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            18 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            19 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            20 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            21 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            22 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            23 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            // Kinds 19, 23 and 24 all set an amount.
            24 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
            // Kind 25 ends the string kinds. Every branch returns Unit right after its single
            // assignment, so nothing runs after the when.
            25 -> {
                    var v = arg as String
                    state.value = v
                    return Unit

            }
        }
    }
}
