/*
 * Binds the pager and circle indicator of a ChartsActivity on top of the base activity's bindings,
 * and clears both fields again on unbind.
 */
package com.blogspot.zenravia.ui.charts;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.base.BaseActivity_ViewBinding;

import me.relex.circleindicator.CircleIndicator;

public class ChartsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChartsActivity target;

  public ChartsActivity_ViewBinding(ChartsActivity target) {
    // With no view given, the window's decor view is the source, so ids are searched across the
    // whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public ChartsActivity_ViewBinding(ChartsActivity target, View source) {
    super(target, source);
    this.target = target;

    target.vViewPager = Utils.c(source, R.id.view_pager, "field 'vViewPager'", ViewPager.class);
    target.vIndicator = Utils.c(source, R.id.indicator, "field 'vIndicator'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    ChartsActivity target = this.target;
    // Clearing this.target first means a second unbind skips the field clearing and only reaches
    // the base unbind.
    if (target != null) {
      this.target = null;
      target.vViewPager = null;
      target.vIndicator = null;
    }

    super.unbind();
  }
}
