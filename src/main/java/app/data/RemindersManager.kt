package app.data

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.blogspot.zenravia.provider.DispatcherProvider
import com.blogspot.zenravia.receiver.AlarmReceiver
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Keeps one daily alarm at the reminder time (prefs "hour"/"minute") while there is an enabled
 * reminder or a regular payment; the alarm fires AlarmReceiver, which runs CheckRemindersWorker.
 */
class RemindersManager(
    private val preferences: PreferencesManager,
    private val repository: DataRepository,
    private val dispatchers: DispatcherProvider,
    private val context: Context,
    private val scope: CoroutineScope
) {
    private val alarmManager get() = context.getSystemService(AlarmManager::class.java)

    private val alarmIntent
        get() = PendingIntent.getBroadcast(
            context, 0, Intent(context, AlarmReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

    /** Sets the alarm for the next reminder time, or cancels it when nothing is left to check. */
    fun reschedule() {
        scope.launch(dispatchers.io()) {
            if (repository.reminders.any { it.isEnabled } || repository.regularPayments.isNotEmpty()) {
                val time = nextAlarmTime()
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent)
                } else {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent)
                }
            } else {
                alarmManager.cancel(alarmIntent)
            }
        }
    }

    /** Today at the reminder time if it is still ahead, else tomorrow at that time. */
    fun nextAlarmTime(): Long {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, preferences.getInt("hour", 9))
        calendar.set(Calendar.MINUTE, preferences.getInt("minute", 0))
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis
    }

    /** Whole days from now until the date. */
    fun daysUntil(date: Date): Int =
        TimeUnit.MILLISECONDS.toDays(date.time - System.currentTimeMillis()).toInt()

    /** Whole hours from now until the date. */
    fun hoursUntil(date: Date): Int =
        TimeUnit.MILLISECONDS.toHours(date.time - System.currentTimeMillis()).toInt()
}
