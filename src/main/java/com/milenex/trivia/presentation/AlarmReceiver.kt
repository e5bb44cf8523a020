/*
 * Reacts to a broadcast, typically from a scheduled alarm, by showing a toast and posting a
 * high-priority notification. Each time it runs, it registers the trivia_alarm channel, then
 * builds the notification against that same channel id and posts it. Everything except the toast
 * and log happens only when a Context is supplied.
 */
package com.milenex.trivia.presentation

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.milenex.R

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Toast.makeText(context, "Alarm ringing!", Toast.LENGTH_LONG).show()
        Log.d("ALARMXXXXX", " hello ranger")

        // A NotificationManager and the notification builder both need a Context, so nothing is
        // posted without one.
        if (context != null) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val channel = NotificationChannel(
                "trivia_alarm",
                "trivia_alarm",
                NotificationManager.IMPORTANCE_HIGH
            )
            // Registering an existing channel id again leaves its importance unchanged, so doing
            // this on every broadcast does not reset the user's choices.
            notificationManager.createNotificationChannel(channel)

            // The channel id here must match the one registered above, or the notification is not
            // shown on Android 8.0 and later.
            val builder = NotificationCompat.Builder(context, "trivia_alarm")
            // Small icon resource id
            builder.setSmallIcon(R.mipmap.ic_notification)
            builder.setContentTitle("Milenex Trivia")
            builder.setContentText("It's time to play today's game")
            // Priority only matters on Android 7.1 and earlier; later versions use the channel's
            // importance.
            builder.setPriority(NotificationCompat.PRIORITY_HIGH)
            val notification = builder.build()

            // The fixed id 1 means each alarm replaces the previous notification instead of
            // stacking a new one.
            notificationManager.notify(1, notification)
        }
    }
}
