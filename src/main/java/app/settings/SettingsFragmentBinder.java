package app.settings;

import app.data.Analytics;

import com.blogspot.zenravia.ui.settings.SettingsFragment;

/**
 * Assigns dependencies to SettingsFragment instances.
 */
public abstract class SettingsFragmentBinder {

    /**
     * Sets the fragment's Firebase analytics manager.
     */
    public static void assignController(SettingsFragment fragment, Analytics controller2) {

        // A null controller is stored as it is; a null fragment throws NullPointerException.
        fragment.firebaseManager = controller2;
    }
}
