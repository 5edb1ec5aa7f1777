/*
 * Assigns the main layout, name text, before-remind text and enable switch of a
 * RemindersAdapter.ViewHolder from an inflated reminder row, and unbind clears them. A second
 * unbind throws because the target reference is nulled on the first call.
 */
package com.blogspot.zenravia.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class RemindersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemindersAdapter.ViewHolder target;

  public RemindersAdapter$ViewHolder_ViewBinding(RemindersAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call gives the view id, a label naming the field and the view class the field expects.
    // These match the holder's @BindView ids.
    target.vMainLayout = Utils.b(source, R.id.rl_main, "field 'vMainLayout'", RelativeLayout.class);
    target.vName = Utils.b(source, R.id.tv_name, "field 'vName'", TextView.class);
    target.vBeforeRemind = Utils.b(source, R.id.tv_before_remind, "field 'vBeforeRemind'", TextView.class);
    target.vEnable = Utils.b(source, R.id.s_enable, "field 'vEnable'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    RemindersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMainLayout = null;
    target.vName = null;
    target.vBeforeRemind = null;
    target.vEnable = null;
  }
}
