/*
 * Connects a TariffsFragment to its layout: the constructor sets the fragment's RecyclerView and
 * empty-text fields from required views under source and makes the fab view call add() through a
 * debounced click listener. unbind nulls those fields and detaches the listener, and it returns
 * early on any repeat call because it clears target first.
 */
package com.blogspot.zenravia.ui.tariffs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class TariffsFragment_ViewBinding implements Unbinder {

    private TariffsFragment target;
    private View fabView;

    public TariffsFragment_ViewBinding(final TariffsFragment target, View source) {
        this.target = target;

        target.vListAddresses = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'vListAddresses'", RecyclerView.class);
        target.vEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'vEmptyText'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.fab, "method 'add'");
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.add();
            }
        });
    }

    @Override
    public void unbind() {
        TariffsFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        target.vListAddresses = null;
        target.vEmptyText = null;

        // Removes the listener that captured target, so the fab view no longer refers to the
        // fragment.
        fabView.setOnClickListener(null);
        fabView = null;
    }

}
