/*
 * Fills the view fields of an AddressesAdapter.ViewHolder from an inflated address row and sets
 * them back to null on unbind. The constructor runs once per holder. After that, unbind can run
 * once, and a second call throws IllegalStateException because the first call has already dropped
 * the target reference.
 */
package com.blogspot.zenravia.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class AddressesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressesAdapter.ViewHolder target;

  public AddressesAdapter$ViewHolder_ViewBinding(AddressesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call passes the layout id, a label naming the holder field and the view class that
    // field expects. The ids match the @BindView annotations on the holder.
    target.vBackground = Utils.b(source, R.id.ll_main, "field 'vBackground'", LinearLayout.class);
    target.vTitle = Utils.b(source, R.id.tv_title, "field 'vTitle'", TextView.class);
    target.vComment = Utils.b(source, R.id.tv_comment, "field 'vComment'", TextView.class);
    target.vEnable = Utils.b(source, R.id.s_enable, "field 'vEnable'", SwitchCompat.class);
    target.vServices = Utils.b(source, R.id.gv_services, "field 'vServices'", GridView.class);
  }

  @Override
  public void unbind() {
    AddressesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBackground = null;
    target.vTitle = null;
    target.vComment = null;
    target.vEnable = null;
    target.vServices = null;
  }
}
