package app.feed2

import G.O0_2
import R.W1_2
import V.p_2
import y.O
import y.e0_2
import y.g0_2

/**
 * Scaffold content: a Surface placed inside the scaffold padding; [kind] selects the variant.
 */
class PaddedContentWrapper(
    val content: d0.a_2,
    val kind: Int
) : (O, p_2, Int) -> Unit {
    /**
     * Kind 0 and any unknown kind differ only in horizontal padding (0 versus 15) and
     * SurfaceContent kind (1 versus 5). Kind 1 skips the horizontal padding and insets steps and
     * uses SurfaceContent kind 3.
     */
    override fun invoke(padding: O, composer: p_2, changed: Int) {
        val modifier = h0.o_2.T
        // Skip when the padding is unchanged and the composer allows skipping
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed
        // Example: with changed 0 and a false padding check, dirty is 2. Then dirty and 0x5b is 2,
        // not 18, so the body runs. With changed 16, dirty is 18 and skipping becomes possible.
        when (kind) {
            0 -> {
                if ((dirty and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // Surface with scaffold padding, no horizontal padding and IME insets
                    val padded = androidx.compose.foundation.layout.a_2.f(modifier, padding)
                    val horizontal = 0f
                    val withHorizontal = androidx.compose.foundation.layout.a_2.k(padded, horizontal, 0f, horizontal, 0f, 10)
                    // static reads that initialize the insets classes
                    g0_2.a
                    val consumed = h0.a_2.b(withHorizontal, H0.m_2.Y, O0_2(6, padding))
                    e0_2.v
                    W1_2.a(g0_2.a(consumed, y.e_2.e(composer).e), null, 0L, 0L, 0f, 0f, null,
                        d0.b_2.c(1611471669, SurfaceContent(content, 1), composer), composer, 12582912, 126)
                }
            }
            1 -> {
                if ((dirty and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // Surface with scaffold padding only
                    W1_2.a(androidx.compose.foundation.layout.a_2.f(modifier, padding), null, 0L, 0L, 0f, 0f, null,
                        d0.b_2.c(1986976230, SurfaceContent(content, 3), composer), composer, 12582912, 126)
                }
            }
            else -> {
                if ((dirty and 0x5b) == 18 && composer.x()) {
                    composer.K()
                } else {
                    // Surface with scaffold padding, 15 horizontal padding and IME insets
                    val padded = androidx.compose.foundation.layout.a_2.f(modifier, padding)
                    // Only this value differs; the remaining steps match kind 0 one for one.
                    val horizontal = 15f
                    val withHorizontal = androidx.compose.foundation.layout.a_2.k(padded, horizontal, 0f, horizontal, 0f, 10)
                    // static reads that initialize the insets classes
                    g0_2.a
                    val consumed = h0.a_2.b(withHorizontal, H0.m_2.Y, O0_2(6, padding))
                    e0_2.v
                    W1_2.a(g0_2.a(consumed, y.e_2.e(composer).e), null, 0L, 0L, 0f, 0f, null,
                        d0.b_2.c(-1866035327, SurfaceContent(content, 5), composer), composer, 12582912, 126)
                }
            }
        }
    }
}
