/*
 * Assigns the five views of a TariffsAdapter.ViewHolder from an inflated tariff row and sets them
 * back to null on unbind. unbind throws IllegalStateException on a second call because the first
 * one drops the target.
 */
package com.blogspot.zenravia.adapter;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class TariffsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TariffsAdapter.ViewHolder target;

  public TariffsAdapter$ViewHolder_ViewBinding(TariffsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each call gives the view id, a label naming the field and the view class expected. The ids
    // match the @BindView annotations on the holder.
    target.vMainLayout = Utils.b(source, R.id.rl_main, "field 'vMainLayout'", RelativeLayout.class);
    target.vTitle = Utils.b(source, R.id.tv_title, "field 'vTitle'", TextView.class);
    target.vTariffType = Utils.b(source, R.id.tv_type_name, "field 'vTariffType'", TextView.class);
    target.vComment = Utils.b(source, R.id.tv_comment, "field 'vComment'", TextView.class);
    target.vEnable = Utils.b(source, R.id.s_enable, "field 'vEnable'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    TariffsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vMainLayout = null;
    target.vTitle = null;
    target.vTariffType = null;
    target.vComment = null;
    target.vEnable = null;
  }
}
