/*
 * Shows two bar charts fed by a ChartsViewModel that lives in the parent fragment's store: a
 * monthly chart with shortened month labels, and a balance chart coloured by the sign of each
 * value. The constructor sets up the lazy ViewModel lookup through the parent and a view-binding
 * delegate. onViewCreated styles both charts once, then observes two LiveData streams with the
 * view lifecycle, so each emission runs updateMonthlyChart or updateBalanceChart. Both paths write
 * one emptyView: only a null monthly value shows it, and a non-null value from either stream hides
 * it.
 */
package app.chart;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.charts.ChartsViewModel;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import app.menu.BaseToolbarFragment;
import app.binding.FragmentChartTab2Binding;
import app.billing.tariff.NumberFormatter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class ChartTab2Fragment extends BaseToolbarFragment {
  /**
   * Property metadata passed to the delegate's getValue in getBinding; its one entry describes the
   * binding property.
   */
  static final KProperty[] bindingProperties = {Reflection.property1(new PropertyReference1Impl(ChartTab2Fragment.class, "binding", "getBinding()Lcom/blogspot/zenravia/databinding/FragmentChartTab2Binding;", 0))};
  private final Lazy viewModel;
  private final ReadOnlyProperty binding;

  public ChartTab2Fragment() {
    super(R.layout.fragment_chart_tab_2);
    final ChartTab2Fragment chartTab2Fragment = this;
    // The parent is looked up only when the Lazy is first read, which happens through getViewModel
    // in onViewCreated; a lookup in the constructor would throw, because the fragment has no
    // parent yet.
    Function0 provider = () -> requireParentOwner(chartTab2Fragment);
    // NONE means no locking, so the Lazy must be read from a single thread, here the main thread
    // through lifecycle callbacks. The store, extras and factory providers all share this one
    // Lazy.
    Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ChartTab2ParentOwner(provider));

    this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
        Reflection.getOrCreateKotlinClass(ChartsViewModel.class),
        new ChartTab2StoreProvider(lazy),
        new ChartTab2CreationExtras(null, lazy),
        new ChartTab2FactoryProvider(this, lazy));
    // NumberFormatter.viewBinding receives the shared binder and returns the delegate that
    // getBinding reads.
    this.binding = NumberFormatter.viewBinding(this, ChartTab2Binder.instance);
  }

  private FragmentChartTab2Binding getBinding() {
    return (FragmentChartTab2Binding)this.binding.getValue(this, bindingProperties[0]);
  }

  private ChartsViewModel getViewModel() {
    return (ChartsViewModel)this.viewModel.getValue();
  }

  private static final Unit updateMonthlyChart(ChartTab2Fragment fragment, ChartData monthly) {
    // A null value means there is no monthly data: emptyView is set to VISIBLE (0) and the chart
    // is cleared.
    if (monthly == null) {
      View emptyView = fragment.getBinding().emptyView;
      Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
      emptyView.setVisibility(0);
      fragment.getBinding().barChart.clear();
    } else {
      View emptyView = fragment.getBinding().emptyView;
      Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
      // 8 is GONE, which hides emptyView while data is drawn.
      emptyView.setVisibility(8);
      String[] months = fragment.getResources().getStringArray(R.array.months);
      Intrinsics.checkNotNullExpressionValue(months, "getStringArray(...)");
      ArrayList xLabels = monthly.getMonths();
      // This only sets the initial capacity; for an ArrayList it equals the size, and 10 is used
      // only for iterables that are not collections.
      ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(xLabels, 10));

      for (int i = 0;
           i < xLabels.size();
           i++) {
        // Each month value must be a valid index into R.array.months, or the lookup throws. take
        // keeps at most three characters, so a seven-character entry becomes three characters and
        // a shorter one stays whole.
        Object monthIndex = xLabels.get(i);
        String month = months[((Number) monthIndex).intValue()];
        Intrinsics.checkNotNullExpressionValue(month, "get(...)");
        labels.add(StringsKt.take(month, 3));
      }
      // The formatter is replaced on each emission, so the axis follows the latest month list.
      fragment.getBinding().barChart.getXAxis().setValueFormatter(new TitleAxisFormatter(labels));

      // getChartData() must be a BarData or the cast throws. The value settings that follow read the
      // chart's data back, so they must come after setData to reach the new object.
      fragment.getBinding().barChart.setData((BarData) monthly.getChartData());
      ((BarData)fragment.getBinding().barChart.getData()).setValueFormatter(new ZeroBlankValueFormatter());
      ((BarData)fragment.getBinding().barChart.getData()).setValueTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_primary));
      ((BarData)fragment.getBinding().barChart.getData()).setValueTextSize(10F);
      fragment.getBinding().barChart.animateY(1400, Easing.EaseInOutQuad);
    }

    return Unit.INSTANCE;
  }

  /**
   * A null value only clears this chart; emptyView keeps whatever state the monthly path last set.
   */
  private static final Unit updateBalanceChart(ChartTab2Fragment fragment, ChartData balance) {
    if (balance == null) {
      fragment.getBinding().balanceChart.clear();
    } else {
      View emptyView = fragment.getBinding().emptyView;
      Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
      emptyView.setVisibility(8);

      // getChartData() must be an ArrayList of BarEntry, or the casts throw.
      ArrayList list = (ArrayList) balance.getChartData();

      // Red for values above zero, green otherwise
      ArrayList colors = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
      for (int i = 0; i < list.size(); i++) {
        // The test is strict, so a y of exactly 0 takes the second colour. Colours are added in
        // entry order, so each bar gets the colour of its own entry.
        int color = (Integer)(((BarEntry)list.get(i)).getY() > 0.0F ? -65536 : -16711936);
        colors.add(color);
      }

      BarDataSet dataSet = new BarDataSet(list, "");
      dataSet.setColors(colors);

      BarData data = new BarData(dataSet);
      // The x axis ends at the month count; 12 months give a maximum of 12. This chart draws no x
      // labels, so only the range matters.
      fragment.getBinding().balanceChart.getXAxis().setAxisMaximum(balance.getMonths().size());
      fragment.getBinding().balanceChart.setData(data);

      ((BarData)fragment.getBinding().balanceChart.getData()).setValueFormatter(new ZeroBlankValueFormatter());
      ((BarData)fragment.getBinding().balanceChart.getData()).setValueTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_primary));
      ((BarData)fragment.getBinding().balanceChart.getData()).setValueTextSize(10F);
      fragment.getBinding().balanceChart.animateY(1400, Easing.EaseInOutQuad);
    }

    return Unit.INSTANCE;
  }

  /**
   * Throws if this fragment has no parent fragment. The cast always succeeds, because a Fragment
   * is itself a ViewModelStoreOwner.
   */
  private static final ViewModelStoreOwner requireParentOwner(ChartTab2Fragment fragment) {
    Fragment parent = fragment.requireParentFragment();
    Intrinsics.checkNotNullExpressionValue(parent, "requireParentFragment(...)");
    return (ViewModelStoreOwner)parent;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    // Styling runs once per view, before the observers are attached, so the first emission draws
    // on a chart that is already configured.
    BarChart chart = getBinding().barChart;
    // The offsets are left, top, right and bottom, and add room on both sides only.
    chart.setExtraOffsets(5F, 0F, 5F, 0F);
    // The chart draws value labels only while its entry count, scaled by zoom, stays below this
    // limit.
    chart.setMaxVisibleValueCount(60);
    chart.setPinchZoom(true);
    // Pads the x range by half a bar on each side, so the outer bars are not cut off.
    chart.setFitBars(true);
    chart.setDrawGridBackground(false);
    chart.setDrawBarShadow(false);
    chart.setHighlightPerTapEnabled(false);
    chart.setHighlightPerDragEnabled(false);
    chart.setDrawValueAboveBar(false);

    chart.getAxisLeft().setValueFormatter(new CompactValueFormatter());
    // Monthly bars start from a zero baseline. The balance chart sets no minimum, so its negative
    // bars can extend below zero.
    chart.getAxisLeft().setAxisMinimum(0F);
    chart.getAxisLeft().setTextColor(ContextCompat.getColor(chart.getContext(), R.color.text_primary));
    chart.getAxisRight().setEnabled(false);

    chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    chart.getXAxis().setDrawGridLines(false);
    // Granularity 1 keeps x labels on whole-number positions.
    chart.getXAxis().setGranularity(1f);

    chart.getXAxis().setTextSize(10F);
    chart.getXAxis().setTextColor(ContextCompat.getColor(chart.getContext(), R.color.text_primary));

    chart.getDescription().setText("");
    chart.setNoDataText("");

    chart.getLegend().setWordWrapEnabled(true);
    chart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    chart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    chart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
    chart.getLegend().setDrawInside(false);
    chart.getLegend().setTextSize(12F);
    chart.getLegend().setXEntrySpace(8F);
    chart.getLegend().setTextColor(ContextCompat.getColor(chart.getContext(), R.color.text_primary));

    // The balance chart repeats most monthly settings, but hides x labels and the legend and
    // leaves setDrawValueAboveBar at its default.
    BarChart balanceChart = getBinding().balanceChart;
    balanceChart.getDescription().setText("");
    balanceChart.setNoDataText("");

    balanceChart.setExtraOffsets(5F, 0F, 5F, 0F);
    balanceChart.setMaxVisibleValueCount(60);
    balanceChart.setPinchZoom(true);
    balanceChart.setFitBars(true);
    balanceChart.setDrawGridBackground(false);
    balanceChart.setDrawBarShadow(false);
    balanceChart.setHighlightPerTapEnabled(false);
    balanceChart.setHighlightPerDragEnabled(false);

    balanceChart.getAxisLeft().setValueFormatter(new CompactValueFormatter());
    balanceChart.getAxisLeft().setTextColor(ContextCompat.getColor(balanceChart.getContext(), R.color.text_primary));
    balanceChart.getAxisRight().setEnabled(false);

    balanceChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    balanceChart.getXAxis().setDrawGridLines(false);
    balanceChart.getXAxis().setGranularity(1f);
    balanceChart.getXAxis().setDrawLabels(false);

    balanceChart.getLegend().setEnabled(false);

    // getServiceChartLive feeds the monthly chart, and getLineChartLive below feeds the balance
    // chart.
    LiveData monthlyData = getViewModel().getServiceChartLive();

    // Observing with the view lifecycle removes these observers when the view is destroyed, so a
    // recreated view registers new ones and the old binding is not kept.
    LifecycleOwner monthlyOwner = getViewLifecycleOwner();
    Function1 onChange = data -> updateMonthlyChart(this, (ChartData) data);
    monthlyData.observe(monthlyOwner, new ChartTab2Observer(onChange));

    LiveData balanceData = getViewModel().getLineChartLive();

    LifecycleOwner balanceOwner = getViewLifecycleOwner();
    onChange = data -> updateBalanceChart(this, (ChartData) data);
    balanceData.observe(balanceOwner, new ChartTab2Observer(onChange));

  }
}
