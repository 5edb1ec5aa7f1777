package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

/** View binding of fragment_chart_tab_3: Line chart of each service's spending over the grouped bar chart of the same sums. */
public final class FragmentChartTab3Binding implements ViewBinding {

    private final FrameLayout rootView;

    public final BarChart barChart;
    public final View emptyView;
    public final LineChart lineChart;

    private FragmentChartTab3Binding(FrameLayout rootView, BarChart barChart, View emptyView, LineChart lineChart) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.emptyView = emptyView;
        this.lineChart = lineChart;
    }

    public static FragmentChartTab3Binding bind(View view) {
        int id = R.id.bar_chart;
        BarChart barChart = ViewBindings.findChildViewById(view, id);
        if (barChart != null) {
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(view, id);
            if (emptyView != null) {
                id = R.id.line_chart;
                LineChart lineChart = ViewBindings.findChildViewById(view, id);
                if (lineChart != null) {
                    return new FragmentChartTab3Binding((FrameLayout) view, barChart, emptyView, lineChart);
                }
            }
        }
        // Every missing child ends here, named by the id looked up last.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
