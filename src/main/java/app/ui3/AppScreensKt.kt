/*
 * Collects unrelated top-level helpers: 384-bit multiply and square on 12-word Int arrays,
 * byte-array xor and concatenation, lenient string formatting and byte escaping, mapping of small
 * int codes to other int codes, padding for ellipsized text lines, and Compose pieces for
 * scaffolds, buttons, popups and selection handles. The shared state is a native-loader delegate,
 * guarded by one lock object, which initNativeLoaderIfUninitialized must set before
 * loadNativeLibrary can succeed. Other shared state is a set of lazily built caches, such as the
 * menu icon and a handle bitmap kept in RuntimeSupport fields. Many functions reject bad input by
 * throwing IllegalArgumentException.
 */
package app.ui3

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.text.Layout
import android.view.View
import android.view.ViewParent
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import com.facebook.imagepipeline.nativecode.b_2
import io.sentry.ILogger
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.LinkedHashSet
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.modules.SerializersModule
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.chat.ui.ChatBottomBar
import app.chat.ui.ChatLifecycleEffect
import app.chat.ui.ChatTopBar
import app.chat.ui.ScreenLifecycleEffect
import app.chat.ui.onMessagesChanged
import app.chat.ui.showChatError
import app.chat.ui.syncChatRoom
import app.common.EnumSupport
import app.common.Helpers
import app.common.RuntimeSupport
import app.common.SerializerMessages
import app.common.WordMath
import app.components.AppScaffold
import app.components.EditImageAction
import app.components.ImagePickerLauncher
import app.components.InvokeAction
import app.components.LoadingIndicator
import app.feed.FeedViewModel
import app.feed.ui.FeedActionButtonContent
import app.feed.ui.ProfileHeader
import app.feed.ui.ProfileSheetContent
import app.feed.ui.ProfileTopBarTitle
import app.feed.ui.RefreshProfile
import app.profile.ProfileViewModel
import app.screens.BackNavigationIcon
import app.screens.ChatContent
import app.screens.OrdersTopBar
import app.sellorder.BuyOrder
import app.sellorder.OrderViewModel
import app.loan.ui.BuyOrderCardContent
import app.loan.ui.NavigateToBuyOrder
import app.loan.ui.OrderScreenContent
import app.sellorder.ui.OrdersBottomBar
import app.theme.FeedHeaderBackground
import app.theme.OrderCardBackground

/**
 * Masks an Int widened to Long so that its 32 bits read as unsigned; for example -1 becomes
 * 4294967295, which keeps the carries in the word arithmetic below correct.
 */
private const val UINT_MASK = 0xffffffffL

@JvmField
var nativeLoaderDelegate: NativeLoaderDelegate? = null

const val DEFAULT_MODE = 0

const val DEFAULT_TYPE = 0

@JvmField
var primaryIconCache: ImageVector? = null

@JvmField
var secondaryIconCache: ImageVector? = null

@JvmField
var tertiaryIconCache: ImageVector? = null

/**
 * Null until the first call to menuIcon, which stores its result here and returns it unchanged
 * afterwards.
 */
@JvmField
var menuIconCache: ImageVector? = null

/**
 * Monitor for every read and write of nativeLoaderDelegate in this file.
 */
private val nativeLoaderLock = Any()

/**
 * Alternates characters, starting with first. first must be as long as second or exactly one
 * longer, otherwise this throws. For example "ace" and "bd" give "abcde", while "ab" and "" throw
 * because the difference is 2.
 */
fun interleave(first: String, second: String): String {
    val difference = first.length - second.length
    if (difference < 0 || difference > 1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val builder = StringBuilder(first.length + second.length)
    for (index in 0 until first.length) {
        builder.append(first[index])
        // When first is one longer, its last character has no partner and is appended alone.
        if (second.length > index) {
            builder.append(second[index])
        }
    }
    return builder.toString()
}

// Multiplies two 12-word numbers from their 6-word halves (Karatsuba).
fun mul384(x: IntArray, y: IntArray, zz: IntArray) {
    // The Helpers.mul192 call comes first. The code below then fills zz[12] through zz[23] from
    // the upper words x[6..11] and y[6..11], with carries moving toward higher indexes, so index 0
    // is the least significant word.
    Helpers.mul192(x, y, zz)
    val y6 = y[6].toLong() and UINT_MASK
    val y7 = y[7].toLong() and UINT_MASK
    val y8 = y[8].toLong() and UINT_MASK
    val y9 = y[9].toLong() and UINT_MASK
    val y10 = y[10].toLong() and UINT_MASK
    val y11 = y[11].toLong() and UINT_MASK
    val x6 = x[6].toLong() and UINT_MASK
    // The first row stores x[6] times each of y[6..11] without reading zz[12..17], so their
    // previous contents do not matter, and the final carry lands in zz[18].
    var c = x6 * y6
    zz[12] = c.toInt()
    c = x6 * y7 + (c ushr 32)
    zz[13] = c.toInt()
    c = x6 * y8 + (c ushr 32)
    zz[14] = c.toInt()
    c = x6 * y9 + (c ushr 32)
    zz[15] = c.toInt()
    c = x6 * y10 + (c ushr 32)
    zz[16] = c.toInt()
    c = x6 * y11 + (c ushr 32)
    zz[17] = c.toInt()
    zz[18] = (c ushr 32).toInt()
    var zOff = 12
    // Rows for x[7] to x[11] each start one word higher (zOff runs 12 to 16), and each row ends by
    // writing its carry to zz[zOff + 7], which reaches zz[23] on the last row.
    for (i in 1 until 6) {
        val next = zOff + 1
        val xi = x[6 + i].toLong() and UINT_MASK
        // Each step adds a 32x32-bit product, an existing word and a carry. The worst case,
        // (2^32-1)^2 + 2(2^32-1), equals exactly 2^64-1, so the Long never loses bits. ushr rather
        // than shr keeps the carry unsigned.
        c = xi * y6 + (zz[next].toLong() and UINT_MASK)
        zz[next] = c.toInt()
        c = xi * y7 + (zz[zOff + 2].toLong() and UINT_MASK) + (c ushr 32)
        zz[zOff + 2] = c.toInt()
        c = xi * y8 + (zz[zOff + 3].toLong() and UINT_MASK) + (c ushr 32)
        zz[zOff + 3] = c.toInt()
        c = xi * y9 + (zz[zOff + 4].toLong() and UINT_MASK) + (c ushr 32)
        zz[zOff + 4] = c.toInt()
        c = xi * y10 + (zz[zOff + 5].toLong() and UINT_MASK) + (c ushr 32)
        zz[zOff + 5] = c.toInt()
        c = xi * y11 + (zz[zOff + 6].toLong() and UINT_MASK) + (c ushr 32)
        zz[zOff + 6] = c.toInt()
        zz[zOff + 7] = (c ushr 32).toInt()
        zOff = next
    }
    // The carry from addToEachOther192 is counted twice, once added into the outer addTo192
    // argument and once added to its result, and the sum becomes total for the final call.
    val carry = Helpers.addToEachOther192(zz, zz)
    val total = Helpers.addTo192(18, 12, Helpers.addTo192(0, 6, 0, zz, zz) + carry, zz, zz) + carry
    val dx = IntArray(6)
    val dy = IntArray(6)
    // negative is true when the two diff192 results differ, and it chooses which of the two b_2
    // calls receives the product of dx and dy held in tt.
    val negative = Helpers.diff192(x, x, dx) != Helpers.diff192(y, y, dy)
    val tt = IntArray(12)
    Helpers.mul192(dx, dy, tt)
    b_2.o(zz, 24, total + (if (negative) b_2.m(12, 6, tt, zz) else b_2.m0(12, 6, tt, zz)), 18)
}

@Composable
fun rememberPhotoPickerState(): e0.g {
    val state = rememberSaveable(saver = e0.g.d, init = e0.h_2.U)
    state.c = LocalSaveableStateRegistry.current
    return state
}

@Throws(IOException::class)
fun serialize(event: io.sentry.x0_2, writer: I.u_2, logger: ILogger) {
    val eventId = event.T
    val serializer = writer.U as r6.c_2
    if (eventId != null) {
        writer.l("event_id")
        serializer.C(writer, logger, event.T)
    }
    writer.l("contexts")
    serializer.C(writer, logger, event.U)
    if (event.V != null) {
        writer.l("sdk")
        serializer.C(writer, logger, event.V)
    }
    if (event.W != null) {
        writer.l("request")
        serializer.C(writer, logger, event.W)
    }
    val tags = event.X
    if (tags != null && !tags.isEmpty()) {
        writer.l("tags")
        serializer.C(writer, logger, event.X)
    }

    if (event.Y != null) {
        writer.l("release")
        writer.v(event.Y)
    }

    if (event.Z != null) {
        writer.l("environment")
        writer.v(event.Z)
    }

    if (event.a0 != null) {
        writer.l("platform")
        writer.v(event.a0)
    }
    if (event.b0 != null) {
        writer.l("user")
        serializer.C(writer, logger, event.b0)
    }
    if (event.d0 != null) {
        writer.l("server_name")
        writer.v(event.d0)
    }
    if (event.e0 != null) {
        writer.l("dist")
        writer.v(event.e0)
    }

    val breadcrumbs = event.f0
    if (breadcrumbs != null && !breadcrumbs.isEmpty()) {
        writer.l("breadcrumbs")
        serializer.C(writer, logger, event.f0)
    }

    if (event.g0 != null) {
        writer.l("debug_meta")
        serializer.C(writer, logger, event.g0)
    }

    val extra = event.h0
    if (extra != null && !extra.isEmpty()) {
        writer.l("extra")
        serializer.C(writer, logger, event.h0)
    }
}

fun serializerFor(module: SerializersModule, type: Type): KSerializer<Any> {
    return RuntimeSupport.serializerByJavaType(module, type, true)
        ?: throw SerializationException(
            SerializerMessages.notRegisteredMessage(RuntimeSupport.rawClassOf(type).kotlin)
        )
}

// Squares a 12-word number from its 6-word halves (Karatsuba).
fun square384(x: IntArray, zz: IntArray) {
    Helpers.square192(x, zz)
    val x6 = x[6].toLong() and UINT_MASK
    var i = 5
    var j = 12
    var c = 0
    while (true) {
        val nextI = i - 1
        // Each pass squares one word, from x[11] down to x[7] (i runs 5 to 1 and j runs 12 to 4),
        // and stores the 64-bit square shifted right by one bit into zz[j+10] and zz[j+11]. The
        // bit shifted out of a pass's low word is kept in c and becomes the top bit of the next
        // lower word.
        val xValue = x[i + 6].toLong() and UINT_MASK
        val product = xValue * xValue
        zz[j + 11] = (product ushr 33).toInt() or (c shl 31)
        val nextJ = j - 2
        zz[j + 10] = (product ushr 1).toInt()
        c = product.toInt()
        // After x[7], this block adds x[6]'s square and each cross product x[a]*x[b] with 6 <= b <
        // a <= 11 once, then shifts every word left by one bit as it is written. Because the
        // squares were stored halved, this shift restores them while doubling the cross products,
        // which leaves the square of x[6..11] in zz[12..23].
        if (nextI <= 0) {
            val p0 = x6 * x6
            zz[12] = p0.toInt()
            val x7 = x[7].toLong() and UINT_MASK
            val zz14 = zz[14].toLong() and UINT_MASK
            val s1 = x7 * x6 + (((c shl 31).toLong() and UINT_MASK) or (p0 ushr 33))
            val w1 = s1.toInt()
            zz[13] = ((p0 ushr 32).toInt() and 1) or (w1 shl 1)
            val x8 = x[8].toLong() and UINT_MASK
            val zz15 = zz[15].toLong() and UINT_MASK
            val zz16 = zz[16].toLong() and UINT_MASK
            val s2 = x8 * x6 + (zz14 + (s1 ushr 32))
            val w2 = s2.toInt()
            zz[14] = (w1 ushr 31) or (w2 shl 1)
            val t1 = WordMath.multiplyAdd(x8, x7, s2 ushr 32, zz15)
            val x9Word = x[9]
            val acc16 = zz16 + (t1 ushr 32)
            val x9 = x9Word.toLong() and UINT_MASK
            val acc17 = (zz[17].toLong() and UINT_MASK) + (acc16 ushr 32)
            val zz18Word = zz[18]
            val s3 = x9 * x6 + (t1 and UINT_MASK)
            val w3 = s3.toInt()
            zz[15] = (w3 shl 1) or (w2 ushr 31)
            val t2 = WordMath.multiplyAdd(x9, x7, s3 ushr 32, acc16 and UINT_MASK)
            val t3 = WordMath.multiplyAdd(x9, x8, t2 ushr 32, acc17 and UINT_MASK)
            val acc18 = (zz18Word.toLong() and UINT_MASK) + (acc17 ushr 32) + (t3 ushr 32)
            val x10 = x[10].toLong() and UINT_MASK
            val acc19 = (zz[19].toLong() and UINT_MASK) + (acc18 ushr 32)
            val zz20Word = zz[20]
            val s4 = x10 * x6 + (t2 and UINT_MASK)
            val w4 = s4.toInt()
            zz[16] = (w3 ushr 31) or (w4 shl 1)
            val t4 = WordMath.multiplyAdd(x10, x7, s4 ushr 32, t3 and UINT_MASK)
            val t5 = WordMath.multiplyAdd(x10, x8, t4 ushr 32, acc18 and UINT_MASK)
            val t6 = WordMath.multiplyAdd(x10, x9, t5 ushr 32, acc19 and UINT_MASK)
            val acc20 = (zz20Word.toLong() and UINT_MASK) + (acc19 ushr 32) + (t6 ushr 32)
            val x11 = x[11].toLong() and UINT_MASK
            val acc21 = (zz[21].toLong() and UINT_MASK) + (acc20 ushr 32)
            val acc22 = (zz[22].toLong() and UINT_MASK) + (acc21 ushr 32)
            val s5 = x6 * x11 + (t4 and UINT_MASK)
            val w5 = s5.toInt()
            zz[17] = (w4 ushr 31) or (w5 shl 1)
            val t8 = WordMath.multiplyAdd(x11, x7, s5 ushr 32, t5 and UINT_MASK)
            val t9 = WordMath.multiplyAdd(x11, x8, t8 ushr 32, t6 and UINT_MASK)
            val t10 = WordMath.multiplyAdd(x11, x9, t9 ushr 32, acc20 and UINT_MASK)
            val t11 = WordMath.multiplyAdd(x11, x10, t10 ushr 32, acc21 and UINT_MASK)
            val acc23 = acc22 + (t11 ushr 32)
            val w6 = t8.toInt()
            zz[18] = (w5 ushr 31) or (w6 shl 1)
            val w7 = t9.toInt()
            zz[19] = (w6 ushr 31) or (w7 shl 1)
            val w8 = t10.toInt()
            zz[20] = (w7 ushr 31) or (w8 shl 1)
            val w9 = t11.toInt()
            zz[21] = (w8 ushr 31) or (w9 shl 1)
            val w10 = acc23.toInt()
            zz[22] = (w9 ushr 31) or (w10 shl 1)
            zz[23] = (w10 ushr 31) or ((zz[23] + (acc23 ushr 32).toInt()) shl 1)
            // The same combining step as in mul384 follows. The square of dx is never negative, so
            // unlike mul384 there is no sign test before the final b_2.m0 call.
            val carry = Helpers.addToEachOther192(zz, zz)
            val total = carry + Helpers.addTo192(18, 12, Helpers.addTo192(0, 6, 0, zz, zz) + carry, zz, zz)
            val dx = IntArray(6)
            Helpers.diff192(x, x, dx)
            val tt = IntArray(12)
            Helpers.square192(dx, tt)
            b_2.o(zz, 24, b_2.m0(12, 6, tt, zz) + total, 18)
            return
        }
        j = nextJ
        i = nextI
    }
}

/**
 * Passes the ordinal of state through unchanged for ordinals 0 to 5; any other ordinal ends in
 * NoWhenBranchMatchedException.
 */
fun stateToInt(state: Int): Int {
    return when (EnumSupport.ordinal(state)) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        5 -> 5
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Never returns normally, so a caller can use it to end the current path with
 * IllegalArgumentException.
 */
fun throwUnsupportedType(typeName: String) {
    val message = "Unsupported type: $typeName. " +
        "If you wish to display this $typeName, use androidx.compose.foundation.Image."
    throw IllegalArgumentException(message)
}

@Composable
fun <VM : ViewModel> getViewModel(
    modelClass: Class<VM>,
    owner: ViewModelStoreOwner,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM {
    val modelKClass = modelClass.kotlin
    // The provider is chosen in this order: the factory passed in, then the owner's default
    // factory when the owner offers one, and otherwise ViewModelProvider.create(owner), which
    // receives neither a factory nor extras.
    val provider = if (factory != null) {
        ViewModelProvider(owner.viewModelStore, factory, extras)
    } else if (owner is HasDefaultViewModelProviderFactory) {
        ViewModelProvider(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
    } else {
        ViewModelProvider.create(owner)
    }
    // Local and anonymous classes have no qualified name, so they are rejected before any lookup.
    val qualifiedName = modelKClass.qualifiedName
        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
    // The key is the qualified class name behind a fixed prefix. Repeated calls for the same class
    // and owner therefore ask the store for the same entry and get back the instance already
    // stored there.
    val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName
    return provider[key, modelKClass]
}

fun xor(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
    // Relative get and put advance the positions of all three buffers by length. A length of 0
    // passes the check and changes nothing, while a negative length, or any buffer with fewer than
    // length bytes remaining, throws before anything is read.
    if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
        throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
    }
    for (index in 0 until length) {
        output.put((x.get().toInt() xor y.get().toInt()).toByte())
    }
}

fun xor(x: ByteArray, offsetX: Int, y: ByteArray, offsetY: Int, length: Int): ByteArray {
    // The check subtracts length from each size. For example, with x.size 10 and length 6, offsetX
    // may be at most 4, and the loop then reads x[4] through x[9] into a new array of length
    // bytes.
    if (length < 0 || x.size - length < offsetX || y.size - length < offsetY) {
        throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
    }
    val result = ByteArray(length)
    for (index in 0 until length) {
        result[index] = (x[index + offsetX].toInt() xor y[index + offsetY].toInt()).toByte()
    }
    return result
}

fun xor(x: ByteArray, y: ByteArray): ByteArray {
    // Empty arrays give an empty result, and arrays of different sizes throw before any byte is
    // read.
    if (x.size != y.size) {
        throw IllegalArgumentException("The lengths of x and y should match.")
    }
    return xor(x, 0, y, 0, x.size)
}

fun escapeBytes(bytes: com.google.android.gms.internal.cast_tv.m0_2): String {
    // Each byte becomes one of four things: a named escape (tab, newline, vertical tab, form feed,
    // carriage return, either quote, backslash, bell or backspace), itself when it is printable
    // ASCII, or a backslash followed by three octal digits.
    val builder = StringBuilder(bytes.e())
    for (i in 0..<bytes.e()) {
      val b = bytes.c(i).toInt()
      when (b) {
          0x09 -> builder.append("\\t")
          0x0A -> builder.append("\\n")
          0x0B -> builder.append("\\v")
          0x0C -> builder.append("\\f")
          0x0D -> builder.append("\\r")
          0x22 -> builder.append("\\\"")
          0x27 -> builder.append("\\'")
          0x5C -> builder.append("\\\\")
          0x07 -> builder.append("\\a")
          0x08 -> builder.append("\\b")
          else -> when {
              // Only ASCII characters between 0x20 (space) and 0x7e (tilde) are
              // printable. Other byte values must be escaped.
              b in 0x20..0x7e -> builder.append(Char(b))
              else -> {
                  // Bytes are signed, so b is negative above 0x7f. The masks keep only the low
                  // eight bits, so a byte of 0xff (b = -1) becomes \377 and 0x01 becomes \001.
                  builder.append('\\')
                  builder.append(Char((b ushr 6 and 0x3) + '0'.code))
                  builder.append(Char((b ushr 3 and 0x7) + '0'.code))
                  builder.append(Char((b and 0x7) + '0'.code))
              }
          }
      }
    }
    return builder.toString()
}

fun lenientFormat(template: String, vararg args: Any?): String {
    // The arguments are replaced in place by their string forms.
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    // A null argument becomes "null". An argument whose toString throws an Exception becomes a
    // marker holding its class name, identity hash and the exception class, after a WARNING log
    // record, so that exception is not rethrown from formatting.
    for (index in values.indices) {
        values[index] = values[index]?.let {
            try {
                it.toString()
            } catch (e: Exception) {
                val objectToString =
                    it.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(it))
                Logger.getLogger("com.google.common.base.Strings")
                    .logp(
                        Level.WARNING,
                        "com.google.common.base.Strings",
                        "lenientToString",
                        "Exception during lenientFormat for $objectToString",
                        e
                    )
                "<$objectToString threw ${e.javaClass.name}>"
            }
        } ?: "null"
    }

    // The capacity adds a guess of 16 characters per argument to the template length; it only
    // presizes the builder.
    val builder = StringBuilder(template.length + values.size * 16)
    var templateStart = 0
    var i = 0
    // Each %s takes the next argument in order, and any placeholders left over stay literally; for
    // example "%s + %s" with the single argument 1 gives "1 + %s".
    while (i < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[i++])
        templateStart = placeholderStart + 2
    }
    builder.append(template, templateStart, template.length)

    // if we run out of placeholders, append the extra args in square braces
    if (i < values.size) {
        // For example, "x=%s" with arguments 1 and 2 gives "x=1 [2]".
        builder.append(" [")
        builder.append(values[i++])
        while (i < values.size) {
            builder.append(", ")
            builder.append(values[i++])
        }
        builder.append(']')
    }

    return builder.toString()
}

@Composable
fun ScreenScaffold(
    snackbarHostState: SnackbarHostState,
    topBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // Forwards the three slots unchanged, and content receives the inner padding computed by
    // Scaffold so it can stay clear of the bars.
    Scaffold(
        topBar = { topBar() },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { innerPadding -> content(innerPadding) }
    )
}

@Composable
fun CircleActionButton(onClick: () -> Unit) {
    // Makes a circular button with 12 dp of padding on each side, and elevations of 30 dp at rest
    // and 4 dp when pressed.
    val shape = CircleShape
    val colors = ButtonDefaults.buttonColors(containerColor = o0.t_2.d)
    val padding = 12.dp
    val contentPadding = PaddingValues(padding, padding, padding, padding)
    val elevation = ButtonDefaults.buttonElevation(30.dp, 4.dp)
    // The click wrapper is remembered with onClick as key, so a new one is built only when onClick
    // changes and otherwise recompositions reuse it.
    val handleClick = remember(onClick) { InvokeAction(onClick, 3) }
    Button(
        onClick = handleClick,
        shape = shape,
        colors = colors,
        elevation = elevation,
        contentPadding = contentPadding
    ) {
        FeedActionButtonContent()
    }
}

fun densityOf(context: Context): c1.d_2 {
    // Density and font scale are read from the context's resources at call time. The third value
    // comes from d1.b_2.a(fontScale), or, when that returns null, from a new c1.l_2 built from the
    // same font scale.
    val fontScale = context.resources.configuration.fontScale
    return c1.d_2(
        context.resources.displayMetrics.density,
        fontScale,
        d1.b_2.a(fontScale) ?: c1.l_2(fontScale)
    )
}

@Composable
fun HandlePopup(positionProvider: K.l_2, handleReferencePoint: Alignment, content: @Composable () -> Unit) {
    // Remembered with both inputs as keys, so the popup gets a new position provider only when the
    // alignment or the offset provider changes.
    val popupPositionProvider = remember(handleReferencePoint, positionProvider) {
        K.k_2(handleReferencePoint, positionProvider)
    }
    Popup(
        popupPositionProvider = popupPositionProvider,
        properties = f1.x_2(false, true, true, 1, true, false),
        content = content
    )
}

@Composable
fun SelectionHandle(
    offsetProvider: K.l_2,
    isStartHandle: Boolean,
    direction: b1.h_2,
    handlesCrossed: Boolean,
    minTouchTargetSize: DpSize = DpSize.Unspecified,
    modifier: Modifier
) {
    // A start handle sits on the left in left-to-right text unless the handles have crossed, and
    // in right-to-left text only when they have; an end handle takes the opposite side. For
    // example, an end handle in right-to-left text with no crossing is on the left.
    val isLeft = if (isStartHandle) {
        direction == b1.h_2.Ltr && !handlesCrossed || direction == b1.h_2.Rtl && handlesCrossed
    } else {
        !(direction == b1.h_2.Ltr && !handlesCrossed || direction == b1.h_2.Rtl && handlesCrossed)
    }
    val alignment = if (isLeft) h0.a_2.b else h0.a_2.a
    // Rebuilt only when the handle kind, the offset provider or the side changes.
    val semanticsProperties = remember(isStartHandle, offsetProvider, isLeft) {
        K.e_2(offsetProvider, isStartHandle, isLeft)
    }
    val semanticsModifier = modifier.semantics(false, semanticsProperties)
    val viewConfiguration = LocalViewConfiguration.current
    HandlePopup(offsetProvider, alignment) {
        K.c_2(viewConfiguration, minTouchTargetSize, isLeft, semanticsModifier, offsetProvider)
            .invoke(currentComposer, 0)
    }
}

@Composable
fun SelectionHandleIcon(modifier: Modifier, iconVisible: () -> Boolean, isLeft: Boolean) {
    Spacer(
        modifier
            .size(K.A_2.a, K.A_2.b)
            .composed(H0.m_2.Y, K.i_2(iconVisible, isLeft))
    )
}

// Binary search for the interval that contains the given item index.
fun intervalIndexOf(itemIndex: Int, intervals: X.d_2): Int {
    // Searches entries 0 to intervals.V - 1 of intervals.T, which must be sorted ascending by
    // their a field, and returns the last entry whose a is not greater than itemIndex. With starts
    // 0, 5 and 9, itemIndex 7 gives 1 and itemIndex 9 gives 2. An item before the first start, or
    // a V of 0 or 1, gives 0.
    var right = intervals.V - 1
    var left = 0
    while (left < right) {
        val middle = (right - left) / 2 + left
        val content = intervals.T
        val middleStart = (content[middle] as B.h_2).a
        if (middleStart != itemIndex) {
            if (middleStart >= itemIndex) {
                right = middle - 1
                continue
            }
            left = middle + 1
            // Once left has moved past middle, the search continues upward if the next entry
            // starts at or before itemIndex; otherwise middle is the answer.
            if (itemIndex >= (content[left] as B.h_2).a) {
                continue
            }
        }
        left = middle
        break
    }
    return left
}

fun createNavController(context: Context): NavHostController {
    // Three navigators are registered before the controller is returned: the compose graph
    // navigator and two from c2. A graph set later can therefore use their destination kinds.
    val navController = NavHostController(context)
    val provider = navController.navigatorProvider
    provider.addNavigator(ComposeNavGraphNavigator(provider))
    navController.navigatorProvider.addNavigator(c2.i_2())
    navController.navigatorProvider.addNavigator(c2.o_2())
    return navController
}

fun bytesToContentUriTriggers(bytes: ByteArray): LinkedHashSet<z2.c_2> {
    // Reads an int count followed by that many pairs, each a UTF string parsed as a Uri and a
    // boolean, and keeps the entries in the order read. An empty array returns an empty set
    // without opening any stream.
    val triggers = LinkedHashSet<z2.c_2>()
    if (bytes.isEmpty()) {
        return triggers
    }
    ByteArrayInputStream(bytes).use { byteStream ->
        try {
            ObjectInputStream(byteStream).use { objectStream ->
                val count = objectStream.readInt()
                for (index in 0 until count) {
                    val uri = Uri.parse(objectStream.readUTF())
                    val triggeredForDescendants = objectStream.readBoolean()
                    triggers.add(z2.c_2(triggeredForDescendants, uri))
                }
            }
        } catch (e: IOException) {
            // An IOException, for example from a truncated array, is printed and not rethrown, so
            // the caller receives the triggers read before the failure.
            e.printStackTrace()
        }
    }
    return triggers
}

@Throws(GeneralSecurityException::class)
fun concat(vararg chunks: ByteArray): ByteArray {
    // Sizes 3 and 5 give an 8-byte result with the second chunk after the first, and no chunks
    // give an empty array.
    var length = 0
    for (chunk in chunks) {
        // Comparing against Int.MAX_VALUE - chunk.size, instead of adding first, keeps the running
        // length from wrapping negative; a total above Int.MAX_VALUE throws
        // GeneralSecurityException before any allocation.
        if (length > Int.MAX_VALUE - chunk.size) {
            throw GeneralSecurityException("exceeded size limit")
        }
        length += chunk.size
    }
    val result = ByteArray(length)
    var position = 0
    for (chunk in chunks) {
        System.arraycopy(chunk, 0, result, position, chunk.size)
        position += chunk.size
    }
    return result
}

fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
    val targetTimeUnit = targetUnit.toTimeUnit()
    val sourceTimeUnit = sourceUnit.toTimeUnit()
    // TimeUnit.convert truncates, so a coarser-to-finer conversion gives a whole multiplier and
    // the value is multiplied; for example, seconds to milliseconds multiplies by 1000. In the
    // other direction this gives 0, so the value is divided by the reverse factor: 2500
    // milliseconds becomes 2500 / 1000 = 2.5 seconds.
    val sourceInTargets = targetTimeUnit.convert(1L, sourceTimeUnit)
    if (sourceInTargets > 0L) {
        return value * sourceInTargets
    }
    return value / sourceTimeUnit.convert(1L, targetTimeUnit)
}

// Draws the selection handle shape into a shared, reused bitmap.
fun createHandleImage(cacheScope: l0.c_2, radius: Float): o0.g {
    // edge is twice the radius rounded up, so a radius of 10.3 gives 22. The shared bitmap and
    // canvas are replaced only when missing or smaller than edge, so the bitmap can stay larger
    // than the current radius needs.
    val edge = ceil(radius).toInt() * 2
    var imageBitmap = RuntimeSupport.handleImageBitmap
    var canvas = RuntimeSupport.handleCanvas
    var drawScope = RuntimeSupport.handleDrawScope
    if (imageBitmap == null || canvas == null || edge > imageBitmap.a.width || edge > imageBitmap.a.height) {
        imageBitmap = o0.J_2.f(edge, edge, 1)
        RuntimeSupport.handleImageBitmap = imageBitmap
        canvas = o0.J_2.a(imageBitmap)
        RuntimeSupport.handleCanvas = canvas
    }
    if (drawScope == null) {
        drawScope = q0.b_2()
        RuntimeSupport.handleDrawScope = drawScope
    }
    val layoutDirection = cacheScope.T.layoutDirection
    val bitmap = imageBitmap.a
    val bitmapSize = Size(bitmap.width.toFloat(), bitmap.height.toFloat())
    // The shared draw scope's four fields are saved, pointed at this cache scope, its layout
    // direction, the canvas and the full bitmap size, and then restored after drawing. Other users
    // of the same draw scope therefore see their earlier values.
    val drawParams = drawScope.T
    val previousDensity = drawParams.a
    val previousLayoutDirection = drawParams.b
    val previousCanvas = drawParams.c
    val previousSize = drawParams.d
    drawParams.a = cacheScope
    drawParams.b = layoutDirection
    drawParams.c = canvas
    drawParams.d = bitmapSize
    canvas.p()
    q0.d_2.z(drawScope, o0.t_2.b, drawScope.d(), 0.0f, null, 58)
    q0.d_2.z(drawScope, o0.J_2.d(4278190080L), Size(radius, radius), 0.0f, null, 120)
    q0.d_2.f(drawScope, o0.J_2.d(4278190080L), radius, io.sentry.util.c_2.b(radius, radius), 120)
    canvas.m()
    drawParams.a = previousDensity
    drawParams.b = previousLayoutDirection
    drawParams.c = previousCanvas
    drawParams.d = previousSize
    // While it is large enough, each call returns the same shared bitmap, so a later call redraws
    // an image that an earlier caller may still hold.
    return imageBitmap
}

fun ellipsizedLeftPadding(layout: Layout, lineIndex: Int, paint: Paint): Float {
    // Only ellipsized left-to-right lines with a negative left edge are padded; every other line
    // gives 0. Example: width 100, lineLeft -20, ellipsis start at x 50 and an ellipsis 10 wide
    // give ellipsizedWidth 80; normal alignment returns 20 + 20 = 40, and center returns 10 + 20 =
    // 30.
    val lineLeft = layout.getLineLeft(lineIndex)
    if (layout.getEllipsisCount(lineIndex) > 0 &&
        layout.getParagraphDirection(lineIndex) == Layout.DIR_LEFT_TO_RIGHT &&
        lineLeft < 0.0f
    ) {
        val lineStart = layout.getLineStart(lineIndex)
        val ellipsisOffset = layout.getPrimaryHorizontal(layout.getEllipsisStart(lineIndex) + lineStart) - lineLeft
        val ellipsizedWidth = paint.measureText("\u2026") + ellipsisOffset
        val absLineLeft: Float
        val shift: Float
        when (layout.getParagraphAlignment(lineIndex)) {
            Layout.Alignment.ALIGN_CENTER -> {
                absLineLeft = abs(lineLeft)
                shift = (layout.width - ellipsizedWidth) / 2.0f
            }
            else -> {
                absLineLeft = abs(lineLeft)
                shift = layout.width - ellipsizedWidth
            }
        }
        return shift + absLineLeft
    }
    return 0.0f
}

fun ellipsizedRightPadding(layout: Layout, lineIndex: Int, paint: Paint): Float {
    // Only ellipsized right-to-left lines whose right edge lies beyond the layout width are
    // padded; others give 0. Example: width 100, lineRight 120, ellipsis start at x 50 and an
    // ellipsis 10 wide give ellipsizedWidth 80 and overflow -20, so normal alignment returns -20 -
    // 20 = -40 and center returns -20 - 10 = -30.
    if (layout.getEllipsisCount(lineIndex) > 0) {
        val paragraphDirection = layout.getParagraphDirection(lineIndex)
        if (paragraphDirection == Layout.DIR_RIGHT_TO_LEFT && layout.width < layout.getLineRight(lineIndex)) {
            val lineStart = layout.getLineStart(lineIndex)
            val primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(lineIndex) + lineStart)
            val ellipsisOffset = layout.getLineRight(lineIndex) - primaryHorizontal
            val ellipsizedWidth = paint.measureText("\u2026") + ellipsisOffset
            val overflow: Float
            val shift: Float
            when (layout.getParagraphAlignment(lineIndex)) {
                Layout.Alignment.ALIGN_CENTER -> {
                    overflow = layout.width - layout.getLineRight(lineIndex)
                    shift = (layout.width - ellipsizedWidth) / 2.0f
                }
                else -> {
                    overflow = layout.width - layout.getLineRight(lineIndex)
                    shift = layout.width - ellipsizedWidth
                }
            }
            return overflow - shift
        }
    }
    return 0.0f
}

fun menuIcon(): ImageVector {
    val cached = menuIconCache
    if (cached != null) {
        return cached
    }
    // The icon uses a 24 by 24 unit viewport drawn at 24 dp, is built only on the first call, and
    // is stored in menuIconCache for reuse.
    val builder = ImageVector.Builder(
        "Outlined.Menu", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f, autoMirror = false
    )
    val fill = SolidColor(o0.t_2.b)
    val path = d3.c_2(1)
    path.i(3.0f, 18.0f)
    path.f(18.0f)
    path.n(-2.0f)
    path.g(3.0f, 16.0f)
    path.n(2.0f)
    path.b()
    path.i(3.0f, 13.0f)
    path.f(18.0f)
    path.n(-2.0f)
    path.g(3.0f, 11.0f)
    path.n(2.0f)
    path.b()
    path.i(3.0f, 6.0f)
    path.n(2.0f)
    path.f(18.0f)
    path.g(21.0f, 6.0f)
    path.g(3.0f, 6.0f)
    path.b()
    builder.addPath(pathData = path.a, fill = fill)
    val icon = builder.build()
    menuIconCache = icon
    return icon
}

fun parentOrTaggedParent(view: View): ViewParent? {
    // When the view has no parent, this falls back to a ViewParent kept in the view's tags; a
    // missing tag, or a tag of another type, gives null.
    val parent = view.parent
    if (parent != null) {
        return parent
    }
    val tag = view.getTag(2131362319)
    return if (tag is ViewParent) tag else null
}

fun insetsTypeIndex(type: Int): Int {
    // Maps each single bit flag from 1 to 256 to its bit position, so 16 gives 4 and 256 gives 8;
    // zero, other values and combined masks such as 3 throw.
    return when (type) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
    }
}

fun initNativeLoaderIfUninitialized(delegate: NativeLoaderDelegate) {
    // A call made when a delegate is already set returns without changing it. The check and the
    // assignment run in two separate locked blocks, so if another caller sets the delegate between
    // them, this call throws IllegalStateException instead of returning.
    val initialized = synchronized(nativeLoaderLock) {
        nativeLoaderDelegate != null
    }
    if (!initialized) {
        synchronized(nativeLoaderLock) {
            if (nativeLoaderDelegate != null) {
                throw IllegalStateException("Cannot re-initialize NativeLoader.")
            }
            nativeLoaderDelegate = delegate
        }
    }
}

fun intToBackoffPolicy(value: Int): Int {
    // 0 maps to 1 and 1 maps to 2; any other value throws.
    var policy = 1
    if (value != 0) {
        if (value != 1) {
            throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
        }
        policy = 2
    }
    return policy
}

fun intToNetworkType(value: Int): Int {
    // 0 to 4 map to 1 to 5. 5 maps to 6 only on API level 30 or newer and throws on older levels,
    // as every other value does.
    return when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        else -> {
            if (Build.VERSION.SDK_INT < 30 || value != 5) {
                throw IllegalArgumentException("Could not convert $value to NetworkType")
            }
            6
        }
    }
}

fun intToOutOfQuotaPolicy(value: Int): Int {
    // Same mapping as intToBackoffPolicy, 0 to 1 and 1 to 2, with other values throwing under an
    // OutOfQuotaPolicy message.
    var policy = 1
    if (value != 0) {
        if (value != 1) {
            throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
        }
        policy = 2
    }
    return policy
}

fun intToState(value: Int): Int {
    // Shifts 0 through 5 up by one to 1 through 6; other values throw.
    return when (value) {
        0 -> 1
        1 -> 2
        2 -> 3
        3 -> 4
        4 -> 5
        5 -> 6
        else -> throw IllegalArgumentException("Could not convert $value to State")
    }
}

fun loadNativeLibrary(name: String): Boolean {
    // The delegate is read under the lock, and loadLibrary runs after the lock is released, so
    // loading does not hold nativeLoaderLock. Before initialization this throws
    // IllegalStateException.
    val delegate = synchronized(nativeLoaderLock) {
        nativeLoaderDelegate
            ?: throw IllegalStateException("NativeLoader has not been initialized.  To use standard native library loading, call NativeLoader.init(new SystemDelegate()).")
    }
    return delegate.loadLibrary(name)
}
