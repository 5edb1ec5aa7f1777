/*
 * Binds RemindersFragment to its layout. The constructor fills the coordinator layout and list
 * fields from source and sends clicks on the add button to newReminderClick. unbind clears those
 * fields and removes the listener.
 */
package com.blogspot.zenravia.ui.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.blogspot.zenravia.R;

public class RemindersFragment_ViewBinding implements Unbinder {
    private RemindersFragment target;

    /**
     * Kept so unbind can remove its click listener.
     */
    private View viewFab;

    public RemindersFragment_ViewBinding(final RemindersFragment target, View source) {
        this.target = target;

        View view;
        target.coordinatorLayout = butterknife.a.b.b(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.mRecyclerView = butterknife.a.b.b(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        view = butterknife.a.b.a(source, R.id.fab, "method 'newReminderClick'");
        viewFab = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.newReminderClick();
            }
        });
    }

    @Override
    public void unbind() {
        RemindersFragment target = this.target;
        // target is dropped before the fields are cleared, so this binding no longer refers to the
        // fragment.
        this.target = null;

        target.coordinatorLayout = null;
        target.mRecyclerView = null;

        viewFab.setOnClickListener(null);
        viewFab = null;
    }
}
