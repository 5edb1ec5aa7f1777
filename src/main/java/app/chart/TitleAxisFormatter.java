package app.chart;

import kotlin.jvm.internal.Intrinsics;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Turns a bar chart x value into a title by treating it as an index into the given list.
 */
public final class TitleAxisFormatter extends ValueFormatter {

    private final List titles;

    @Override
    public String getFormattedValue(float value) {
        // Negative values and indexes past the end yield ""; fractions are truncated, so 2.7 reads
        // titles[2].
        if (!(value < (float) 0)) {
            int index = (int)value;
            if (index < this.titles.size()) {
                return (String)this.titles.get(index);
            }
        }
        return "";
    }

    public TitleAxisFormatter(List xAxisTitles) {
        Intrinsics.checkNotNullParameter(xAxisTitles, "xAxisTitles");
        this.titles = xAxisTitles;
    }
}
