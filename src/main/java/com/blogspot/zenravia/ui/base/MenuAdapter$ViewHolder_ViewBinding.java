/*
 * Assigns a menu row holder's background, icon, title and subtitle fields from views under the
 * row's root view, and sets them to null on unbind. The same four ids are looked up for every
 * holder, whichever layout MenuAdapter inflated for its view type. Unlike the activity bindings, a
 * repeated unbind returns quietly instead of throwing.
 */
package com.blogspot.zenravia.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class MenuAdapter$ViewHolder_ViewBinding implements Unbinder {

    private MenuAdapter.ViewHolder target;

    public MenuAdapter$ViewHolder_ViewBinding(MenuAdapter.ViewHolder target, View source) {
        this.target = target;

        target.vBackground = Utils.b(source, R.id.rl_background,
                "field 'vBackground'", RelativeLayout.class);
        target.vIcon = Utils.b(source, R.id.iv_icon,
                "field 'vIcon'", ImageView.class);
        target.vTitle = Utils.b(source, R.id.tv_title,
                "field 'vTitle'", TextView.class);
        target.vSubtitle = Utils.b(source, R.id.tv_subtitle,
                "field 'vSubtitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MenuAdapter.ViewHolder target = this.target;
        if (target == null) return;
        this.target = null;

        target.vBackground = null;
        target.vIcon = null;
        target.vTitle = null;
        target.vSubtitle = null;
    }
}
