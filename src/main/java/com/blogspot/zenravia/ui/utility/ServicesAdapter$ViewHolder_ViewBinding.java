/*
 * Sets a ServicesAdapter.ViewHolder's image and title fields from an item view, looked up by id
 * and type.
 */
package com.blogspot.zenravia.ui.utility;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class ServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ServicesAdapter$ViewHolder_ViewBinding(ServicesAdapter.ViewHolder target, View source) {
        target.vImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'vImage'", ImageView.class);
        target.vName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'vName'", TextView.class);
    }

    /**
     * No target is kept, so there is nothing to clear and the holder's fields stay set.
     */
    @Override
    public void unbind() {
    }
}
