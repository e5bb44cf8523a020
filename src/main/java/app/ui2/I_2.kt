/*
 * Stores the arguments of one of three composable calls and replays that call with a given
 * composer when invoked. The first constructor takes its selector from kind. The second always
 * selects the third call.
 */
package app.ui2

import V.d_2
import V.p_2
import kotlin.jvm.internal.Lambda

/** Restart lambda that calls one of three composables again; [T] selects which. */
class I_2 : Lambda<Unit>, (p_2, Int) -> Unit {
    @JvmField val T: Int
    @JvmField val U: Long
    @JvmField val V: Any?
    @JvmField val W: Any?
    @JvmField val X: Int

    /**
     * A kind of 0 or 1 selects u_2.a or U_2.b; any other value reaches the else branch.
     */
    constructor(value: Long, argument: P0.J_2, content: Function2<*, *, *>, changed: Int, kind: Int) : super(2) {
        T = kind
        U = value
        V = argument
        W = content
        X = changed
    }

    constructor(subject: K.l_2, modifier: h0.r_2, value: Long, changed: Int) : super(2) {
        T = 2
        V = subject
        W = modifier
        U = value
        X = changed
    }

    override fun invoke(composer: p_2, changed: Int) {
        // The changed argument of invoke is not used; the flags come from the stored X with bit 1
        // set, passed through d_2.W.
        val changedFlags = d_2.W(X or 1)
        when (T) {
            0 -> u_2.a(U, V as P0.J_2, W as Function2<*, *, *>, composer, changedFlags)
            1 -> U_2.b(U, V as P0.J_2, W as Function2<*, *, *>, composer, changedFlags)
            else -> G.e_2.a(V as K.l_2, W as h0.r_2, U, composer, changedFlags)
        }
    }
}
