/*
 * Stores reminders in the "reminders" SQLite table through the BaseDao helpers. toContentValues
 * turns a reminder into column values for save, and fromCursor rebuilds one from a query row for
 * getAll. A null date is written as 0 and read back as no date, and a reminder with id -1 gets its
 * id only after its first save.
 */
package app.reminder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blogspot.zenravia.model.data.Reminder;

import accounting.database.BaseDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class SqliteReminderRepository extends BaseDao implements ReminderRepository {
    public static final Companion Companion = new Companion();
    private static final String[] COLUMNS = {"_id", "name", "type", "periodicity", "enable", "date", "repeat"};

    public SqliteReminderRepository(SQLiteDatabase db) {
        super(db);
    }

    private final ContentValues toContentValues(Reminder reminder) {
        ContentValues values = new ContentValues();
        // An id of -1 marks a reminder that was never stored, so the values carry no _id for the
        // insert to use.
        if (reminder.getReminderId() != -1) {
            values.put("_id", Integer.valueOf(reminder.getReminderId()));
        }
        values.put("name", reminder.getName());
        values.put("type", Integer.valueOf(reminder.getReminderType()));
        values.put("periodicity", Integer.valueOf(reminder.getPeriodicity()));
        values.put("enable", Boolean.valueOf(reminder.isEnabled()));
        Date date = reminder.getDate();
        values.put("date", Long.valueOf(date != null ? date.getTime() : 0L));
        values.put("repeat", Integer.valueOf(reminder.getRepeat()));
        return values;
    }

    protected Reminder fromCursor(Cursor cursor) {

        Reminder reminder = new Reminder();
        reminder.setReminderId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
        String string = cursor.getString(cursor.getColumnIndexOrThrow("name"));

        reminder.setName(string);
        reminder.setReminderType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        reminder.setPeriodicity(cursor.getInt(cursor.getColumnIndexOrThrow("periodicity")));
        // The flag is written as a Boolean but read as an int, and only 1 counts as enabled.
        reminder.setEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("enable")) == 1);
        int date = cursor.getColumnIndexOrThrow("date");
        // Values of 0 or less, including the 0 written for a null date, leave the date unset.
        if (cursor.getLong(date) > 0) {
            reminder.setDate(new Date(cursor.getLong(date)));
        }
        reminder.setRepeat(cursor.getInt(cursor.getColumnIndexOrThrow("repeat")));

        return reminder;
    }

    @Override
    public void save(Reminder reminder) {
        ContentValues values = toContentValues(reminder);
        // Saving tries an update first and inserts only when no row changed. An unsaved reminder
        // gives "_id = -1", which matches no row, so it is inserted and then takes the returned
        // id.
        if (super.updateRows("reminders", values, "_id = " + reminder.getReminderId(), null) == 0) {
            int reminderId = (int) super.insertRow("reminders", values);
            reminder.setReminderId(reminderId);
        }
    }

    @Override
    public boolean deleteById(int id) {
        // True only if at least one row was removed.
        return super.deleteRows("reminders", "_id = " + (id), null) > 0;
    }

    @Override
    public List getAll() {
        List reminders = new ArrayList();
        Cursor cursor = super.queryRows("reminders", COLUMNS, null, null, "_id");
        // An empty table skips the loop and yields an empty list, ordered by _id otherwise.
        if (cursor.moveToFirst()) {
            while (true) {
                reminders.add(fromCursor(cursor));
                if (!cursor.moveToNext()) {
                    break;
                }
            }
        }
        cursor.close();
        return reminders;
    }

    public static final class Companion {
        private Companion() {}
    }
}
