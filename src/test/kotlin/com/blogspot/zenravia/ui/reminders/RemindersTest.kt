/*
 * Covers reminders and their alarms. It makes, lists, sorts, switches off and deletes reminders
 * from the drawer. It checks the alarm-driven worker that notifies due reminders and moves them
 * on, and rescheduling after boot at the hour stored in preferences. It also checks the refusal of
 * a blank name and a date picked in a zone west of UTC. Robolectric's alarm and notification
 * shadows record what the app schedules and posts, and the initializer allows exact alarms for
 * every test.
 */
package com.blogspot.zenravia.ui.reminders

import accounting.database.DatabaseManager
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.DataRepository
import com.blogspot.zenravia.AppDriver.answerDialog
import com.blogspot.zenravia.AppDriver.click
import com.blogspot.zenravia.AppDriver.context
import com.blogspot.zenravia.AppDriver.drawer
import com.blogspot.zenravia.AppDriver.fireAlarm
import com.blogspot.zenravia.AppDriver.row
import com.blogspot.zenravia.AppDriver.start
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.Reminder
import com.blogspot.zenravia.receiver.AlarmReceiver
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** Reminders and their notifications, run from the app's drawer entry "Reminders". */
@RunWith(AndroidJUnit4::class)
class RemindersTest {
    private val repository = DataRepository(DatabaseManager(context), context)
    /**
     * Shadow of the system AlarmManager; it records the alarms the app sets.
     */
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
    private val day = 86_400_000L

    init {
        ShadowAlarmManager.setCanScheduleExactAlarms(true) // the user allows exact alarms
    }

    /**
     * Names in the order the RecyclerView lays out its child rows; only bound rows appear, which
     * here covers both reminders.
     */
    private fun names(activity: FragmentActivity) = activity.findViewById<RecyclerView>(R.id.rv_list).children
        .map { it.findViewById<TextView>(R.id.item_reminder_tv_name).text.toString() }.toList()

    private fun FragmentActivity.description(name: String) =
        row(name).findViewById<TextView>(R.id.item_reminder_tv_description).text.toString()

    /**
     * Opens the editor from the fab, types the name and picks the type by list position. Type 0
     * repeats by periodicity and type 1 is a single date, as the worker test shows.
     */
    private fun FragmentActivity.newReminder(name: String, type: Int) {
        click(R.id.fab)
        findViewById<EditText>(R.id.et_name).setText(name)
        click(R.id.b_type)
        answerDialog(type)
    }

    @Test
    fun twoRemindersAreMadeAndListedWithTheirDaysLeftThenOneIsSwitchedOffAndOneDeleted() {
        val activity = start()
        activity.drawer("Reminders")
        activity.newReminder("Rent", 0)
        activity.click(R.id.b_periodicity)
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        answerDialog(today - 1) // today's day of the month: due again in a month
        activity.click(R.id.b_save)
        activity.newReminder("Meter", 1)
        activity.click(R.id.b_date)
        // The picker sits in the child fragment manager of the current navigation destination,
        // which is itself under the nav host, under the tag DatePicker.
        val picker = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.findFragmentByTag("DatePicker") as DialogFragment
        // Confirming keeps the picker's preselected day.
        click(picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button))
        activity.click(R.id.b_save)

        // The repository returns reminders in the order they were added: Rent, then Meter.
        val (rent, meter) = repository.reminders
        assertEquals(listOf("Rent" to 0, "Meter" to 1), repository.reminders.map { it.name to it.reminderType })
        assertEquals(0L, meter.date!!.time % day) // the picker's day (midnight; the tests run in UTC)
        for (reminder in listOf(rent, meter)) {
            val days = TimeUnit.MILLISECONDS.toDays(reminder.date!!.time - System.currentTimeMillis())
            // toDays truncates, so 6.9 days left reads as 6. Zero means the row shows only hours
            // after "in ".
            val left = if (days > 0) "in $days day" else "in " // under a day: hours only
            assertTrue(activity.description(reminder.name), activity.description(reminder.name).contains(left))
        }

        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // performIdentifierAction fires the sort item as a tap would; idle lets the list rebind.
        toolbar.menu.performIdentifierAction(R.id.sort_by_date, 0)
        idle()
        assertEquals(listOf("Rent", "Meter"), names(activity))
        toolbar.menu.performIdentifierAction(R.id.sort_by_name, 0)
        idle()
        // By name the order is alphabetical, the reverse of the date order above.
        assertEquals(listOf("Meter", "Rent"), names(activity))

        // Switches off Rent, then opens Meter's row to delete it.
        click(activity.row("Rent").findViewById<SwitchCompat>(R.id.item_reminder_s_enable))
        click(activity.row("Meter"))
        activity.click(R.id.b_delete)
        answerDialog(-1)
        // Only Rent is left, and it is switched off.
        assertEquals(listOf("Rent" to false), repository.reminders.map { it.name to it.isEnabled })
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)
    }

    @Test
    fun theAlarmRunsTheWorkerWhichNotifiesTheDueRemindersOnlyAndMovesThemOn() {
        val now = System.currentTimeMillis()
        // Reminder arguments: name, type, periodicity, enabled flag and date. Pay rent and Water
        // are due and enabled, Meter is due in a week, and Old is due but switched off.
        repository.addReminder(Reminder(-1, "Pay rent", 1, 1, true, Date(now - day), 0))
        repository.addReminder(Reminder(-1, "Water", 0, 10, true, Date(now - day), 0))
        repository.addReminder(Reminder(-1, "Meter", 1, 1, true, Date(now + 7 * day), 0))
        repository.addReminder(Reminder(-1, "Old", 1, 1, false, Date(now - day), 0))
        start()

        fireAlarm()

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        // Each notification's text is the reminder's name, so only the two due, enabled reminders
        // notify.
        assertEquals(setOf("Pay rent", "Water"), notifications.map { shadowOf(it).contentText }.toSet())
        // the one-date reminder is switched off, the periodic one moves to its next date
        val (rent, water, meter) = repository.reminders
        assertEquals(listOf(false, true, true), listOf(rent.isEnabled, water.isEnabled, meter.isEnabled))
        assertTrue(water.date!!.after(Date()))
    }

    @Test
    fun aBootBroadcastSetsTheAlarmAgainAtTheReminderTime() {
        // Reminder hour 7, committed synchronously so the app can read it at start.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("hour", 7).commit()
        start()
        assertNull(alarms.peekNextScheduledAlarm()) // nothing to check, no alarm
        // Added after start(), so only the boot broadcast can schedule an alarm for it.
        repository.addReminder(Reminder(-1, "Meter", 0, 10, true, Date(System.currentTimeMillis() + 7 * day), 0))

        // The broadcast goes to the app's boot receiver; idle delivers it.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()

        val alarm = alarms.peekNextScheduledAlarm()!!
        val time = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        // The alarm lands at 07:00 of a day still ahead.
        assertEquals(7 to 0, time[Calendar.HOUR_OF_DAY] to time[Calendar.MINUTE])
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis())
        // The alarm's pending intent targets AlarmReceiver.
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun anEmptyNameIsRefused() {
        val activity = start()
        activity.drawer("Reminders")
        // A single space is refused as empty, so the name is checked after trimming.
        activity.newReminder(" ", 0)
        activity.click(R.id.b_save)

        assertEquals("Required field", activity.findViewById<TextInputLayout>(R.id.til_name).error)
        assertTrue(repository.reminders.isEmpty())
    }

    @Test
    fun aDatePickedWestOfUtcIsKeptOnThatDay() {
        val zone = TimeZone.getDefault()
        // Five hours west of UTC, UTC midnight of the 10th is 19:00 on the 9th here. The saved
        // date must still read the 10th.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        try {
            // A year ahead, on the 10th at noon local time, which is the picker's preselected day.
            val date = Calendar.getInstance().apply { add(Calendar.YEAR, 1); set(Calendar.DAY_OF_MONTH, 10); set(Calendar.HOUR_OF_DAY, 12) }
            repository.addReminder(Reminder(-1, "Meter", 1, 1, true, date.time, 0))
            val activity = start()
            activity.drawer("Reminders")
            click(activity.row("Meter"))
            activity.click(R.id.b_date)
            val picker = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
                .childFragmentManager.findFragmentByTag("DatePicker") as DialogFragment
            click(picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button))
            activity.click(R.id.b_save)

            val picked = Calendar.getInstance().apply { time = repository.reminders.single().date!! }
            // Same month, day 10, local hour 0.
            assertEquals(listOf(date[Calendar.MONTH], 10, 0), listOf(picked[Calendar.MONTH], picked[Calendar.DAY_OF_MONTH], picked[Calendar.HOUR_OF_DAY]))
        } finally {
            // The zone is restored even when an assertion fails.
            TimeZone.setDefault(zone)
        }
    }
}
