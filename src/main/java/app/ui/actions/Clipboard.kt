/*
 * Copies plain text to the system clipboard.
 */
package app.ui.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts [text] on the system clipboard under [label] (the copy buttons' helper). */
fun copyToClipboard(context: Context, label: String, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Replaces the current primary clip; label describes the clip and text is what gets pasted.
    clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
}
