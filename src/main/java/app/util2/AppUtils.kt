/*
 * Gathers standalone helpers that share no state: a suspending wait on pointer events, a bounds
 * hit test, copying a raw resource or stream into a file, dropping database triggers by name
 * prefix, creating a temp font file, a pairwise hash tree over key parts, read-only memory mapping
 * of a content URI, and a query that can copy a cursor's rows into memory. Both resource-copying
 * helpers close their streams through closeQuietly. buildMerkleTree calls hashNodes once per pair
 * at each level. Every function takes what it needs as parameters, so they can be called in any
 * order.
 */
package app.util2

import A0.D_2
import android.content.Context
import android.content.res.Resources
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import app.components.AppScaffold
import app.format.formatAmount
import app.general.GeneralViewModel
import wallet.domain.Account2
import wallet.domain.TBlock
import app.model.CurrencyRate
import app.theme.ReceivedColor
import app.theme.SentColor
import app.viewmodel.WalletViewModel
import app.wallet2.WalletScreenContent
import h0.q_2
import app.util2.e_2
import app.list.Z_2
import kotlinx.coroutines.launch
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.ceil
import kotlin.math.floor

// Waits until an event of the matching type arrives in which no change is consumed,
// still pressed or was released before, and returns its first change.
suspend fun awaitStableResult(producer: D_2): A0.t_2 {
    // Loops without a timeout, so the caller stays suspended until a qualifying event arrives; any
    // event that fails a check is dropped and the next one is awaited.
    while (true) {
        val event = producer.b(A0.j_2.Main)
        // Events whose type bits share no bit with the mask are skipped without inspecting their
        // changes.
        if ((event.b and 0x42) != 0) {
            val changes = event.a
            var settled = true
            for (index in 0 until changes.size) {
                val change = changes[index]
                // One disqualifying change rejects the whole event, so the break stops scanning
                // the rest.
                if (change.b() || change.h || !change.d) {
                    settled = false
                    break
                }
            }
            if (settled) {
                return changes[0]
            }
        }
    }
}

// Checks whether the position lies within the node's bounds, measured from its window offset.
fun e_2.isPointInside(position: Long): Boolean {
    var inside = false
    // Both flags must hold before any coordinate is read; otherwise the result stays false.
    if ((this as q_2).T.f0_3) {
        val coordinator = G0.f_2.t(this).o0.c as G0.t_2
        if (coordinator.C0.f0_3) {
            val size = coordinator.V
            val origin = coordinator.O(0L)
            val left = n0.c_2.d(origin)
            val top = n0.c_2.e(origin)
            // The packed size keeps the width in its high 32 bits and the height in its low 32
            // bits. For origin (10, 20) and size 100x50, bottom is 70 and the right edge is 110.
            val bottom = (size and 0xffffffffL).toInt() + top
            val x = n0.c_2.d(position)
            // Both edges are inclusive, so a point exactly on the right or bottom border counts as
            // inside.
            if (left <= x && x <= (size shr 32).toInt() + left) {
                val y = n0.c_2.e(position)
                if (top <= y && y <= bottom) {
                    inside = true
                }
            }
        }
    }
    return inside
}

/**
 * A null argument is ignored and an IOException from close is swallowed; any other exception still
 * propagates.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (ignore: IOException) {
        }
    }
}

/**
 * The raw resource stream is closed in finally even when the copy fails. A missing resource id
 * throws from openRawResource before any copying starts.
 */
fun isShiftPointForward(file: File, resources: Resources, id: Int): Boolean {
    var inputStream: InputStream? = null
    try {
        inputStream = resources.openRawResource(id)
        return isShiftPointForward(file, inputStream)
    } finally {
        closeQuietly(inputStream)
    }
}

/**
 * Overwrites the file rather than appending and copies in 1024-byte chunks until read returns -1.
 * The input stream belongs to the caller and is not closed here. Only an IOException yields false.
 */
fun isShiftPointForward(file: File, inputStream: InputStream): Boolean {
    // Disk writes are allowed on this thread for the copy, and the previous policy is restored in
    // finally so the relaxation never outlives the call.
    val policy = StrictMode.allowThreadDiskWrites()
    var out: FileOutputStream? = null
    try {
        out = FileOutputStream(file, false)
        val buffer = ByteArray(1024)
        var count: Int
        while ((inputStream.read(buffer).also { count = it }) != -1) {
            out.write(buffer, 0, count)
        }
        return true
    } catch (e: IOException) {
        Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
        return false
    } finally {
        closeQuietly(out)
        StrictMode.setThreadPolicy(policy)
    }
}

fun s2.b_2.dropFtsTriggers() {
    // All trigger names are read into a list and the cursor is closed before any DROP statement
    // runs, so the schema is not changed while the cursor is still being read.
    val triggers = buildList {
        this@dropFtsTriggers.m("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
            while (cursor.moveToNext()) {
                add(cursor.getString(0))
            }
        }
    }
    for (triggerName in triggers) {
        // Only triggers with this prefix are dropped. IF EXISTS keeps a name that has already
        // disappeared from aborting the loop.
        if (triggerName.startsWith("room_fts_content_sync_")) {
            g("DROP TRIGGER IF EXISTS $triggerName")
        }
    }
}

fun Context.createTempFontFile(): File? {
    // Without a cache directory no file can be made, so the result is null.
    val cacheDir = cacheDir ?: return null
    // The process and thread ids keep concurrent callers apart. For pid 1234 and tid 5678 the
    // first candidate is ".font1234-5678-0".
    val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
    for (i in 0..99) {
        val file = File(cacheDir, prefix + i)
        try {
            // createNewFile returns false when the name is taken; that candidate and any
            // IOException move on to the next suffix, and null is returned after all 100 fail.
            if (file.createNewFile()) {
                return file
            }
        } catch (e: IOException) {
        }
    }
    return null
}

// Folds the key parts pairwise, level by level, until a single node is left.
fun buildMerkleTree(wotsPlus: p6.r_2, publicKey: l.n_2, address: o9.j_2): o9.r_2? {
    // The level width comes from wotsPlus rather than from keyParts.size; each key part starts as
    // a node of height 0.
    var len = (wotsPlus.T as K.m_2).d
    val keyParts = Z_2.g(publicKey.T as Array<ByteArray>)
    val nodes = arrayOfNulls<o9.r_2>(keyParts.size)
    for (i in keyParts.indices) {
        nodes[i] = o9.r_2(keyParts[i], 0)
    }
    val firstBuilder = o9.i_2(0)
    firstBuilder.c = address.a
    firstBuilder.b = address.b
    firstBuilder.e = address.e
    // The first level's address starts with f at 0; f is raised by one after each level.
    firstBuilder.f = 0
    firstBuilder.g = address.g
    firstBuilder.d = address.d
    var currentAddress = o9.j_2(firstBuilder)
    while (len > 1) {
        // For len 5, pairs (0,1) and (2,3) are hashed into slots 0 and 1, the odd last node moves
        // to slot 2, and len becomes 3. The next levels give len 2 and then 1. Writing slot i
        // never clobbers an unread node, because it reads slots 2i and 2i+1, which are never below
        // i.
        val half = floor((len / 2).toDouble()).toInt()
        for (i in 0 until half) {
            val builder = o9.i_2(0)
            builder.c = currentAddress.a
            builder.b = currentAddress.b
            builder.e = currentAddress.e
            builder.f = currentAddress.f
            // g carries the index of the pair within the current level, so every hash in a level
            // gets a distinct address.
            builder.g = i
            builder.d = currentAddress.d
            currentAddress = o9.j_2(builder)
            nodes[i] = hashNodes(wotsPlus, nodes[i * 2], nodes[i * 2 + 1], currentAddress)
        }
        if (len % 2 == 1) {
            nodes[half] = nodes[len - 1]
        }
        len = ceil(len / 2.0).toInt()
        val nextBuilder = o9.i_2(0)
        nextBuilder.c = currentAddress.a
        nextBuilder.b = currentAddress.b
        nextBuilder.e = currentAddress.e
        nextBuilder.f = currentAddress.f + 1
        nextBuilder.g = currentAddress.g
        nextBuilder.d = currentAddress.d
        currentAddress = o9.j_2(nextBuilder)
    }
    return nodes[0]
}

// Hashes two nodes of equal height into their parent, masking each with a derived bitmask.
fun hashNodes(wotsPlus: p6.r_2, left: o9.r_2?, right: o9.r_2?, address: o9.m_2): o9.r_2 {
    if (left == null) {
        throw NullPointerException("left == null")
    }
    if (right == null) {
        throw NullPointerException("right == null")
    }
    // Both nodes must be present and at the same height; otherwise an exception is thrown before
    // any hashing.
    val rightHeight = right.T
    val height = left.T
    if (height != rightHeight) {
        throw IllegalStateException("height of both nodes must be equal")
    }
    val publicSeed = android.support.v4.media.session.m_2.u(wotsPlus.W as ByteArray)
    var currentAddress: o9.m_2 = address
    // The key, the left mask and the right mask come from the same address with only d set to 0, 1
    // and 2. An address of any other type is used unchanged for all three derivations.
    if (currentAddress is o9.j_2) {
        val builder = o9.i_2(0)
        builder.c = currentAddress.a
        builder.b = currentAddress.b
        builder.e = currentAddress.e
        builder.f = currentAddress.f
        builder.g = currentAddress.g
        builder.d = 0
        currentAddress = o9.j_2(builder)
    } else if (currentAddress is o9.h_2) {
        val builder = o9.g()
        builder.c = currentAddress.a
        builder.b = currentAddress.b
        builder.e = currentAddress.e
        builder.f = currentAddress.f
        builder.d = 0
        currentAddress = o9.h_2(builder)
    }
    val hashFunctions = wotsPlus.U as A.F_2
    val key = hashFunctions.a(publicSeed, currentAddress.a())
    if (currentAddress is o9.j_2) {
        val builder = o9.i_2(0)
        builder.c = currentAddress.a
        builder.b = currentAddress.b
        builder.e = currentAddress.e
        builder.f = currentAddress.f
        builder.g = currentAddress.g
        builder.d = 1
        currentAddress = o9.j_2(builder)
    } else if (currentAddress is o9.h_2) {
        val builder = o9.g()
        builder.c = currentAddress.a
        builder.b = currentAddress.b
        builder.e = currentAddress.e
        builder.f = currentAddress.f
        builder.d = 1
        currentAddress = o9.h_2(builder)
    }
    val leftMask = hashFunctions.a(publicSeed, currentAddress.a())
    if (currentAddress is o9.j_2) {
        val builder = o9.i_2(0)
        builder.c = currentAddress.a
        builder.b = currentAddress.b
        builder.e = currentAddress.e
        builder.f = currentAddress.f
        builder.g = currentAddress.g
        builder.d = 2
        currentAddress = o9.j_2(builder)
    } else if (currentAddress is o9.h_2) {
        val builder = o9.g()
        builder.c = currentAddress.a
        builder.b = currentAddress.b
        builder.e = currentAddress.e
        builder.f = currentAddress.f
        builder.d = 2
        currentAddress = o9.h_2(builder)
    }
    val rightMask = hashFunctions.a(publicSeed, currentAddress.a())
    val n = (wotsPlus.T as K.m_2).b
    val inputLength = n * 2
    val input = ByteArray(inputLength)
    // The input is 2n bytes: the left node XOR the left mask, followed by the right node XOR the
    // right mask.
    for (i in 0 until n) {
        input[i] = (Z_2.f(left.U)[i].toInt() xor leftMask[i].toInt()).toByte()
    }
    for (i in 0 until n) {
        input[i + n] = (Z_2.f(right.U)[i].toInt() xor rightMask[i].toInt()).toByte()
    }
    val expectedLength = hashFunctions.U
    // The key must be exactly the hash output length, and the masked input must be twice that
    // length; otherwise the call fails before hashing.
    if (key.size != expectedLength) {
        throw IllegalArgumentException("wrong key length")
    }
    if (inputLength != expectedLength * 2) {
        throw IllegalArgumentException("wrong in length")
    }
    val result = hashFunctions.f(1, key, input)
    return o9.r_2(result, height)
}

fun mapFileToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
    val contentResolver = context.contentResolver
    try {
        // Returns null when no descriptor is opened or when opening or mapping throws an
        // IOException.
        val handle = contentResolver.openFileDescriptor(uri, "r", null) ?: return null
        return handle.use {
            FileInputStream(it.fileDescriptor).use { stream ->
                val channel = stream.channel
                val size = channel.size()
                // Maps the whole file from offset 0 as read-only. Closing the channel and
                // descriptor afterwards leaves an established mapping usable.
                channel.map(FileChannel.MapMode.READ_ONLY, 0, size)
            }
        }
    } catch (e: IOException) {
        return null
    }
}

/**
 * Returns the cursor unchanged unless copying is requested and the cursor is windowed.
 */
fun queryCopyingWindowedCursor(db: l2.q_2, query: r2.e_2, maybeCopy: Boolean): Cursor {
    val sourceCursor = db.n(query, null)
    return if (!maybeCopy || sourceCursor !is AbstractWindowedCursor) {
        sourceCursor
    } else {
        // A cursor without a window counts as holding every row, so it is returned as is. For a
        // count of 5000 with 1200 rows in the window, the rows are copied.
        val rowCloneCount = if (sourceCursor.hasWindow()) sourceCursor.window.numRows else sourceCursor.count
        if (rowCloneCount >= sourceCursor.count) {
            sourceCursor
        } else {
            // The window does not hold all rows, so copy them into memory and close the original
            sourceCursor.use { source ->
                val clone = MatrixCursor(source.columnNames, source.count)
                while (source.moveToNext()) {
                    val row = Array<Any?>(source.columnCount) { i ->
                        when (source.getType(i)) {
                            Cursor.FIELD_TYPE_NULL -> null
                            Cursor.FIELD_TYPE_INTEGER -> source.getLong(i)
                            Cursor.FIELD_TYPE_FLOAT -> source.getDouble(i)
                            Cursor.FIELD_TYPE_STRING -> source.getString(i)
                            Cursor.FIELD_TYPE_BLOB -> source.getBlob(i)
                            else -> throw IllegalStateException()
                        }
                    }
                    clone.addRow(row)
                }
                clone
            }
        }
    }
}
