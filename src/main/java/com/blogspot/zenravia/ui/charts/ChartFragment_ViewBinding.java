/*
 * Fills six view fields of a ChartFragment from its root view when constructed. Each field gets
 * one call that passes the layout id, a description naming the field, and the expected view class.
 */
package com.blogspot.zenravia.ui.charts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;

public class ChartFragment_ViewBinding implements Unbinder {
  /**
   * The source view holds every id looked up here, including the list and the four chart kinds.
   */
  public ChartFragment_ViewBinding(ChartFragment target, View source) {
    target.vEmptyText = Utils.c(source, R.id.tv_empty_text, "field 'vEmptyText'", TextView.class);
    target.vPieChart = Utils.c(source, R.id.pie_chart, "field 'vPieChart'", PieChart.class);
    target.vBarChart = Utils.c(source, R.id.bar_chart, "field 'vBarChart'", BarChart.class);
    target.vLineChart = Utils.c(source, R.id.line_chart, "field 'vLineChart'", LineChart.class);
    target.vList = Utils.c(source, R.id.rv_list, "field 'vList'", RecyclerView.class);
    target.vRadarChart = Utils.c(source, R.id.radar_chart, "field 'vRadarChart'", RadarChart.class);
  }

  /**
   * Unbinding does nothing here, so the fragment keeps all six view references afterwards.
   */
  @Override
  public void unbind() {
  }
}
