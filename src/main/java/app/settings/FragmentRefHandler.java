/*
 * Implements Function1 and keeps a SettingsFragment reference in a public final field for callers.
 */
package app.settings;

import ce.Function1;

import com.blogspot.zenravia.ui.settings.SettingsFragment;

public final class FragmentRefHandler implements Function1 {
    public final SettingsFragment fragment;

    public FragmentRefHandler(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object input) {
        return null;
    }
}
