/*
 * Reads the change-log dialog's arguments from a navigation Bundle once, in fromBundle, and
 * exposes them through two getters.
 */
package app.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.blogspot.zenravia.model.data.Change;

import java.util.Arrays;

/** Navigation arguments of the change-log dialog: the changes to list and the dialog's title. */
public final class ChangeLogDialogArgs implements NavArgs {
    private final Change[] changes;
    private final String title;

    private ChangeLogDialogArgs(Change[] changes, String title) {
        this.changes = changes;
        this.title = title;
    }

    public static ChangeLogDialogArgs fromBundle(Bundle bundle) {
        bundle.setClassLoader(ChangeLogDialogArgs.class.getClassLoader());
        Parcelable[] array = bundle.getParcelableArray("changes");
        // A missing or null changes array and a missing title key both fail here; a title key that
        // is present with a null value still passes.
        if (array == null || !bundle.containsKey("title")) {
            throw new IllegalArgumentException("Required arguments \"changes\" and \"title\" are missing");
        }
        // Arrays.copyOf with Change[].class yields a typed copy, and an element of another type
        // throws ArrayStoreException.
        return new ChangeLogDialogArgs(Arrays.copyOf(array, array.length, Change[].class), bundle.getString("title"));
    }

    public Change[] getChanges() {
        return changes;
    }

    public String getTitle() {
        return title;
    }
}
