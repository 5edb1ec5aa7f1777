package app.reminders

import com.blogspot.zenravia.model.data.Reminder

/** One row of the reminders list: the reminder with the days and hours left until its date. */
class ReminderItem(val reminder: Reminder) {
    var days = 0
    var hours = 0
}
