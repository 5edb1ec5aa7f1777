/*
 * Draws a pie chart with one slice per service, sized by that service's summed utility amounts
 * from the chart period's start month onward. Setup configures the chart and a selection listener,
 * and drawChart then totals each service and sorts the slices. Only slices above half a percent of
 * the grand total are kept, with their colors held in a list parallel to the entries. Selecting a
 * slice shows a toast built from the entry and the cached currency. ChartRefreshEvent is received
 * but not acted on.
 */
package com.blogspot.zenravia.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.DataManager;
import com.blogspot.zenravia.model.entity.ChartSlice;
import com.blogspot.zenravia.model.entity.Service;
import com.blogspot.zenravia.model.entity.Utility;
import com.blogspot.zenravia.model.event.ChartRefreshEvent;
import com.blogspot.zenravia.util.AmountCalculator;
import com.blogspot.zenravia.util.AppVersion;
import com.blogspot.zenravia.util.period.ChartPeriod;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.e.h;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import org.greenrobot.eventbus.Subscribe;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ChartOneFragment extends BaseFragment {

  /**
   * ChartOneFragment_ViewBinding fills this field.
   */
  @BindView(R.id.chart)
  PieChart vChart;

  @Override
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_chart_one, container, false);
  }

  /**
   * Configures the pie, its hole, rotation, selection listener and legend, then draws the LAST_12
   * period.
   */
  @Override
  public void a(View view, Bundle savedInstanceState) {
    super.a(view, savedInstanceState);
    // Percent values are on, so slices are shown as shares of the total rather than raw sums.
    vChart.setUsePercentValues(true);
    vChart.b(5, 0, 5, 0);
    vChart.setDragDecelerationFrictionCoef(0.95f);
    vChart.setDrawHoleEnabled(true);
    // The hole takes the app's background color resource.
    vChart.setHoleColor(ContextCompat.getColor(o(), R.color.background));
    vChart.setTransparentCircleColor(Color.WHITE);
    vChart.setTransparentCircleAlpha(110);
    vChart.setHoleRadius(25f);
    vChart.setTransparentCircleRadius(28f);
    vChart.setRotationAngle(0);
    // With rotation off, slices stay fixed from angle 0.
    vChart.setRotationEnabled(false);
    vChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

      @Override
      public void onValueSelected(Entry e, Highlight h) {
        // A null entry is ignored. Otherwise the toast text joins the entry with the cached
        // currency.
        if (e != null) {
          String valueString = e.b() + " " + DataManager.getInstance().getCache().getCurrency();
          Toast.makeText(o(), valueString, Toast.LENGTH_SHORT)
              .show();
        }
      }

      @Override
      public void onNothingSelected() {
      }
    });
    Legend l = vChart.getLegend();
    l.b(true);
    l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
    l.a(false);
    l.f(10f);
    l.a(8f);

    vChart.a(null);
    vChart.setEntryLabelColor(Color.BLACK);
    vChart.setEntryLabelTextSize(10f);

    drawChart(ChartPeriod.LAST_12);
  }

  /**
   * Builds slices from the cache for one period and shows them, or shows the no-data text when
   * every slice was filtered out.
   */
  private void drawChart(ChartPeriod chartPeriod) {
    vChart.getDescription().setText(a(chartPeriod.getTitleResId()));
    vChart.getDescription().f(10f);
    List<PieEntry> pieEntries = new ArrayList<>();
    List<Integer> colors = new ArrayList<>();
    ArrayList<ChartSlice> chartSlices = new ArrayList<>();
    List<Service> services = DataManager.getInstance().getCache().getServices();
    Calendar startMonth = AppVersion.getStartMonth(chartPeriod);
    DebugLog.log("startMonth " + startMonth.get(Calendar.MONTH) + " " + startMonth.get(Calendar
        .YEAR));

    BigDecimal sumAll = BigDecimal.ZERO;

    for (int i = 0; i < services.size(); i++) {
      // Utilities are fetched per service from DataManager, not from the cached utility list the
      // other charts scan.
      List<Utility> utilities = DataManager.getInstance().getUtilitiesOfService(services.get(i).getId());
      BigDecimal value = BigDecimal.ZERO;
      for (Utility u : utilities) {
        // Year and month fold into one key, year*100+month, so a single comparison covers both.
        // With a start of year Y month 2, a utility in Y month 11 gives 100Y+11 and counts, while
        // one in Y−1 month 11 gives 100Y−89 and does not. There is no upper bound.
        if (u.getYear() * 100 + u.getMonth() >=
            startMonth.get(Calendar.YEAR) * 100 + startMonth.get(Calendar.MONTH)) {
          value = value.add(AmountCalculator.calculate(u, null,
              DataManager.getInstance().getCache().getCalculationSettings()));
        }
      }

      // Every service gets a slice here, even at zero, and the threshold below removes the small
      // ones.
      chartSlices.add(new ChartSlice(value.floatValue(), services.get(i).getName(), services.get(i)
          .getColor()));

      // sumAll covers every service, so percentages and the threshold use the full total.
      sumAll = sumAll.add(value);
    }

    // ChartSlice's ordering decides the slice order, and the color list follows the same order.
    Collections.sort(chartSlices);

    // With a total of 1000, a slice must exceed 5 to be shown. Zero-valued slices never pass, and
    // when the total is zero none do.
    for (ChartSlice slice : chartSlices) {
      // Slices below 0.5% of the total are left out
      if (slice.getValue() > sumAll.floatValue() * 0.005) {
        PieEntry pieEntry = new PieEntry(slice.getValue(), slice.getLabel());
        pieEntries.add(pieEntry);
        // The color is added in the same branch as the entry, so each color stays at its entry's
        // index.
        colors.add(slice.getColor());
      }
    }

    PieDataSet pieDataSet = new PieDataSet(pieEntries, "");
    pieDataSet.a(colors);
    pieDataSet.c(1f);
    pieDataSet.d(10f);
    // This data-set formatter returns empty text for every value, and pieData gets its own
    // formatter after it.
    IValueFormatter formatter = new IValueFormatter() {
      @Override
      public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                      ViewPortHandler viewPortHandler) {
        return "";
      }
    };
    pieDataSet.setValueFormatter(formatter);

    PieData pieData = new PieData(pieDataSet);
    pieData.setValueFormatter(new h());
    pieData.b(10f);
    pieData.b(Color.BLACK);

    // An empty entry list, for example when no service has amounts in the period, shows the
    // no-data text.
    if (pieEntries.size() > 0) {
      vChart.setData(pieData);
    } else {
      vChart.setNoDataText(a(R.string.charts_no_data));
      vChart.setNoDataTextColor(Color.BLACK);
      vChart.u();
    }

    vChart.invalidate();
  }

  /**
   * Receives ChartRefreshEvent like the other chart fragments, but the empty body leaves the pie
   * as drawn.
   */
  @Subscribe
  public void onEvent(ChartRefreshEvent event) {

  }
}
