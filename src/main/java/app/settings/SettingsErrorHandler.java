/*
 * Keeps a b_2 target and hands it and each error to b_2.handleGoogleDriveError.
 */
package app.settings;

import com.blogspot.zenravia.ui.settings.b_2;

public final class SettingsErrorHandler {
    public final b_2 settingsTarget;

    public SettingsErrorHandler(b_2 target) {
        settingsTarget = target;
    }

    public final void handleError(Exception error) {
        b_2.handleGoogleDriveError(settingsTarget, error);
    }
}
