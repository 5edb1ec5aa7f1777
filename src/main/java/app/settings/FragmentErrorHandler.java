/*
 * Keeps a SettingsFragment and forwards each exception with it to
 * SettingsFragment.handleErrorCallback.
 */
package app.settings;

import com.blogspot.zenravia.ui.settings.SettingsFragment;

public final class FragmentErrorHandler {
    public final SettingsFragment fragment;

    public FragmentErrorHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final void handleError(Exception e) {
        SettingsFragment.handleErrorCallback(fragment, e);
    }
}
