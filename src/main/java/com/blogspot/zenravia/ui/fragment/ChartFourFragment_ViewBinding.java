/*
 * Connects ChartFourFragment's vChart field to the layout's chart view when constructed and clears
 * it in unbind, which may run once.
 */
package com.blogspot.zenravia.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.LineChart;

public class ChartFourFragment_ViewBinding implements Unbinder {
  private ChartFourFragment target;

  /**
   * Assigns the fragment's vChart from the inflated source view.
   */
  public ChartFourFragment_ViewBinding(ChartFourFragment target, View source) {
    this.target = target;

    target.vChart = Utils.b(source, R.id.chart, "field 'vChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    // Nulling target before clearing the view makes a second unbind hit the null check and throw.
    ChartFourFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the fragment no longer holds the chart view.
    target.vChart = null;
  }
}
