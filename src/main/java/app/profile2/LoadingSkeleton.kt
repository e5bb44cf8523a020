/*
 * Produces one placeholder entry for a list position from four untyped arguments: an item scope,
 * an index, a composer and a change mask. From the scope and index bits it computes a dirty mask
 * and either takes the skip path through composer.K or emits a nested layout. The layout is a row,
 * spaced by 10, holding one SkeletonModifier.skeleton entry given avatarSize for both values. It
 * then holds a column, also spaced by 10, with two entries given lineWidth and avatarSize. Each
 * nested layout sets its measure policy, locals, key hash and modifier through the same shared
 * setters.
 */
package app.profile2

import V.i0_2
import V.p_2
import app.compose.ComposeOutlines
import app.skeleton.SkeletonModifier
import y.W_2
import y.X_2

/**
 * variant only picks the branch in f: 0 takes the first and every other value takes the second,
 * which repeats the first except for the constant passed to composer.Q. placeholders must have a
 * Number element at every index f receives, or the cast in the drawing path throws.
 */
class LoadingSkeleton(val variant: Int, val placeholders: List<*>) : kotlin.jvm.internal.m_2(4), M7.g {

    /**
     * Each argument is cast before use, so a caller passing the wrong types gets a
     * ClassCastException. f returns z7.A_2.a on every path.
     */
    override fun f(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        when (variant) {
            0 -> {
                val itemScope = p1 as z.b_2
                val index = (p2 as Number).toInt()
                val composer = p3 as p_2
                val changed = (p4 as Number).toInt()
                var dirty = changed
                // Bits 6 cover the scope and bits 0x30 the index. A part is checked against the
                // composer only when the caller left its bits at zero, adding 4 or 2 for the scope
                // and 0x20 or 0x10 for the index.
                if ((changed and 6) == 0) {
                    dirty = dirty or if (composer.f(itemScope)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.d(index)) 0x20 else 0x10
                }
                // Nothing changed and the group can be skipped
                if ((dirty and 0x93) == 0x92 && composer.x()) {
                    // Skipping needs the masked value to be exactly 0x92. With changed 0x80 and
                    // both checks false, dirty is 0x80|2|0x10 = 0x92 and composer.x() decides. If
                    // the scope check is true, dirty is 0x94, masks to 0x90, and the layout is
                    // emitted.
                    composer.K()
                } else {
                    (placeholders[index] as Number).toInt()
                    composer.Q(257085965)
                    val spacing = 10f
                    val rowArrangement = y.n_2.g(spacing)
                    val modifier = h0.o_2.T
                    val rowPolicy: X_2 = W_2.a(rowArrangement, h0.b_2.c0, composer, 6)
                    // rowKeyHash and rowLocals are read before composer.U() so the hash can be
                    // compared with composer.G() after the node branch below.
                    val rowKeyHash = composer.P
                    val rowLocals: i0_2 = composer.m()
                    val rowMaterialized = h0.a_2.d(composer, modifier)
                    val nodeFactory = G0.i_2.b
                    composer.U()
                    // composer.O picks between composer.l with nodeFactory and composer.d0(). The
                    // same nodeFactory and this branch repeat for the column.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = G0.i_2.f
                    V.d_2.S(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = G0.i_2.e
                    V.d_2.S(setLocals, composer, rowLocals)
                    val setKeyHash = G0.i_2.i
                    // updateCompositeKeyHash runs only when composer.O is true or composer.G() no
                    // longer equals the hash read earlier.
                    if (composer.O || composer.G() != rowKeyHash) {
                        ComposeOutlines.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = G0.i_2.c
                    V.d_2.S(setModifier, composer, rowMaterialized)
                    // avatarSize is passed twice here and again as the second value of both
                    // lineWidth entries, so changing it alters all three entries.
                    val avatarSize = 50f
                    y.r_2.a(
                        SkeletonModifier.skeleton(
                            androidx.compose.foundation.layout.c_2.i(modifier, avatarSize, avatarSize)
                        ),
                        composer, 0
                    )
                    // The column repeats the row's sequence with y.u_2 and h0.b_2.f0 in place of
                    // W_2 and h0.b_2.c0, reusing spacing, modifier, nodeFactory and all four
                    // setters taken above.
                    val columnPolicy = y.u_2.a(y.n_2.g(spacing), h0.b_2.f0, composer, 6)
                    val columnKeyHash = composer.P
                    val columnLocals: i0_2 = composer.m()
                    val columnMaterialized = h0.a_2.d(composer, modifier)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    V.d_2.S(setMeasurePolicy, composer, columnPolicy)
                    V.d_2.S(setLocals, composer, columnLocals)
                    if (composer.O || composer.G() != columnKeyHash) {
                        ComposeOutlines.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    V.d_2.S(setModifier, composer, columnMaterialized)
                    val lineWidth = 300f
                    y.r_2.a(
                        SkeletonModifier.skeleton(
                            androidx.compose.foundation.layout.c_2.i(modifier, lineWidth, avatarSize)
                        ),
                        composer, 0
                    )
                    y.r_2.a(
                        SkeletonModifier.skeleton(
                            androidx.compose.foundation.layout.c_2.i(modifier, lineWidth, avatarSize)
                        ),
                        composer, 0
                    )
                    composer.p(true)
                    composer.p(true)
                    composer.p(false)
                }
            }

            else -> {
                val itemScope = p1 as z.b_2
                val index = (p2 as Number).toInt()
                val composer = p3 as p_2
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or if (composer.f(itemScope)) 4 else 2
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.d(index)) 0x20 else 0x10
                }
                // Nothing changed and the group can be skipped
                if ((dirty and 0x93) == 0x92 && composer.x()) {
                    composer.K()
                } else {
                    (placeholders[index] as Number).toInt()
                    // This constant is the only difference from the variant 0 branch; the dirty
                    // mask, skip test and layout around it match that branch.
                    composer.Q(60515556)
                    val spacing = 10f
                    val rowArrangement = y.n_2.g(spacing)
                    val modifier = h0.o_2.T
                    val rowPolicy: X_2 = W_2.a(rowArrangement, h0.b_2.c0, composer, 6)
                    val rowKeyHash = composer.P
                    val rowLocals: i0_2 = composer.m()
                    val rowMaterialized = h0.a_2.d(composer, modifier)
                    val nodeFactory = G0.i_2.b
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    val setMeasurePolicy = G0.i_2.f
                    V.d_2.S(setMeasurePolicy, composer, rowPolicy)
                    val setLocals = G0.i_2.e
                    V.d_2.S(setLocals, composer, rowLocals)
                    val setKeyHash = G0.i_2.i
                    if (composer.O || composer.G() != rowKeyHash) {
                        ComposeOutlines.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    val setModifier = G0.i_2.c
                    V.d_2.S(setModifier, composer, rowMaterialized)
                    val avatarSize = 50f
                    y.r_2.a(
                        SkeletonModifier.skeleton(
                            androidx.compose.foundation.layout.c_2.i(modifier, avatarSize, avatarSize)
                        ),
                        composer, 0
                    )
                    val columnPolicy = y.u_2.a(y.n_2.g(spacing), h0.b_2.f0, composer, 6)
                    val columnKeyHash = composer.P
                    val columnLocals: i0_2 = composer.m()
                    val columnMaterialized = h0.a_2.d(composer, modifier)
                    composer.U()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    V.d_2.S(setMeasurePolicy, composer, columnPolicy)
                    V.d_2.S(setLocals, composer, columnLocals)
                    if (composer.O || composer.G() != columnKeyHash) {
                        ComposeOutlines.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    V.d_2.S(setModifier, composer, columnMaterialized)
                    val lineWidth = 300f
                    y.r_2.a(
                        SkeletonModifier.skeleton(
                            androidx.compose.foundation.layout.c_2.i(modifier, lineWidth, avatarSize)
                        ),
                        composer, 0
                    )
                    y.r_2.a(
                        SkeletonModifier.skeleton(
                            androidx.compose.foundation.layout.c_2.i(modifier, lineWidth, avatarSize)
                        ),
                        composer, 0
                    )
                    composer.p(true)
                    composer.p(true)
                    composer.p(false)
                }
            }
        }
        // The same value comes back whether the group was skipped or emitted, so callers get no
        // signal of which path ran.
        return z7.A_2.a
    }
}
