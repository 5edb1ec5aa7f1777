/*
 * Holds a Function1 callback; onUpdate passes it and the result to b_2.resumeWithResult.
 */
package app.settings;

import ce.Function1;

import com.blogspot.zenravia.ui.settings.b_2;

public final class SettingsUpdateCallback {
    public final Function1 callback;

    public SettingsUpdateCallback(Function1 callback) {
        this.callback = callback;
    }

    public final void onUpdate(Object result) {
        b_2.resumeWithResult(callback, result);
    }
}
