/*
 * Creates two MediaPlayers on the default notification tone for each instance and looks up the
 * system Vibrator. MediaPlayer.create returns null when the player cannot be prepared, so callers
 * must null-check all three.
 */
package app.persistence

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import android.provider.Settings

/**
 * The chat's sounds: the open chat's tone, the incoming-message tone and the vibrator. [kind] is
 * the number that its binding gives it.
 */
class ChatSounds(val context: Context, val kind: Int) {
    val openChatPlayer: MediaPlayer? = MediaPlayer.create(context, Settings.System.DEFAULT_NOTIFICATION_URI)
    val incomingPlayer: MediaPlayer? = MediaPlayer.create(context, Settings.System.DEFAULT_NOTIFICATION_URI)
    val vibrator: Vibrator? = context.getSystemService(Vibrator::class.java)
}
