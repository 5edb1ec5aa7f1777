package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

/** View binding of fragment_chart_tab_5: Pie chart of spending by month over a horizontal bar chart of each year's seasons. */
public final class FragmentChartTab5Binding implements ViewBinding {

    private final FrameLayout rootView;

    public final HorizontalBarChart barChart;
    public final View emptyView;
    public final PieChart pieChart;

    private FragmentChartTab5Binding(FrameLayout rootView, HorizontalBarChart barChart, View emptyView, PieChart pieChart) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.emptyView = emptyView;
        this.pieChart = pieChart;
    }

    public static FragmentChartTab5Binding bind(View view) {
        int id = R.id.bar_chart;
        HorizontalBarChart barChart = ViewBindings.findChildViewById(view, id);
        if (barChart != null) {
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(view, id);
            if (emptyView != null) {
                id = R.id.pie_chart;
                PieChart pieChart = ViewBindings.findChildViewById(view, id);
                if (pieChart != null) {
                    return new FragmentChartTab5Binding((FrameLayout) view, barChart, emptyView, pieChart);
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
