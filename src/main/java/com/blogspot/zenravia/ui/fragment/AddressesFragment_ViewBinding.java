/*
 * Assigns AddressesFragment's coordinator layout and list fields from source. Clicks on the fab go
 * to add() through a debouncing listener.
 */
package com.blogspot.zenravia.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class AddressesFragment_ViewBinding implements Unbinder {
    private AddressesFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View fabView;

    public AddressesFragment_ViewBinding(AddressesFragment target, View source) {
        this.target = target;

        target.vCoordinatorLayout = Utils.b(source, R.id.coordinator_layout, "field 'vCoordinatorLayout'", CoordinatorLayout.class);
        target.vListAddresses = Utils.b(source, R.id.list, "field 'vListAddresses'", RecyclerView.class);

        fabView = Utils.findRequiredView(source, R.id.fab, "method 'add'");
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    public void unbind() {
        AddressesFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeat unbind hits the IllegalStateException above.
        this.target = null;

        target.vCoordinatorLayout = null;
        target.vListAddresses = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
