/*
 * Connects ChartOneFragment's vChart field to the layout's chart view when constructed and clears
 * it in unbind, which may run once.
 */
package com.blogspot.zenravia.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.PieChart;

public class ChartOneFragment_ViewBinding implements Unbinder {
  private ChartOneFragment target;

  /**
   * Assigns the fragment's vChart from the inflated source view.
   */
  public ChartOneFragment_ViewBinding(ChartOneFragment target, View source) {
    this.target = target;

    target.vChart = Utils.b(source, R.id.chart, "field 'vChart'", PieChart.class);
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the view makes a second unbind hit the null check and throw.
    ChartOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vChart = null;
  }
}
