// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A chart view: it holds the data, description, legend and x axis it is given; it draws nothing. */
public abstract class Chart<T extends ChartData<?>> extends View {
    private T data;
    private String noDataText = "No chart data available.";
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private OnChartValueSelectedListener selectionListener;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() { return data; }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** Drops the data. */
    public void clear() {
        this.data = null;
        invalidate();
    }

    public String getNoDataText() { return noDataText; }

    public void setNoDataText(String text) { this.noDataText = text; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() { return selectionListener; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { this.selectionListener = listener; }

    public void setExtraOffsets(float left, float top, float right, float bottom) { }

    public void setDragDecelerationFrictionCoef(float coef) { }

    public void setHighlightPerTapEnabled(boolean enabled) { }

    /**
     * Does nothing here; in MPAndroidChart it marks these values as highlighted and redraws the
     * chart.
     */
    public void highlightValues(Highlight[] highs) { }

    /**
     * No animation runs here; in MPAndroidChart the values grow in along the y axis over the given
     * time.
     */
    public void animateY(int durationMillis, Easing.EasingFunction easing) { }
}
