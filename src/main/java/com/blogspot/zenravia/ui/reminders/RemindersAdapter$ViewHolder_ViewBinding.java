/*
 * Fills a RemindersAdapter.ViewHolder's five view fields from an item's root view and attaches no
 * listeners. unbind nulls those fields and allows only one call.
 */
package com.blogspot.zenravia.ui.reminders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class RemindersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemindersAdapter.ViewHolder target;

  /**
   * Every lookup is required, so an item layout that lacks any of these ids, or holds a view of
   * the wrong type, throws during construction.
   */
  public RemindersAdapter$ViewHolder_ViewBinding(RemindersAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vBackground = Utils.findRequiredViewAsType(source, R.id.rl_background, "field 'vBackground'", RelativeLayout.class);
    target.vName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'vName'", TextView.class);
    target.vType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'vType'", TextView.class);
    target.vNextRemind = Utils.findRequiredViewAsType(source, R.id.tv_next_remind, "field 'vNextRemind'", TextView.class);
    target.vEnable = Utils.findRequiredViewAsType(source, R.id.s_enable, "field 'vEnable'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    RemindersAdapter.ViewHolder target = this.target;
    // Unlike the activity bindings, a second unbind throws IllegalStateException rather than
    // returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBackground = null;
    target.vName = null;
    target.vType = null;
    target.vNextRemind = null;
    target.vEnable = null;
  }
}
