/*
 * Draws a line chart of monthly amounts, one line per service that has at least one cached
 * utility, from the chart period's start month through the current month. Setup configures the
 * chart once. drawChart then reads services and utilities from the DataManager cache and builds
 * the month labels plus a parallel entry list per service. Each x value is the month's position in
 * the range, and each y value sums AmountCalculator results for that service and month. A
 * ChartRefreshEvent only calls the chart again and does not rebuild the data.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ChartFourFragment extends BaseFragment {

  /**
   * ChartFourFragment_ViewBinding fills this field, and every chart call in this class needs it
   * set.
   */
  @BindView(R.id.chart)
  LineChart vChart;

  /**
   * Passing false leaves attaching the view to the container to the fragment machinery.
   */
  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_chart_four, container, false);
  }

  @Override
  public void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
  }

  /**
   * Configures the chart, axes and legend, then draws the LAST_12 period, so the data is shown
   * with these settings already in place.
   */
  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    vChart.b(5f, 0f, 5f, 0f);
    vChart.setMaxVisibleValueCount(60);
    vChart.setPinchZoom(true);
    vChart.setDrawGridBackground(false);
    // With tap and drag highlighting off, touching a point selects nothing.
    vChart.setHighlightPerTapEnabled(false);
    vChart.setHighlightPerDragEnabled(false);
    YAxis leftAxis = vChart.getAxisLeft();
    leftAxis.setValueFormatter(new com.github.mikephil.charting.e.g());
    leftAxis.b(0f);
    vChart.getAxisRight().c(false);
    XAxis xAxis = vChart.getXAxis();
    // Month labels are drawn below the plot.
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.a(false);
    xAxis.a(1f);
    xAxis.f(10f);
    Legend legend = vChart.getLegend();
    legend.b(true);
    legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    legend.a(false);
    legend.f(10f);
    legend.a(8f);

    drawChart(ChartPeriod.LAST_12);
  }

  /**
   * Rebuilds the whole chart for one period: labels, per-service entries and data sets. If the
   * range spans one month or less, it shows the no-data text instead.
   */
  private void drawChart(ChartPeriod chartPeriod) {
    vChart.getDescription().setText(a(chartPeriod.getTitleResId()));

    vChart.getDescription().f(10f);
    List<Service> services = DataManager.getInstance().getCache().getServices();
    List<Utility> utilities = DataManager.getInstance().getCache().getUtilities();

    final ArrayList<String> months = new ArrayList<>();
    ArrayList<ArrayList<Entry>> listValues = new ArrayList<>();
    // Sorting services first fixes the order of serviceIds, and through it the order of the lines
    // and legend entries.
    Collections.sort(services);
    // start is advanced in place by the month loop below, so after that loop it lies past end.
    Calendar start = AppVersion.getStartMonth(chartPeriod);
    Calendar end = Calendar.getInstance();
    List<Long> serviceIds = new ArrayList<>();

    // Collects the id of each service that has at least one utility, once, in sorted service
    // order, and gives it an empty entry list at the same index in listValues. The contains check
    // stops a service with many utilities from being added twice. Services without utilities get
    // no line.
    for (Service service : services) {
      for (Utility utility : utilities) {
        if (service.getId() == utility.getServiceId() && !serviceIds.contains(utility.getServiceId())) {
          serviceIds.add(utility.getServiceId());
          listValues.add(new ArrayList<Entry>());
        }
      }
    }

    // Steps month by month while start is not after now, so the current month is included, and i
    // is the x value. For example, a start in March with now in May gives labels and points at x =
    // 0, 1, 2.
    for (int i = 0; !start.after(end); i++, start.add(Calendar.MONTH, 1)) {
      // The months array is indexed by the zero-based Calendar.MONTH and each name is cut to three
      // characters, so it needs 12 entries of at least three characters or this throws.
      months.add(q().getStringArray(R.array.months)[start.get(Calendar.MONTH)].substring
          (0, 3));
      for (int j = 0; j < serviceIds.size(); j++) {
        BigDecimal value = BigDecimal.ZERO;
        // Utility months are compared directly with Calendar.MONTH, so they must use the same
        // zero-based numbering. Several utilities in one month add up, and a month with no match
        // stays zero, so every line has one entry per month.
        for (Utility u : utilities) {
          if (serviceIds.get(j) == u.getServiceId() && u.getYear() == start.get(Calendar
              .YEAR) && u.getMonth() == start.get(Calendar.MONTH))
            value = value.add(AmountCalculator.calculate(u, null, DataManager
                .getInstance().getCache().getCalculationSettings()));
        }
        // j indexes listValues and serviceIds alike, which keeps each line's entries with its
        // service.
        listValues.get(j).add(new Entry(i, value.floatValue()));
      }
    }

    IValueFormatter formatter = new IValueFormatter() {
      @Override
      public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                      ViewPortHandler viewPortHandler) {
        // Zero values get an empty label, so months without amounts show no number.
        return value == 0 ? "" : String.valueOf(value);
      }
    };

    // create a data object for the datasets
    LineData data = new LineData();
    data.b(-1);
    data.b(10f);
    data.setValueFormatter(formatter);

    LineDataSet setData;

    for (int i = 0; i < serviceIds.size(); i++) {
      // The service is looked up by id to supply the line's name and color.
      Service service = DataManager.getInstance().getService(serviceIds.get(i));
      setData = new LineDataSet(listValues.get(i), service.getName());
      setData.setAxisDependency(YAxis.AxisDependency.LEFT);
      setData.b(service.getColor());
      setData.c(Color.BLACK);
      setData.a(10f);
      setData.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
      setData.g(service.getColor());
      setData.d(2f);
      setData.c(3f);

      // Data sets are added in serviceIds order, so i here matches j in the loop above.
      data.a(setData);
    }

    // With a range of one month or less, the data built above is dropped and the no-data text is
    // shown.
    if (months.size() > 1) {
      vChart.getXAxis().setValueFormatter(new MonthAxisFormatter(months));
      vChart.setData(data);
    } else {
      vChart.setNoDataText(a(R.string.charts_no_data));
      vChart.setNoDataTextColor(Color.BLACK);
      vChart.u();
    }

    vChart.invalidate();
  }

  @Subscribe
  public void onEvent(ChartRefreshEvent event) {
    // EventBus calls this for each posted ChartRefreshEvent while the fragment is registered. It
    // passes 1400 and an EaseInOutQuad option to the chart without touching the data.
    vChart.a(1400, Easing.EasingOption.EaseInOutQuad);
  }
}
