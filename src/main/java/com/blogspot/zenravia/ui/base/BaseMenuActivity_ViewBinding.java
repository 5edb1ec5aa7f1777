package com.blogspot.zenravia.ui.base;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class BaseMenuActivity_ViewBinding extends BaseActivity_ViewBinding {

    public BaseMenuActivity_ViewBinding(BaseMenuActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BaseMenuActivity_ViewBinding(BaseMenuActivity target, View source) {
        super(target, source);

        target.vDrawerLayout = Utils.c(source, R.id.drawer_layout, "field 'vDrawerLayout'", DrawerLayout.class);
        target.vListMenu = Utils.c(source, R.id.rv_menu, "field 'vListMenu'", RecyclerView.class);
    }
}
