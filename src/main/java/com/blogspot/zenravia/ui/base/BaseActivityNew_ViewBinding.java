/*
 * Fills vToolbar and vProgressBar on BaseActivityNew from a root view; the one-argument
 * constructor uses the window's decor view as that root, so the activity's content should be set
 * before it runs. unbind nulls both fields and drops the activity reference.
 */
package com.blogspot.zenravia.ui.base;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.blogspot.zenravia.R;

public class BaseActivityNew_ViewBinding implements Unbinder {
    private BaseActivityNew target;

    public BaseActivityNew_ViewBinding(BaseActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseActivityNew_ViewBinding(BaseActivityNew target, View source) {
        this.target = target;

        target.vToolbar = butterknife.a.b.a(source, R.id.toolbar, "field 'vToolbar'", Toolbar.class);
        target.vProgressBar = butterknife.a.b.a(source, R.id.fl_progress_bar, "field 'vProgressBar'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseActivityNew target = this.target;
        this.target = null;

        target.vToolbar = null;
        target.vProgressBar = null;
    }
}
