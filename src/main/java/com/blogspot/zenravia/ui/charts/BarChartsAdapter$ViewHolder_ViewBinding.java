/*
 * Sets the bar chart field of a BarChartsAdapter view holder from the given item view on
 * construction, and unbinding leaves that field as it is.
 */
package com.blogspot.zenravia.ui.charts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.BarChart;

public class BarChartsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BarChartsAdapter$ViewHolder_ViewBinding(BarChartsAdapter.ViewHolder target, View source) {
    target.vBarChart = Utils.c(source, R.id.bar_chart, "field 'vBarChart'", BarChart.class);
  }

  @Override
  public void unbind() {
  }
}
