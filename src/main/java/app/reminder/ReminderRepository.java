/*
 * Declares storage operations for reminders: saving, deleting by id, and listing them all.
 */
package app.reminder;

import com.blogspot.zenravia.model.data.Reminder;

import java.util.List;

public interface ReminderRepository {
    void save(Reminder reminder);
    boolean deleteById(int id);
    List getAll();
}
