/*
 * Binds RemindersActivity's list, empty-state text and add button to views under a root view, and
 * routes add-button clicks through a debounced listener to onAddClick. unbind detaches that
 * listener and clears the references before the base binding cleans up.
 */
package com.blogspot.zenravia.ui.reminders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.base.BaseActivity_ViewBinding;

public class RemindersActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemindersActivity target;

  /**
   * Held only so unbind can clear its listener, since the button has no field on the activity.
   */
  private View fabView;

  public RemindersActivity_ViewBinding(RemindersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RemindersActivity_ViewBinding(final RemindersActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.vListReminders = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'vListReminders'", RecyclerView.class);
    target.vEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'vEmptyText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'onAddClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    RemindersActivity target = this.target;
    // A repeated unbind skips this block but still calls the base unbind.
    if (target != null) {
      this.target = null;
      fabView.setOnClickListener(null);
      fabView = null;

      target.vListReminders = null;
      target.vEmptyText = null;
    }

    super.unbind();
  }
}
