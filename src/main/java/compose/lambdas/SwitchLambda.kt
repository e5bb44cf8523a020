/*
 * A single two-argument restart lambda that re-invokes one of many composable calls, chosen by
 * caseIndex. Two captured values and changedBits are stored as Any? and Int, and invoke casts them
 * back to whatever the selected call expects. p1 always supplies the composer. Case 0 may skip the
 * call depending on p2. Every other case forwards a d_2.W-derived flag value. The primary
 * constructor is public, so any caseIndex can be built, and the secondary constructor covers case
 * 0 only.
 */
package compose.lambdas

import B.y_2
import G.c0_2
import G.g
import H0.x_2
import K.O
import P0.J_2
import P0.f_2
import R.B2_2
import R.e2_2
import V.d_2
import V.l0_2
import V.p_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import compose.runtime.internal.a_2
import f0.r_2
import io.sentry.util.b_2
import kotlin.jvm.internal.Lambda
import s.f0_2
import u.c_2
import u.i_2

/**
 * Shared restart lambda; [caseIndex] selects which composable call is re-invoked.
 */
class SwitchLambda(
    val changedBits: Int,
    val caseIndex: Int,
    val captured: Any?,
    val capturedArg: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Builds the case-0 lambda.
     */
    constructor(changedBits: Int, owner: y_2, capturedArg: Any?) : this(
        changedBits = changedBits,
        caseIndex = 0,
        captured = owner,
        capturedArg = capturedArg,
    )

    /**
     * If captured or capturedArg does not match the types the chosen case casts to,
     * ClassCastException is thrown only when the lambda is invoked.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as p_2

        when (caseIndex) {
            // Case 0 alone passes changedBits through unchanged as the first argument and a
            // literal 0 as the last.
            0 -> {
                // The call is skipped when the low two bits of p2 equal 2 and composer.x() is
                // true. For example, p2 = 6 gives 6 and 3 = 2, so x() is checked, while p2 = 7
                // gives 3 and always proceeds.
                if (((p2 as Number).toInt() and 3) == 2 && composer.x()) {
                    composer.K()
                    return Unit
                }

                (captured as y_2).e(
                    changedBits,
                    capturedArg,
                    composer,
                    0,
                )
            }

            1 -> {
                // Cases 1 to 8, 10, 11 and the else branch share one pattern: p2 must be a Number
                // but is unused, and the last argument is d_2.W(changedBits or 1).
                p2 as Number

                g.a(
                    captured as f_2,
                    capturedArg as List<*>,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            2 -> {
                p2 as Number

                c0_2.c(
                    captured as O,
                    capturedArg as a_2,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            3 -> {
                p2 as Number

                AndroidCompositionLocals_androidKt.a(
                    captured as x_2,
                    capturedArg as a_2,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            4 -> {
                p2 as Number

                e2_2.d(
                    captured as a_2,
                    capturedArg as Function2<*, *, *>,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            5 -> {
                p2 as Number

                B2_2.a(
                     captured as J_2,
                     capturedArg as Function2<*, *, *>,
                     composer,
                     d_2.W(changedBits or 1)
                 )
            }

            6 -> {
                p2 as Number

                // copyOf hands the callee a new array, so writes to it never reach the captured
                // one.
                d_2.b(
                    (captured as Array<l0_2>).copyOf(),
                    capturedArg as Function2<Any?, Any?, Unit>,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            7 -> {
                p2 as Number

                d_2.a(
                    captured as l0_2,
                    capturedArg as Function2<Any?, Any?, Unit>,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            8 -> {
                p2 as Number

                I2.f_2.J(
                    captured as r_2,
                    capturedArg as Collection<*>,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            // Here 1 is ORed into the result of d_2.W(changedBits), not into changedBits before
            // the call as in the other cases.
            9 -> {
                p2 as Number

                (captured as a_2).a(
                    capturedArg,
                    composer,
                    d_2.W(changedBits) or 1
                )
            }

            10 -> {
                p2 as Number

                (captured as f0_2).a(
                    capturedArg,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            11 -> {
                p2 as Number

                b_2.a(
                    captured as h0.r_2,
                    capturedArg as M7.c_2,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            else -> {
                // Any caseIndex outside 0 to 11, negatives included, lands here and requires
                // captured to be an i_2.
                p2 as Number

                (captured as i_2).a(
                    capturedArg as c_2,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }
        }

        // Every path that does not skip early returns Unit here.
        return Unit
    }
}
