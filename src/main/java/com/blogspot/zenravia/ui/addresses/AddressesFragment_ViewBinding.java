/*
 * Connects an AddressesFragment to its layout: it fills vListAddresses with the RecyclerView for
 * R.id.rv_list and routes clicks on the R.id.fab view to the fragment's add method. unbind nulls
 * the list field, clears the click listener and drops the fragment reference.
 */
package com.blogspot.zenravia.ui.addresses;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.blogspot.zenravia.R;

public class AddressesFragment_ViewBinding implements Unbinder {
    private AddressesFragment target;

    private View addButton;

    public AddressesFragment_ViewBinding(final AddressesFragment target, View source) {
        this.target = target;

        target.vListAddresses = butterknife.a.b.b(source, R.id.rv_list, "field 'vListAddresses'", RecyclerView.class);
        addButton = butterknife.a.b.a(source, R.id.fab, "method 'add'");
        addButton.setOnClickListener(new butterknife.a.a() {
            @Override
            public void a(View p0) {
                target.add();
            }
        });
    }

    @Override
    public void unbind() {
        AddressesFragment target = this.target;
        this.target = null;

        target.vListAddresses = null;

        addButton.setOnClickListener(null);
        addButton = null;
    }
}
