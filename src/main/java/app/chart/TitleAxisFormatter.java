package app.chart;

import de.t_2;

import g6.f_2;

import java.util.List;

public final class TitleAxisFormatter extends f_2 {

    private final List titles;

    @Override
    public String d(float value) {
        // A negative or out-of-range position gives an empty label. A fractional position
        // truncates, so 1.7 shows title 1, and NaN ends up at title 0.
        if (!(value < (float) 0)) {
            int index = (int)value;
            if (index < this.titles.size()) {
                return (String)this.titles.get(index);
            }
        }
        return "";
    }

    public TitleAxisFormatter(List xAxisTitles) {
        t_2.e(xAxisTitles, "xAxisTitles");
        this.titles = xAxisTitles;
    }
}
