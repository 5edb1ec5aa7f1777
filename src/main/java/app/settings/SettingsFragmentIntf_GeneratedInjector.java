package app.settings;

import com.blogspot.zenravia.ui.settings.SettingsFragment;

/**
 * Injects SettingsFragment's members; the fragment component implements it.
 */
public interface SettingsFragmentIntf_GeneratedInjector {
    void injectSettingsFragment(SettingsFragment settingsFragment);
}
