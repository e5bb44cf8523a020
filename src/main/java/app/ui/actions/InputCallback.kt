package app.ui.actions

import functions.Function1Lambda
import runtime.MutableState
import app.dispatch.LambdaDispatcher
import navigation.Navigator
import units.Timestamp
import timing.TimedSource
import utils.ComposeUtils

// One callback class for several screens; [kind] picks which captured state the argument is written to.
class InputCallback(
    val kind: Int,
    val state: MutableState<Any>
    ) : Function1Lambda {
    /**
     * Every branch returns Unit; the Any return type only matches Function1Lambda. A null or
     * wrongly typed arg throws ClassCastException at that kind's cast.
     */
    override operator fun invoke(arg: Any): Any {
        // Any kind outside 0..25, negatives included, reaches the else branch, so an unknown kind
        // is read as a TimedSource rather than rejected.
        when (this.kind) {
            0 -> {
                    // The new text is passed twice, once as the value and once under the "it"
                    // label.
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$password", v, "it", v)
                    return Unit

            }
            // Kinds 0 and 1 behave identically and both use the "$password" label.
            1 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$password", v, "it", v)
                    return Unit

            }
            2 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$password2", v, "it", v)
                    return Unit

            }
            3 -> {
                    var navigator = arg as Navigator
                    // The route is "verify_account/" followed by state.value's toString(); a value
                    // of 42 gives "verify_account/42".
                    navigator.navigate("verify_account/${state.value}", LambdaDispatcher(7))
                    return Unit

            }
            4 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$newMessage", v, "it", v)
                    return Unit

            }
            5 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$commentText", v, "it", v)
                    return Unit

            }
            6 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$postText", v, "it", v)
                    return Unit

            }
            7 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$comment", v, "it", v)
                    return Unit

            }
            8 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$data", v, "it", v)
                    return Unit

            }
            // Kinds 8 and 9 behave identically.
            9 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$data", v, "it", v)
                    return Unit

            }
            10 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$name", v, "it", v)
                    return Unit

            }
            11 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$bio", v, "it", v)
                    return Unit

            }
            12 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$searchText", v, "it", v)
                    return Unit

            }
            // Kinds 12 and 13 behave identically.
            13 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$searchText", v, "it", v)
                    return Unit

            }
            // Kinds 10 and 14 both use the "$name" label.
            14 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$name", v, "it", v)
                    return Unit

            }
            15 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$bankName", v, "it", v)
                    return Unit

            }
            16 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$accountName", v, "it", v)
                    return Unit

            }
            17 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$accountNumber", v, "it", v)
                    return Unit

            }
            18 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$other", v, "it", v)
                    return Unit

            }
            19 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$amount", v, "it", v)
                    return Unit

            }
            20 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$minAmount", v, "it", v)
                    return Unit

            }
            21 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$contactPhone", v, "it", v)
                    return Unit

            }
            22 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$walletPassword", v, "it", v)
                    return Unit

            }
            23 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$amount", v, "it", v)
                    return Unit

            }
            // Kinds 19, 23 and 24 all use the "$amount" label.
            24 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$amount", v, "it", v)
                    return Unit

            }
            25 -> {
                    var v = arg as String
                    ComposeUtils.checkAndSet(state, "\$message", v, "it", v)
                    return Unit

            }
            else -> {
                    // This replaces state.value directly instead of going through checkAndSet; for
                    // example, nowMillis() of 1500 stores Timestamp(1500).
                    var source = arg as TimedSource
                    state.value = Timestamp(source.nowMillis())
                    return Unit

            }
        }
    }
}
