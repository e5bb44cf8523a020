package app.ui

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.earnings.EarningsViewModel
import app.feed.FeedViewModel
import com.milenex.trivia.presentation.AlarmReceiver
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Calendar

fun refreshEarnings(earningsViewModel: EarningsViewModel) {
    earningsViewModel.uiState.update { it.copy(isRefreshing = true) }
    earningsViewModel.viewModelScope.launch {
        earningsViewModel.loadEarnings()
    }
}

fun refreshFeed(feedViewModel: FeedViewModel) {
    Log.d("REFRESHING", "")
    // Only the flag is set here. Nothing is loaded in this function.
    feedViewModel.uiState.update { it.copy(isRefreshing = true) }
}

fun scheduleDailyAlarm(context: Context) {
    // From 8:15 on the date moves on a day, so a call at 12:00 fires at 8:15 the next morning.
    // Earlier times keep today's date.
    val calendar = Calendar.getInstance().apply {
        // From 8:15 AM on, schedule for the next day
        if (get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) >= 8 * 60 + 15) {
            add(Calendar.DAY_OF_MONTH, 1)
        }

        // Set time to 8:15 AM
        set(Calendar.HOUR_OF_DAY, 8)
        set(Calendar.MINUTE, 15)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    val triggerTime = calendar.timeInMillis

    // Create an Intent to trigger the BroadcastReceiver
    val intent = Intent(context, AlarmReceiver::class.java)
    // Request code 0 and FLAG_UPDATE_CURRENT make each call reuse one PendingIntent, so setExact
    // replaces any alarm set before instead of adding another.
    val pendingIntent = PendingIntent.getBroadcast(
        context,
        0,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    // Set the exact alarm
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.setExact(
        AlarmManager.RTC_WAKEUP,
        triggerTime,
        pendingIntent
    )

    // Show a Toast to confirm scheduling
    Toast.makeText(context, "Alarm set for ${calendar.time}", Toast.LENGTH_SHORT).show()
}
