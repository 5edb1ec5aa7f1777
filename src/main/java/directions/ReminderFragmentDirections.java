/*
 * Builds navigation actions for the reminder screens as Action objects, each pairing an action id
 * with a prepared Bundle. The reminder goes in as a Parcelable under "reminder" and the repeat
 * days as an int under "days", so destinations must read these same keys.
 */
package directions;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Reminder;

/**
 * Safe Args directions of the reminders screens: the list to the editor, the editor to the
 * repeat-days dialog.
 */
public abstract class ReminderFragmentDirections {

    public static NavDirections actionRemindersToReminder(Reminder reminder) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("reminder", reminder);
        return new Action(R.id.action_reminders_to_reminder, arguments);
    }

    public static Action actionReminderFragmentToChooseRepeatDaysDialog(int days) {
        Bundle arguments = new Bundle();
        arguments.putInt("days", days);
        return new Action(R.id.action_reminderFragment_to_chooseRepeatDaysDialog, arguments);
    }

    /**
     * A plain holder of an id and a bundle, also used by RegularPaymentFragmentDirections;
     * getArguments returns the given bundle itself, not a copy.
     */
    public static final class Action implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        public Action(int actionId, Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @Override
        public Bundle getArguments() {
            return arguments;
        }
    }
}
