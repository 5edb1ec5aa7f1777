/*
 * Connects ChartThreeFragment's vChart field to the layout's chart view when constructed and
 * clears it in unbind, which may run once.
 */
package com.blogspot.zenravia.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.BarChart;

public class ChartThreeFragment_ViewBinding implements Unbinder {
  private ChartThreeFragment target;

  /**
   * Assigns the fragment's vChart from the inflated source view.
   */
  public ChartThreeFragment_ViewBinding(ChartThreeFragment target, View source) {
    this.target = target;

    target.vChart = Utils.b(source, R.id.chart, "field 'vChart'", BarChart.class);
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the view makes a second unbind hit the null check and throw.
    ChartThreeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChart = null;
  }
}
