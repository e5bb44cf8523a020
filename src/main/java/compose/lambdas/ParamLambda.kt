/*
 * A two-argument restart lambda that re-invokes one of two composable calls with captured
 * arguments. The public constructors fix caseIndex to 0 or 1 and store the arguments as Any?.
 * invoke casts them back, passes the composer from p1, and ORs 1 into changedBits before handing
 * it to d_2.W.
 */
package compose.lambdas

import B.I_2
import B.y_2
import V.d_2
import V.p_2
import app.util.AppUtils
import compose.runtime.internal.a_2
import kotlin.jvm.internal.Lambda

/**
 * The primary constructor is private, so caseIndex can only be 0 or 1.
 */
class ParamLambda private constructor(
    val caseIndex: Int,
    val owner: Any?,
    val content: Any?,
    val flagsValue: Int,
    val block: Any?,
    val changedBits: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Case 0: re-invokes x2.a_2.f with the captured arguments.
     */
    constructor(
        owner: y_2,
        content: Any?,
        flagsValue: Int,
        block: Any?,
        changedBits: Int,
    ) : this(
        caseIndex = 0,
        owner = owner,
        content = content,
        flagsValue = flagsValue,
        block = block,
        changedBits = changedBits,
    )

    /**
     * Case 1: re-invokes AppUtils.ScopedStateHost with the captured arguments.
     */
    constructor(
        content: Any?,
        flagsValue: Int,
        owner: I_2,
        block: a_2,
        changedBits: Int,
    ) : this(
        caseIndex = 1,
        owner = owner,
        content = content,
        flagsValue = flagsValue,
        block = block,
        changedBits = changedBits,
    )

    /**
     * p1 must be a p_2, or the cast throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as p_2

        when (caseIndex) {
            0 -> {
                // p2 must be a Number, but its value is never used.
                p2 as Number

                // The low bit of changedBits is set before d_2.W; for example, 6 becomes 7 and 7
                // stays 7.
                x2.a_2.f(
                    owner as y_2,
                    content,
                    flagsValue,
                    block,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }

            else -> {
                // Reached for caseIndex 1, the only other value the constructors allow.
                p2 as Number

                AppUtils.ScopedStateHost(
                    content,
                    flagsValue,
                    owner as I_2,
                    block as a_2,
                    composer,
                    d_2.W(changedBits or 1)
                )
            }
        }

        // Returns Unit whichever case ran.
        return Unit
    }
}
