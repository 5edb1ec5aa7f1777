/*
 * Binds the address list screen: it stores the RecyclerView on the activity and makes the floating
 * button call the activity's add method. unbind clears the button listener and the list field
 * once, then always lets the base binding clean up.
 */
package com.blogspot.zenravia.ui.addresses;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.base.BaseActivity_ViewBinding;

public class AddressesActivity_ViewBinding extends BaseActivity_ViewBinding {
    private AddressesActivity target;
    private View fabView;

    public AddressesActivity_ViewBinding(AddressesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressesActivity_ViewBinding(final AddressesActivity target, View source) {
        super(target, source);
        this.target = target;

        // Fails if the view with this id is missing or is not a RecyclerView.
        target.vListAddresses = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'vListAddresses'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.fab, "method 'add'");
        // Kept because the button has no field on the target, and unbind needs it to clear the
        // listener.
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.add();
            }
        });
    }

    @Override
    public void unbind() {
        AddressesActivity target = this.target;
        // A second call finds the target already null and skips straight to the base unbind.
        if (target != null) {
            this.target = null;
            fabView.setOnClickListener(null);
            fabView = null;

            target.vListAddresses = null;
        }

        super.unbind();
    }
}
