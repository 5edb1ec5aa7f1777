/*
 * Fills six fields of an address row holder, from its background and text to its enable switch and
 * nested service list, by looking up each id under the row view. unbind is empty, so the
 * references stay until the holder itself is discarded.
 */
package com.blogspot.zenravia.ui.addresses;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class AddressesAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AddressesAdapter$ViewHolder_ViewBinding(AddressesAdapter.ViewHolder target, View source) {
        // Each lookup fails at once if the row layout lacks the id or the view has another type,
        // so a layout change shows up when the row is created.
        target.vBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'vBackground'", RelativeLayout.class);
        target.vIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'vIcon'", ImageView.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'vTitle'", TextView.class);
        target.vComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'vComment'", TextView.class);
        target.vEnable = Utils.findRequiredViewAsType(source, R.id.s_enable, "field 'vEnable'", SwitchCompat.class);
        target.vListServices = Utils.findRequiredViewAsType(source, R.id.rv_services, "field 'vListServices'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
