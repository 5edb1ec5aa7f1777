/*
 * Single-method callback that receives a SettingsFragment through onFragmentReady.
 */
package app.settings;

import com.blogspot.zenravia.ui.settings.SettingsFragment;

public interface SettingsFragmentListener {
    void onFragmentReady(SettingsFragment fragment);
}
