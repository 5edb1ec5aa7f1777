// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only what the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/** A pie; it keeps the text in its centre. */
public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CharSequence getCenterText() { return centerText; }

    public void setCenterText(CharSequence text) { this.centerText = text == null ? "" : text; }

    /**
     * Ignored here; in MPAndroidChart it makes the slices show their share of the total in percent
     * instead of their values.
     */
    public void setUsePercentValues(boolean enabled) { }

    public void setDrawHoleEnabled(boolean enabled) { }

    public void setHoleColor(int color) { }

    public void setHoleRadius(float percent) { }

    public void setTransparentCircleColor(int color) { }

    public void setTransparentCircleAlpha(int alpha) { }

    public void setTransparentCircleRadius(float percent) { }

    public void setRotationAngle(float angle) { }

    public void setRotationEnabled(boolean enabled) { }

    public void setCenterTextColor(int color) { }

    public void setCenterTextSize(float sizeDp) { }

    public void setEntryLabelColor(int color) { }

    public void setEntryLabelTextSize(float size) { }
}
