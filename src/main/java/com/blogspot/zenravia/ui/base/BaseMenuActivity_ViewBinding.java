/*
 * Extends the BaseActivity binding with a drawer layout and a menu RecyclerView for
 * BaseMenuActivity. The super constructor binds the toolbar and progress bar first, then this
 * class binds its two views from the same source. On unbind it clears its own fields only if not
 * already cleared, then always calls the parent unbind, which throws if that has already run.
 */
package com.blogspot.zenravia.ui.base;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class BaseMenuActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BaseMenuActivity target;

    public BaseMenuActivity_ViewBinding(BaseMenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseMenuActivity_ViewBinding(BaseMenuActivity target, View source) {
        super(target, source);
        this.target = target;

        target.vDrawerLayout = Utils.c(source, R.id.drawer_layout, "field 'vDrawerLayout'", DrawerLayout.class);
        target.vListMenu = Utils.c(source, R.id.rv_menu, "field 'vListMenu'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseMenuActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.vDrawerLayout = null;
            target.vListMenu = null;
        }

        super.unbind();
    }
}
