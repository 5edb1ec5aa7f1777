/*
 * Fills a TariffsAdapter.ViewHolder's five view fields from one list item view, looking each up by
 * id and type. unbind later nulls the same fields so the holder stops referencing the item's
 * views.
 */
package com.blogspot.zenravia.ui.tariffs;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class TariffsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TariffsAdapter.ViewHolder target;

    public TariffsAdapter$ViewHolder_ViewBinding(TariffsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from the item view or the view
        // has another type.
        target.vBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'vBackground'", RelativeLayout.class);
        target.vTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'vTitle'", TextView.class);
        target.vTariffType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'vTariffType'", TextView.class);
        target.vComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'vComment'", TextView.class);
        target.vEnable = Utils.findRequiredViewAsType(source, R.id.s_enable, "field 'vEnable'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        TariffsAdapter.ViewHolder target = this.target;
        // Unlike the activity bindings, a second unbind throws rather than being ignored, so each
        // binding may be unbound at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vBackground = null;
        target.vTitle = null;
        target.vTariffType = null;
        target.vComment = null;
        target.vEnable = null;
    }
}
