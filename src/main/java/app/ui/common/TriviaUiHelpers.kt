package app.ui.common

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.TypedValue
import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.navigation.NavController
import app.db.ForeignKey
import app.db.IndexInfo
import app.sqlite.SupportDb
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * Waits until no pointer of the current event is pressed any more.
 */
internal suspend fun dispatchFinalState(scope: AwaitPointerEventScope) {
  var state = scope.currentEvent.changes
  while (true) {
    // Checks the event already in hand first, so the function returns at once when nothing is
    // pressed.
    if (!state.any(){ item ->
      item.pressed
    }) {
      return
    }

    // Listens in the Final pass, which comes after the Initial and Main passes have seen the
    // event.
    state = scope.awaitPointerEvent(PointerEventPass.Final).changes
  }
}

/**
 * Runs the block for each gesture while the calling coroutine is active.
 */
suspend fun withContext(scope: PointerInputScope, block: suspend AwaitPointerEventScope.() -> Unit) {
  // The caller's context is captured outside awaitPointerEventScope, so the loop checks whether
  // the outer coroutine is still active.
  val context = coroutineContext
  scope.awaitPointerEventScope {
    while (context.isActive) {
      block()
      // Waiting for every pointer to lift makes each block call start on a new gesture rather than
      // in the middle of a press.
      dispatchFinalState(this)
    }
  }
}

/**
 * Creates the corner treatment for the given family: cut for 1, rounded otherwise.
 */
internal fun createStrategy(kind: Int): CornerTreatment {
  // Only 1 yields a cut corner; 0 and every other value, such as 2 or -1, yield a rounded one.
  if (kind != 0) {
    if (kind != 1) {
      return RoundedCornerTreatment()
    } else {
      return CutCornerTreatment()
    }
  } else {
    return RoundedCornerTreatment()
  }
}

internal infix fun Int.isEqual(i: Int): Boolean {
  return this == i
}

/**
 * Returns 1 for images, 2 for videos, 0 otherwise.
 */
internal fun getMediaType(context: Context, uri: Uri): Int {
  // Content URIs ask the content resolver for their type. Any other URI maps its extension,
  // lowercased in the default locale, through MimeTypeMap.
  val mediaType: String?
  if (uri.getScheme() == "content") {
    mediaType = context.getApplicationContext().getContentResolver().getType(uri)
  } else {
    val extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(uri.toString())
    mediaType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
  }

  if (mediaType != null) {
    // Only the part before the first slash matters: "image/png" gives 1, "video/mp4" gives 2 and
    // "audio/mpeg" gives 0.
    if (mediaType.split("/")[0] == "image") {
      return 1
    } else
    if (mediaType.split("/")[0] == "video") {
      return 2
    } else {
      return 0
    }
  } else {
    return 0
  }
}

internal fun readForeignKeys(cursor: Cursor): List<ForeignKey> {
  // Column positions are looked up once by name, and iteration uses moveToNext from the cursor's
  // current position.
  val columnIndex = cursor.getColumnIndex("id")
  val columnIndex2 = cursor.getColumnIndex("seq")
  val columnIndex3 = cursor.getColumnIndex("from")
  val columnIndex4 = cursor.getColumnIndex("to")
  val result = mutableListOf<ForeignKey>()
  while (cursor.moveToNext()) {
    val id = cursor.getInt(columnIndex)
    val seq = cursor.getInt(columnIndex2)
    val fromColumnName = cursor.getString(columnIndex3)
    val toColumnName = cursor.getString(columnIndex4)
    result.add(ForeignKey(fromColumnName, toColumnName, id, seq))
  }
  // Each row becomes ForeignKey(from, to, id, seq), and the list is returned in ForeignKey's own
  // sort order rather than cursor order.
  return result.sorted()
}

/**
 * Reads the index columns and their sort orders, or returns null when the pragma lacks a needed column.
 */
internal fun readIndexInfo(database: SupportDb, name: String, unique: Boolean): IndexInfo? {
  // The index name is quoted in backticks. use closes the cursor, and its block result becomes the
  // function's return value.
  database.query("PRAGMA index_xinfo(`" + name + "`)").use(){ c ->
    val seqnoColumnIndex = c.getColumnIndex("seqno")
    val cidColumnIndex = c.getColumnIndex("cid")
    val nameColumnIndex = c.getColumnIndex("name")
    val descColumnIndex = c.getColumnIndex("desc")
    if (((seqnoColumnIndex == -1 || cidColumnIndex == -1) || nameColumnIndex == -1) || descColumnIndex == -1) {
      return@use null
    }
    // TreeMaps keyed by seqno keep the columns and their orders aligned in index position order,
    // whatever order the rows arrive in. If a seqno appears twice, the later row wins.
    val columnsMap = java.util.TreeMap<Int, String>()
    val ordersMap = java.util.TreeMap<Int, String>()
    while (c.moveToNext()) {
      val field = c.getInt(cidColumnIndex)
      // Rows with a negative cid are skipped; in SQLite such a cid marks the rowid or an
      // expression rather than a table column.
      if (field < 0) {
      } else {
        val seqnoFieldI = c.getInt(seqnoColumnIndex)
        val columName = c.getString(nameColumnIndex)
        // Any desc value above 0 means descending, so desc 1 gives DESC and desc 0 gives ASC.
        val order = if (c.getInt(descColumnIndex) > 0) "DESC" else "ASC"
        columnsMap.put(seqnoFieldI, columName)
        ordersMap.put(seqnoFieldI, order)
      }
    }

    val columns = columnsMap.values.toList()

    val orders = ordersMap.values.toList()

    return@use IndexInfo(name, unique, columns, orders)
  }
}

internal fun resolveThemeAttribute(context: Context, attrRes: Int): TypedValue? {
  val outValue = TypedValue()
  // Passing resolveRefs as true follows attribute references to their final value. A null result
  // means the theme does not define the attribute.
  return if (context.getTheme().resolveAttribute(attrRes, outValue, true)) outValue else null
}

internal fun requireThemeInt(attrRes: Int, context: Context, componentName: String): Int {
  val value = resolveThemeAttribute(context, attrRes)
  if (value != null) {
    // Returns the raw data field. When the attribute is unresolved, it throws with the component
    // name and the attribute's resource name.
    return value.data
  } else throw IllegalArgumentException(String.format("%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", componentName, context.getResources().getResourceName(attrRes)))
}

/**
 * Stores the summed elevation of the view's parents on the drawable when its elevation overlay is on.
 */
internal fun updateOffset(view: View, drawable: MaterialShapeDrawable) {
  if (drawable.isElevationOverlayEnabled) {
    var parent = view.getParent()
    var currentLayoutViewOffsetY = 0.0f
    // The climb stops at the first parent that is not a View. The view's own elevation is not
    // counted, so parents at elevations 4 and 2 give 6.
    while (parent is View) {
      currentLayoutViewOffsetY = currentLayoutViewOffsetY + ViewCompat.getElevation(parent)
      val field = parent.getParent()
      parent = field
    }

    // Writes to the drawable only when the sum differs from the value already stored there.
    if (drawable.parentAbsoluteElevation != currentLayoutViewOffsetY) {
      drawable.setParentAbsoluteElevation(currentLayoutViewOffsetY)
    }
  }
}
