/*
 * Binds ChartTwoFragment's vChart field to the view with id R.id.chart and clears it again on
 * unbind.
 */
package com.blogspot.zenravia.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.BarChart;

public class ChartTwoFragment_ViewBinding implements Unbinder {
    private ChartTwoFragment target;

    public ChartTwoFragment_ViewBinding(ChartTwoFragment target, View source) {
        this.target = target;

        target.vChart = Utils.b(source, R.id.chart, "field 'vChart'", BarChart.class);
    }

    @Override
    public void unbind() {
        ChartTwoFragment target = this.target;
        // A second unbind call throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vChart = null;
    }
}
