/*
 * Gathers helpers used by the wallet UI code. Two floats are packed into one Long as raw bits,
 * high word first, and centerOfSize reads a Long laid out the same way. Component lookup follows
 * holders through c(), and tree-owner lookup climbs view parents, each until it finds a value of
 * the wanted type. buildScrollable wraps the Compose scrollable modifier with overscroll and
 * layout-direction handling. The matrix helpers work over a field whose addition is XOR and whose
 * products come from FieldArithmetic.multiplicationTable; symmetrize and multiplyTensors build on
 * them.
 */
package wallet.compose

import android.graphics.Typeface
import android.view.View
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import app.ui3.BackIconButton
import app.ui3.WalletBody
import app.wallet.WalletViewModel
import app.wallet2.ErrorAlertCoroutine
import app.wallet2.SuccessAlertCoroutine
import app.wallet2.WalletDisposableEffectFactory
import app.wallet2.WalletScreenContent2
import app.wallet2.findViewParent
import b2.B_2
import o2.d_2
import R.K1_2
import t.m0_2
import t.o0_2
import t.z_2
import kotlin.experimental.xor

fun packFloats(val1: Float, val2: Float): Long {
    val v1 = val1.toRawBits().toLong()
    val v2 = val2.toRawBits().toLong()
    // The mask is needed because toLong sign-extends. For val2 = -1.0f the bits 0xBF800000 become
    // 0xFFFFFFFFBF800000, which would overwrite val1's bits in the upper word without it.
    return (v1 shl 32) or (v2 and 0xFFFFFFFF)
}

fun intsEqual(a: Int, b: Int): Boolean = a == b

/**
 * Unwraps holder after holder through c() until one is a w7.a_2, then casts it to contract. The
 * cast throws ClassCastException if the found object is not of that class.
 */
fun findComponent(contract: Class<*>, component: Any): Any? {
    if (component is w7.a_2) {
        return contract.cast(component)
    }
    if (component !is w7.b_2) {
        throw IllegalStateException(
            "Given component holder ${component.javaClass} does not implement ${w7.a_2::class.java} or ${w7.b_2::class.java}"
        )
    }
    return findComponent(contract, component.c())
}

fun View.findTreeOwner(): d_2? {
    var searchViewParent: View? = this
    // Checks this view first, then each parent in turn. A tag that is missing or of another type
    // does not stop the search, and a parent that is not a View ends it with null.
    while (searchViewParent != null) {
        val relevantViewTagValue = searchViewParent.getTag(2131362322)
        var relevantVariableValue: d_2? = null
        if (relevantViewTagValue is d_2) {
            relevantVariableValue = relevantViewTagValue
        }
        if (relevantVariableValue != null) return relevantVariableValue
        searchViewParent = findViewParent(searchViewParent) as? View
    }
    return null
}

fun View.setTreeOwner(owner: d_2?) {
    // Uses the same tag key that findTreeOwner reads, so a value set here is found from this view
    // and its descendants; passing null clears it.
    setTag(2131362322, owner)
}

fun centerOfSize(packedSize: Long): Long {
    // Packed value of an unspecified size
    if (packedSize == 9205357640488583168L) {
        throw IllegalStateException("Size is unspecified")
    }
    // Each 32-bit half is read back as a float and halved. For example, a width of 100 and a
    // height of 40 give 50 and 20, which are passed to c_2.b.
    return io.sentry.util.c_2.b(
        Float.fromBits((packedSize shr 32).toInt()) / 2.0f,
        Float.fromBits((packedSize and 0xffffffffL).toInt()) / 2.0f
    )
}

// Reads the long as an unsigned value
fun Long.toUnitDouble(): Double {
    // Splitting at bit 11 keeps the sign bit from making the value negative. ushr leaves at most
    // 53 bits, and the low part holds 11 bits, so each piece converts to a double exactly. For -1L
    // the result is (2^53-1)*2048 + 2047, which rounds to 2^64.
    val upper = (this ushr 11).toDouble() * 2048
    val lower = (this and 0x7ffL).toDouble()
    return upper + lower
}

@Composable
fun Modifier.buildScrollable(
    scrollState: ScrollableState,
    orientation: Orientation,
    enabled: Boolean,
    reverseScrolling: Boolean,
    flingBehavior: FlingBehavior?,
    interactionSource: MutableInteractionSource?,
    bringIntoViewSpec: BringIntoViewSpec? = null
): Modifier {
    val context = LocalContext.current
    val overscrollConfiguration = o0_2.a.current
    // The effect is remembered with context and configuration as keys, so it is rebuilt only when
    // either of them changes. With no configuration, m0_2.V is used.
    val overscrollEffect: OverscrollEffect = if (overscrollConfiguration != null) {
        remember(context, overscrollConfiguration) {
            t.n_2(
                context,
                overscrollConfiguration
            )
        }
    } else {
        m0_2.V
    }
    val isVertical = orientation == Orientation.Vertical

    val scrollSemantics = if (isVertical) z_2.c else z_2.b

    val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    // Direction is inverted except for horizontal scrolling in RTL. For example, in LTR with
    // vertical orientation and reverseScrolling false, scrollable receives true.
    val effectiveReverse = if (rtl && !isVertical) reverseScrolling else !reverseScrolling

    return this
        .then(scrollSemantics)
        .then(overscrollEffect.effectModifier)
        .scrollable(
            state = scrollState,
            orientation = orientation,
            overscrollEffect = overscrollEffect,
            enabled = enabled,
            reverseDirection = effectiveReverse,
            flingBehavior = flingBehavior,
            interactionSource = interactionSource,
            bringIntoViewSpec = bringIntoViewSpec
        )
}

// Element-wise field addition (XOR)
fun Array<ShortArray>.addMatrices(that: Array<ShortArray>): Array<ShortArray> {
    // Only the first rows are compared, so both inputs must be non-empty and rectangular; an empty
    // array fails at this[0].
    if (this.size != that.size || this[0].size != that[0].size)
        throw RuntimeException("Addition is not possible!")

    val result = Array(this.size) { ShortArray(this[0].size) }

    for (i in this.indices) {
        for (j in this[0].indices) {
            result[i][j] = (this[i][j] xor that[i][j])
        }
    }

    return result
}

fun Array<ShortArray>.transpose(): Array<ShortArray> {
    // The result has the column count of the input as its row count, so a 2x3 input gives a 3x2
    // result.
    val data: Array<ShortArray> = Array(this[0].size) { ShortArray(this.size) }
    for (i in this.indices) {
        for (j in this[0].indices) {
            data[j][i] = this[i][j]
        }
    }
    return data
}

fun Array<ShortArray>.multiplyMatrices(that: Array<ShortArray>): Array<ShortArray> {
    if (this[0].size != that.size)
        throw RuntimeException("Multiplication is not possible!")

    val result: Array<ShortArray> = Array(this.size) { ShortArray(that[0].size) }
    for (i in this.indices)
        for (k in that.indices)
            for (j in that[0].indices) {
                // The entries are used as table indices, so they must lie within the table. The
                // product is masked to 0..255 and XOR-summed into the result. For a 1x2 by 2x1
                // product this gives T[a0][b0] xor T[a1][b1].
                val product = (FieldArithmetic.multiplicationTable[this[i][k].toInt()][that[k][j].toInt()].toInt() and 0xff).toShort()
                result[i][j] = (product xor result[i][j])
            }

    return result
}

fun Array<ShortArray>.multiplyTensors(
    that: Array<Array<ShortArray>>,
    thisPlusThat: Array<Array<ShortArray>>
): Array<Array<ShortArray>> {
    // The shapes must be this m×n, that n×p×q and thisPlusThat m×p×q.
    if (that[0].size != thisPlusThat[0].size
        || that[0][0].size != thisPlusThat[0][0].size
        || that.size != this[0].size
        || thisPlusThat.size != this.size
    )
        throw RuntimeException("Multiplication not possible!")

    val result: Array<Array<ShortArray>> = Array(thisPlusThat.size) {
        Array(thisPlusThat[0].size) {
            ShortArray(thisPlusThat[0][0].size)
        }
    }

    for (k in that[0].indices)
        for (i in that[0][0].indices)
            for (j in this.indices) {
                for (l in this[0].indices) {
                    val product = (FieldArithmetic.multiplicationTable[this[j][l].toInt()][that[l][k][i].toInt()].toInt() and 0xff).toShort()
                    result[j][k][i] = (product xor result[j][k][i])
                }
                // thisPlusThat is added once per entry, after the sum over l is complete.
                result[j][k][i] = (thisPlusThat[j][k][i] xor result[j][k][i])
            }

    return result
}

fun Array<ShortArray>.symmetrize(): Array<ShortArray> {
    if (this.size != this[0].size)
        throw RuntimeException("Addition is not possible!")

    // The diagonal becomes zero because x xor x is 0. For example, [[1,2],[3,4]] gives
    // [[0,1],[1,0]].
    return this.addMatrices(this.transpose())
}

/**
 * reversePass only selects the third argument to l3.n_2.a: n3.e_2.c() when true and 1.0f
 * otherwise.
 */
fun m3.a_2.createBlurFilter(b: b3.a_2, reversePass: Boolean): i3.b_2 = i3.b_2(
    2,
    l3.n_2.a(this, b, if (reversePass) n3.e_2.c() else 1.0f, l3.e_2.V, false)
)

fun m3.b_2.createSmallFilter(b: b3.a_2): i3.a_2 = i3.a_2(
    2,
    l3.n_2.a(this, b, 1.0f, l3.e_2.W, false)
)

/**
 * This differs from createSmallFilter in the count 3, the n3.e_2.c() scale, l3.e_2.Y and the true
 * flag.
 */
fun m3.b_2.createLargeFilter(b: b3.a_2): i3.a_2 = i3.a_2(
    3,
    l3.n_2.a(this, b, n3.e_2.c(), l3.e_2.Y, true)
)

abstract class TypefaceCallback {
    abstract fun onTypefaceRequestFailed(reason: Int)

    abstract fun onTypefaceRetrieved(typeface: Typeface)
}
