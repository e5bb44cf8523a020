/*
 * Checks that scheduleDailyAlarm registers an alarm for AlarmReceiver at the next local 8:15:00.
 * It shifts the JVM default time zone so the local hour equals a chosen value, then reads the
 * alarm back from Robolectric's AlarmManager shadow.
 */
package app.ui

import android.app.AlarmManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.milenex.trivia.presentation.AlarmReceiver
import java.util.Calendar
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The daily trivia reminder: at the next 8:15, the same day before 8:15 and the next day from 8:15 on. */
@RunWith(RobolectricTestRunner::class)
class ActionDispatcherTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val zone = TimeZone.getDefault()

    /**
     * setDefault changes the zone for the whole JVM, so it is restored after each test.
     */
    @After fun restoreZone() = TimeZone.setDefault(zone)

    private fun dayOf(c: Calendar) = listOf(c.get(Calendar.YEAR), c.get(Calendar.DAY_OF_YEAR))

    /** Schedules the reminder in a zone whose local hour is now [hour]; asserts it fires at 8:15 [days] days on. */
    private fun assertScheduledWhenItIs(hour: Int, days: Int) {
        // Finds a whole-hour offset congruent to hour minus the UTC hour, kept within -12..11. For
        // example, with hour 19 at 03 UTC, (19 - 3 + 36) % 24 - 12 = -8, and 03 UTC is 19 local in
        // GMT-08:00. Whole-hour offsets leave the minutes unchanged.
        val offset = (hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 36) % 24 - 12
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
        // Built after the zone change, so the expected day is counted in the new local zone.
        val expectedDay = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, days) }

        scheduleDailyAlarm(context)

        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        val trigger = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        assertEquals(dayOf(expectedDay), dayOf(trigger))
        assertEquals(listOf(8, 15, 0), listOf(trigger.get(Calendar.HOUR_OF_DAY), trigger.get(Calendar.MINUTE), trigger.get(Calendar.SECOND)))
    }

    @Test
    fun fromSevenInTheEveningTheReminderIsTheNextMorning() = assertScheduledWhenItIs(19, 1)

    @Test
    fun fromEightFifteenOnTheReminderIsTheNextMorningToo() = assertScheduledWhenItIs(12, 1)

    @Test
    fun beforeEightTheReminderIsThatMorning() = assertScheduledWhenItIs(7, 0)
}
