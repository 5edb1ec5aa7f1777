/*
 * Holds a Function1 callback; dispatch passes it and the result to
 * SettingsFragment.invokeFunction.
 */
package app.settings;

import ce.Function1;

import com.blogspot.zenravia.ui.settings.SettingsFragment;

public final class CallbackDispatcher {
    public final Function1 callback;

    public CallbackDispatcher(Function1 callback) {
        this.callback = callback;
    }

    public final void dispatch(Object result) {
        SettingsFragment.invokeFunction(callback, result);
    }
}
