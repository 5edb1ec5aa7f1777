/*
 * Builds the global action to the change-log dialog; actionGlobalChangeLogDialog is the only way
 * to get one, and the action carries the given changes and title.
 */
package navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Change;

/** The global action that opens the change-log dialog with its arguments. */
public final class ChangeLogDialogDirections {
    private ChangeLogDialogDirections() {
    }

    public static ActionGlobalChangeLogDialog actionGlobalChangeLogDialog(Change[] changes, String title) {
        return new ActionGlobalChangeLogDialog(changes, title);
    }

    public static final class ActionGlobalChangeLogDialog implements NavDirections {
        /**
         * Kept as passed, not copied, so changes to the array before navigating reach the dialog.
         */
        private final Change[] changes;
        private final String title;

        private ActionGlobalChangeLogDialog(Change[] changes, String title) {
            this.changes = changes;
            this.title = title;
        }

        @Override
        public int getActionId() {
            return R.id.action_global_ChangeLogDialog;
        }

        @Override
        public Bundle getArguments() {
            // A new Bundle per call: the changes go in as a Parcelable array under "changes" and
            // the title as a String under "title". The dialog must read these keys, and a null
            // array or title is stored as null.
            Bundle bundle = new Bundle();
            bundle.putParcelableArray("changes", changes);
            bundle.putString("title", title);
            return bundle;
        }
    }
}
