/*
 * Standalone UI helpers that keep no shared state: argument checks, packing an Int into a Long,
 * blending ARGB colors, building a Bundle from key/value pairs, a font-scale test, finding the
 * Application behind a Context, and reading drawables or color state lists from styled attributes.
 * Only blendColors calls other helpers here: it converts channels through toLinear before
 * combining them and through toSrgb afterwards. The attribute readers share one pattern: use the
 * attribute's resource ID when it is non-zero and resolves, otherwise fall back to the array's own
 * getter.
 */
package app.ui.common

import R.K1_2
import V.S_2
import V.Y_2
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import b2.B_2
import general.GeneralViewModel
import h0.r_2
import java.io.Serializable
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import kotlin.math.pow
import pricing.PriceList
import profile.ProfileViewModel
import app.wallet.WalletViewModel

fun requireNonNegative(value: Int, name: String) {
    // Zero passes the check; a negative value throws IllegalArgumentException, with the given name
    // and value in the message.
    require(value >= 0) { "$name cannot be negative but was: $value" }
}

fun packIntToLong(a: Int): Long {
    y0.a_2.n
    // The low 32 bits are always zero here, so a = 1 gives 0x1_0000_0000 and a = -1 gives
    // 0xFFFFFFFF_00000000.
    return (a.toLong() shl 32) or (0L and 0xffffffffL)
}

// Blends two ARGB colors in linear color space.
fun blendColors(fraction: Float, startColor: Int, endColor: Int): Int {
    // Equal colors return at once, which skips the color-space conversions and their rounding.
    if (startColor == endColor) {
        return startColor
    }
    // Alpha stays in its 0..1 range without conversion, while red, green and blue are moved into
    // linear space first.
    val startA = (startColor shr 24 and 0xff) / 255.0f
    val startR = toLinear((startColor shr 16 and 0xff) / 255.0f)
    val startG = toLinear((startColor shr 8 and 0xff) / 255.0f)
    val startB = toLinear((startColor and 0xff) / 255.0f)
    val endR = toLinear((endColor shr 16 and 0xff) / 255.0f)
    val endG = toLinear((endColor shr 8 and 0xff) / 255.0f)
    val endB = toLinear((endColor and 0xff) / 255.0f)
    val a = d4.c_2.a((endColor shr 24 and 0xff) / 255.0f, startA, fraction, startA)
    val r = d4.c_2.a(endR, startR, fraction, startR)
    val g = d4.c_2.a(endG, startG, fraction, startG)
    val b = d4.c_2.a(endB, startB, fraction, startB)
    val red = toSrgb(r) * 255.0f
    val green = toSrgb(g) * 255.0f
    val blue = toSrgb(b) * 255.0f
    // Each channel is rounded back to 0..255 and shifted into the ARGB layout: alpha at bit 24,
    // red at 16, green at 8 and blue at 0.
    val alpha = Math.round(a * 255.0f) shl 24
    val rgb = (Math.round(red) shl 16) or alpha or (Math.round(green) shl 8)
    return Math.round(blue) or rgb
}

fun toSrgb(c: Float): Float {
    // This is the inverse of toLinear, because 0.41666666 is 1/2.4. For example, linear 0.214
    // gives 0.214^(1/2.4) × 1.055 − 0.055 ≈ 0.5.
    return if (c <= 0.0031308f) c * 12.92f else (c.toDouble().pow(0.41666666f.toDouble()) * 1.055f - 0.055f).toFloat()
}

fun toLinear(c: Float): Float {
    // Standard sRGB decoding. For example, 0.5 gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214, and 0.04
    // falls in the linear segment, giving 0.04 / 12.92 ≈ 0.0031.
    return if (c <= 0.04045f) c / 12.92f else ((c + 0.055f) / 1.055f).pow(2.4f)
}

/**
 * The Bundle is sized to the pair count. Each key must be a String or the cast throws
 * ClassCastException, and a repeated key keeps only its last value.
 */
fun createBundle(vararg pairs: z7.k_2): Bundle = Bundle(pairs.size).apply {
    for (pair in pairs) {
        val key = pair.T as String
        val value = pair.U
        when (value) {
            null -> putString(key, null) // Any nullable type will suffice.

            // Scalars
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)

            // References
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            // Scalar arrays
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // This uses the array's runtime component type, not its elements. arrayOf("a") is
                // a String[] and goes to putStringArray, but an Array<Any> holding strings has
                // component type Object and reaches the else branch.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // String is checked before CharSequence; otherwise String arrays would be
                    // stored as CharSequence arrays.
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value as Array<Serializable>)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }

            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
            is Serializable -> putSerializable(key, value)

            // Other
            is IBinder -> putBinder(key, value)
            is Size -> putSize(key, value)
            is SizeF -> putSizeF(key, value)

            else -> {
                // The value's type has no matching put call, so the whole call fails instead of
                // silently dropping the entry.
                val valueType = value.javaClass.canonicalName
                throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
            }
        }
    }
}

fun isLargeFontScale(context: Context): Boolean {
    // The check uses the user's font scale setting: 1.3 and above counts as large, so 1.15 returns
    // false.
    return context.resources.configuration.fontScale >= 1.3f
}

fun Context.findApplication(): Application {
    if (this is Application) return this
    var context: Context? = this
    // The loop follows each ContextWrapper's baseContext. It stops at the first base that is not a
    // wrapper, and throws if that base is not an Application.
    while (context is ContextWrapper) {
        context = context.baseContext
        if (context is Application) {
            return context
        }
    }
    throw IllegalStateException("Could not find an Application in the given context: $this")
}

fun Context.resolveDrawable(typedArray: TypedArray, index: Int): Drawable? {
    if (typedArray.hasValue(index)) {
        // getResourceId returns the resource ID if valid, or 0 otherwise.
        val resourceId = typedArray.getResourceId(index, 0)

        if (resourceId != 0) {
            // If j.a_2.i returns null, the code falls through to the TypedArray's own getDrawable.
            val drawable = j.a_2.i(this, resourceId)
            if (drawable != null) {
                return drawable
            }
        }
    }
    // This is reached when the attribute is absent, has no resource ID, or the lookup above
    // returned null.
    return typedArray.getDrawable(index)
}

/**
 * Gets a ColorStateList from a TypedArray, resolving resource IDs first.
 * Otherwise, falls back to the normal TypedArray implementation.
 */
fun Context.resolveColorStateList(
    typedArray: TypedArray,
    index: Int
): ColorStateList? {
    if (typedArray.hasValue(index)) {
        val resourceId = typedArray.getResourceId(index, 0)
        if (resourceId != 0) {
            j.a_2.h(this, resourceId)?.let {
                return it
            }
        }
    }
    return typedArray.getColorStateList(index)
}

fun Context.resolveColorStateListFromWrapper(wrappedArray: v3.d_2, index: Int): ColorStateList? {
    // The wrapper's V_3 field is assumed to hold the TypedArray; any other type throws
    // ClassCastException.
    val typedArray = wrappedArray.V_3 as TypedArray
    if (typedArray.hasValue(index)) {
        val resourceId = typedArray.getResourceId(index, 0)
        if (resourceId != 0) {
            j.a_2.h(this, resourceId)?.let {
                return it
            }
        }
    }
    // The fallback goes through the wrapper's z method instead of calling getColorStateList
    // directly.
    return wrappedArray.z(index)
}

// Walks up the view hierarchy; the parent reached is not used.
fun walkViewParents(ic: InputConnection?, eti: EditorInfo, view: TextView) {
    // The walk runs only when an InputConnection exists and the EditorInfo has no hint text.
    if (ic != null && eti.hintText == null) {
        var v = view.parent
        // The loop ends at the first parent that is not a View, which includes null.
        while (v is View) {
            v = v.parent
        }
    }
}
