/*
 * Runs the alarm receiver under Robolectric by calling onReceive directly with an explicit intent.
 * It then reads the notification posted under id 1 from the shadow NotificationManager and checks
 * its channel, text and small icon.
 */
package com.milenex.trivia.presentation

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    @Test
    fun theAlarmPostsTheTriviaReminder() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        AlarmReceiver().onReceive(context, Intent(context, AlarmReceiver::class.java))

        // getNotification looks up the notification posted with id 1 and no tag. A different id
        // would give null, and the next line would then fail.
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("trivia_alarm", notification.channelId)
        assertEquals("It's time to play today's game", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(2131689474, notification.smallIcon.resId)
    }
}
