package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.BarChart;

/** View binding of fragment_chart_tab_2: Monthly bar chart over the balance bar chart (change from the month before). */
public final class FragmentChartTab2Binding implements ViewBinding {

    private final FrameLayout rootView;

    public final BarChart balanceChart;
    public final BarChart barChart;
    public final View emptyView;

    private FragmentChartTab2Binding(FrameLayout rootView, BarChart balanceChart, BarChart barChart, View emptyView) {
        this.rootView = rootView;
        this.balanceChart = balanceChart;
        this.barChart = barChart;
        this.emptyView = emptyView;
    }

    public static FragmentChartTab2Binding bind(View view) {
        int id = R.id.balance_chart;
        BarChart balanceChart = ViewBindings.findChildViewById(view, id);
        if (balanceChart != null) {
            id = R.id.bar_chart;
            BarChart barChart = ViewBindings.findChildViewById(view, id);
            if (barChart != null) {
                id = R.id.empty_view;
                View emptyView = ViewBindings.findChildViewById(view, id);
                if (emptyView != null) {
                    return new FragmentChartTab2Binding((FrameLayout) view, balanceChart, barChart, emptyView);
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
