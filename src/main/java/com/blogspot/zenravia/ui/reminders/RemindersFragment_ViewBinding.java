/*
 * Binds RemindersFragment's list and empty-text views and routes taps on the floating action
 * button to onAddClick. unbind clears those fields and the click listener, and it throws if called
 * twice.
 */
package com.blogspot.zenravia.ui.reminders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class RemindersFragment_ViewBinding implements Unbinder {
  private RemindersFragment target;

  private View addButton;

  public RemindersFragment_ViewBinding(final RemindersFragment target, View source) {
    this.target = target;

    View view;
    target.vListReminders = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'vListReminders'", RecyclerView.class);
    target.vEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'vEmptyText'", TextView.class);
    // The button is stored only in addButton so its listener can be removed in unbind; the
    // fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onAddClick'");
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    RemindersFragment target = this.target;
    // target is cleared just below, which makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vListReminders = null;
    target.vEmptyText = null;

    addButton.setOnClickListener(null);
    addButton = null;
  }
}
