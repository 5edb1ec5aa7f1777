/*
 * Draws a stacked bar chart with one bar per month, from the Calendar returned by
 * AppVersion.a(chartPeriod) up to now, and one stack segment per service summing that service's
 * utility amounts for the month. onViewCreated configures the chart's axes and legend, then calls
 * populateChart, which reads services and utilities from DataManager and builds the entries,
 * colors, labels and month names. Three parallel arrays share the same index per service: the
 * per-month sums, colors and names. A ChartRefreshEvent only re-runs an animation on the chart
 * that is already built.
 */
package com.blogspot.zenravia.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.DataManager;
import com.blogspot.zenravia.model.entity.Service;
import com.blogspot.zenravia.model.entity.Utility;
import com.blogspot.zenravia.model.event.ChartRefreshEvent;
import com.blogspot.zenravia.ui.MonthAxisFormatter;
import com.blogspot.zenravia.util.AmountCalculator;
import com.blogspot.zenravia.util.AppVersion;
import com.blogspot.zenravia.util.chart.ChartPeriod;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChartTwoFragment extends BaseFragment {

    /**
     * Assigned by ChartTwoFragment_ViewBinding from R.id.chart; it must be bound before
     * onViewCreated configures it.
     */
    @BindView(R.id.chart) BarChart vChart;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chart_two, container, false);
    }

    @Override public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        vChart.b(5, 0, 5, 0);
        vChart.setMaxVisibleValueCount(60);
        vChart.setPinchZoom(true);
        vChart.setFitBars(true);
        vChart.setDrawGridBackground(false);
        vChart.setDrawBarShadow(false);
        vChart.setHighlightPerTapEnabled(false);
        vChart.setHighlightPerDragEnabled(false);
        vChart.setDrawValueAboveBar(false);

        YAxis leftAxis = vChart.getAxisLeft();
        leftAxis.a(new com.github.mikephil.charting.e.g());

        leftAxis.b(0);
        YAxis rightAxis = vChart.getAxisRight();
        rightAxis.c(false);

        XAxis xAxis = vChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.a(false);
        xAxis.a(1f);
        xAxis.f(10f);

        Legend l = vChart.getLegend();
        l.b(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.a(false);
        l.f(10f);
        l.a(8f);

        // Only call site of populateChart, so the chart always starts on the LAST_12 period.
        populateChart(ChartPeriod.LAST_12);
    }

    @Subscribe public void onEvent(ChartRefreshEvent event) {
        vChart.a(1400, Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * Needs vChart bound and R.array.months holding twelve names of at least three characters
     * each, since substring(0, 3) throws on shorter names.
     */
    private void populateChart(ChartPeriod chartPeriod) {
        vChart.getDescription().setText(a(chartPeriod.a()));
        vChart.getDescription().f(10f);

        List<Service> services = DataManager.a().c().f();
        List<Utility> allUtilities = DataManager.a().c().g();

        ArrayList<String> months = new ArrayList<>();
        ArrayList<BarEntry> values = new ArrayList<>();
        Calendar startMonth = AppVersion.a(chartPeriod);
        Calendar currentMonth = Calendar.getInstance();
        DebugLog.b("startMonth " + startMonth.get(Calendar.MONTH) + " " + startMonth.get(Calendar.YEAR));
        // Distinct utility.b() values, kept in first-seen order; only services whose a() appears
        // here get a value, a color and a label.
        List<Long> servicesIds = new ArrayList<>();
        for (Utility utility : allUtilities) {
            if (!servicesIds.contains(utility.b())) {
                servicesIds.add(utility.b());
            }
        }
        DebugLog.b("servicesIds " + servicesIds);
        int monthIndex = 0;
        // Advances one month per pass while the start calendar's instant is not later than now, so
        // the current month is included; if the start is three months back, four bars are made
        // with x values 0 to 3.
        while (!startMonth.after(currentMonth)) {
            String month = q().getStringArray(R.array.months)[startMonth.get(Calendar.MONTH)].substring(0, 3);
            months.add(month);
            // Indexed by position in services, not by id, so segment i lines up with colors[i] and
            // serviceNames[i]; services with no utilities keep 0.
            float[] sumUtilities = new float[services.size()];
            for (int serviceIndex = 0; serviceIndex < services.size(); serviceIndex++) {
                if (servicesIds.contains(services.get(serviceIndex).a())) {
                    BigDecimal sumUtility = BigDecimal.ZERO;
                    for (Utility utility : allUtilities) {
                        // Keeps only utilities of this service whose g() and h() match the loop
                        // calendar's YEAR and MONTH, then sums them as BigDecimal before
                        // converting to float.
                        if (utility.b() == services.get(serviceIndex).a() &&
                                utility.g() == startMonth.get(Calendar.YEAR) &&
                                utility.h() == startMonth.get(Calendar.MONTH)) {
                            BigDecimal amount = AmountCalculator
                                    .a(utility, null, DataManager.a().c().h());
                            sumUtility = sumUtility.add(amount);
                        }
                    }
                    sumUtilities[serviceIndex] = sumUtility.floatValue();
                }
            }
            values.add(new BarEntry(monthIndex, sumUtilities));
            startMonth.add(Calendar.MONTH, 1);
            monthIndex++;
        }

        // Slots for services outside servicesIds stay at color 0 and a null label, the same as
        // their zero segments.
        int[] colors = new int[services.size()];
        String[] serviceNames = new String[services.size()];
        for (int j = 0; j < services.size(); j++) {
            if (servicesIds.contains(services.get(j).a())) {
                colors[j] = services.get(j).d();
                serviceNames[j] = services.get(j).b();
            }
        }

        BarDataSet set1 = new BarDataSet(values, "");

        set1.setColors(colors);
        set1.setStackLabels(serviceNames);
        set1.c(Color.BLACK);

        set1.a(10f);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData data = new BarData(set1);
        // zero values get no label
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (value == 0) return "";
                return String.valueOf(value);
            }
        });

        XAxis xAxis_ = vChart.getXAxis();
        // MonthAxisFormatter gets the month names in bar order, so x value n maps to
        // months.get(n).
        xAxis_.a(new MonthAxisFormatter(months));

        // With no utilities at all, the data set is never attached, and the chart shows the
        // no-data text instead of empty bars.
        if (servicesIds.size() > 0) {
            vChart.setData(data);
        } else {
            vChart.setNoDataText(a(R.string.charts_no_data));
            vChart.setNoDataTextColor(Color.BLACK);
            vChart.u();
        }
        vChart.invalidate();
    }
}
