/*
 * Draws a grouped bar chart with one bar per service in each month, from the chart period's start
 * month through the current month. drawChart first collects the ids of services that have
 * utilities and builds the month labels in one pass. Then, for each service, it restarts from the
 * start month and sums AmountCalculator results per month into a BarDataSet. Bar width comes from
 * the service count so that each month's group, with its spaces, fills one x unit.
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
import com.blogspot.zenravia.util.period.ChartPeriod;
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

public class ChartThreeFragment extends BaseFragment {

  /**
   * ChartThreeFragment_ViewBinding fills this field.
   */
  @BindView(R.id.chart)
  BarChart vChart;

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_chart_three, container, false);
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
  }

  /**
   * Configures the chart, axes and legend, then draws the LAST_12 period.
   */
  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    vChart.b(5f, 0f, 5f, 0f);
    vChart.setMaxVisibleValueCount(60);
    vChart.setPinchZoom(true);
    vChart.setFitBars(true);
    vChart.setDrawGridBackground(false);
    vChart.setDrawBarShadow(false);
    // With tap and drag highlighting off, touching a bar selects nothing.
    vChart.setHighlightPerTapEnabled(false);
    vChart.setHighlightPerDragEnabled(false);
    YAxis leftAxis = vChart.getAxisLeft();
    leftAxis.setValueFormatter(new com.github.mikephil.charting.e.g());
    leftAxis.b(0f);
    vChart.getAxisRight().c(false);
    XAxis xAxis = vChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.a(false);
    xAxis.a(1f);
    xAxis.f(10f);
    xAxis.b(true);
    xAxis.b(0f);
    Legend l = vChart.getLegend();
    l.b(true);
    l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    l.a(false);
    l.f(10f);
    l.a(8f);

    drawChart(ChartPeriod.LAST_12);
  }

  /**
   * Rebuilds the bar chart for one period, or shows the no-data text.
   */
  private void drawChart(ChartPeriod chartPeriod) {
    vChart.getDescription().setText(a(chartPeriod.getTitleResId()));
    vChart.getDescription().f(10f);
    List<Service> services = DataManager.getInstance().getCache().getServices();
    List<Utility> utilities = DataManager.getInstance().getCache().getUtilities();

    List<BarEntry> entries;
    final ArrayList<String> months = new ArrayList<>();
    Calendar end = Calendar.getInstance();
    Calendar start = AppVersion.getStartMonth(chartPeriod);
    List<Long> serviceIds = new ArrayList<>();

    // Collects each service id that has at least one utility, once, in the cached service order.
    // Services are not sorted here.
    for (Service service : services) {
      for (Utility utility : utilities) {
        if (service.getId() == utility.getServiceId() && !serviceIds.contains(utility.getServiceId())) {
          serviceIds.add(utility.getServiceId());
        }
      }
    }

    BarData data = new BarData();

    // This pass only builds the labels and leaves start past now.
    while (!start.after(end)) {
      months.add(q().getStringArray(R.array.months)[start.get(Calendar.MONTH)].substring
          (0, 3));
      start.add(Calendar.MONTH, 1);
    }

    // Move the end one month ahead so the current month is included
    end.add(Calendar.MONTH, 1);
    for (long item : serviceIds) {
      // start is fetched again for each service because the label pass and each earlier service
      // moved it past the end.
      start = AppVersion.getStartMonth(chartPeriod);
      entries = new ArrayList<>();
      // i is the month's x index, shared by every service's data set.
      for (int i = 0; start.before(end); i++, start.add(Calendar.MONTH, 1)) {
        BigDecimal value = BigDecimal.ZERO;
        for (Utility u : utilities) {
          // Utility months are compared with the zero-based Calendar.MONTH. Matching amounts add
          // up, and a month without matches stays at zero.
          if (item == u.getServiceId() && u.getYear() == start.get(Calendar
              .YEAR) && u.getMonth() == start.get(Calendar.MONTH))
            value = value.add(AmountCalculator.calculate(u, null, DataManager
                .getInstance().getCache().getCalculationSettings()));
        }
        entries.add(new BarEntry(i, value.floatValue()));
      }

      // Each data set is labeled with its service's name, looked up by id.
      BarDataSet set = new BarDataSet(entries, DataManager.getInstance().getService(item).getName());
      set.b(DataManager.getInstance().getService(item).getColor());
      set.c(Color.BLACK);
      set.a(10f);
      set.setAxisDependency(YAxis.AxisDependency.LEFT);
      // With three services the width is (1 − 0.06 − 3 × 0.02) / 3 ≈ 0.293, and 3 × (0.293 + 0.02)
      // + 0.06 = 1. The value is recomputed on each pass, and it is the same every time.
      data.a(set);
      // Bar width leaving 0.06 for the group space and 0.02 per bar space
      data.a((1f - 0.06f - serviceIds.size() * 0.02f) / serviceIds.size());
    }

    IValueFormatter formatter = new IValueFormatter() {
      @Override
      public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                      ViewPortHandler viewPortHandler) {
        // Zero values get an empty label, so empty months show no number.
        return value == 0 ? "" : String.valueOf(value);
      }
    };
    data.setValueFormatter(formatter);

    vChart.getXAxis().setValueFormatter(new MonthAxisFormatter(months));
    vChart.getXAxis().c(months.size());
    // Data is set only when two or more services have utilities. With zero or one, the no-data
    // text is shown instead.
    if (serviceIds.size() > 1) {
      vChart.setData(data);
      // The 0.06 and 0.02 here must match the width formula above, or a month's group no longer
      // fills one x unit.
      vChart.a(0, 0.06f, 0.02f);
    } else {
      vChart.setNoDataText(a(R.string.charts_no_data));
      vChart.setNoDataTextColor(Color.BLACK);
      vChart.u();
    }

    vChart.invalidate();
  }

  @Subscribe
  public void onEvent(ChartRefreshEvent event) {
    // EventBus calls this for each posted ChartRefreshEvent while the fragment is registered. The
    // data is left as it is.
    vChart.a(1400, Easing.EasingOption.EaseInOutQuad);
  }
}
