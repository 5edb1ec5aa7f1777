/*
 * Assigns BaseActivity's toolbar and progress-bar fields from views found by id under a root view
 * (the window's decor view by default) and clears them again on unbind. The one-argument
 * constructor delegates to the two-argument one. A second unbind finds target already null and
 * throws IllegalStateException.
 */
package com.blogspot.zenravia.ui.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class BaseActivity_ViewBinding implements Unbinder {
    private BaseActivity target;

    public BaseActivity_ViewBinding(BaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseActivity_ViewBinding(BaseActivity target, View source) {
        this.target = target;
        target.vToolbar = Utils.b(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
        target.vProgressBar = Utils.b(source, R.id.fl_progress_bar, "field 'vProgressBar'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vToolbar = null;
        target.vProgressBar = null;
    }
}
