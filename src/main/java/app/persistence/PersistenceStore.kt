package app.persistence

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import android.provider.Settings

/**
 * The chat's local store; [kind] is the store's number as its binding gives it. It holds the chat's
 * sounds: the open chat's tone, the incoming-message tone and the vibrator.
 */
class PersistenceStore(val context: Context, val kind: Int) {
    val openChatPlayer: MediaPlayer? = MediaPlayer.create(context, Settings.System.DEFAULT_NOTIFICATION_URI)
    val incomingPlayer: MediaPlayer? = MediaPlayer.create(context, Settings.System.DEFAULT_NOTIFICATION_URI)
    val vibrator: Vibrator? = context.getSystemService(Vibrator::class.java)
}
