/*
 * Sets the four view fields of a service row holder, from its background to its comment text, from
 * the row view by id. Nothing is attached to these views, so unbind has nothing to undo.
 */
package com.blogspot.zenravia.ui.addresses;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class ServicesAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ServicesAdapter$ViewHolder_ViewBinding(ServicesAdapter.ViewHolder target, View source) {
        target.vBackground = Utils.findRequiredViewAsType(source, R.id.ll_background, "field 'vBackground'", LinearLayout.class);
        target.vImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'vImage'", ImageView.class);
        target.vName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'vName'", TextView.class);
        target.vComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'vComment'", TextView.class);
    }

    /**
     * Left empty on purpose, because only plain fields were assigned.
     */
    @Override
    public void unbind() {
    }
}
