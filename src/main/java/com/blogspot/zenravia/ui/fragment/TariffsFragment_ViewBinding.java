/*
 * Binds TariffsFragment's coordinator layout and list fields from the inflated view, and forwards
 * debounced clicks on the fab view to newTariffClick. unbind clears both fields and removes the
 * fab listener, which captures the fragment and would otherwise keep it reachable.
 */
package com.blogspot.zenravia.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class TariffsFragment_ViewBinding implements Unbinder {
    private TariffsFragment target;

    private View fabButton;

    public TariffsFragment_ViewBinding(final TariffsFragment target, View source) {
        this.target = target;

        target.vCoordinatorLayout = Utils.b(source, R.id.coordinator_layout, "field 'vCoordinatorLayout'", CoordinatorLayout.class);
        target.vListTariffs = Utils.b(source, R.id.list, "field 'vListTariffs'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fab, "method 'newTariffClick'");
        fabButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newTariffClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fragment's fields be cleared after this.target is nulled; this
        // assumes unbind runs only once.
        TariffsFragment target = this.target;
        this.target = null;

        target.vCoordinatorLayout = null;
        target.vListTariffs = null;

        fabButton.setOnClickListener(null);
        fabButton = null;
    }
}
