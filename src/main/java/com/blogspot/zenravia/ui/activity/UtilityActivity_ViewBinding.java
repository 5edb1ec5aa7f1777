/*
 * Assigns UtilityActivity's toolbar field from the source view after the base binding runs. The
 * one-argument constructor uses the window's decor view as the source.
 */
package com.blogspot.zenravia.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class UtilityActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UtilityActivity target;

    public UtilityActivity_ViewBinding(UtilityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UtilityActivity_ViewBinding(UtilityActivity target, View source) {
        super(target, source);

        this.target = target;

        target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
