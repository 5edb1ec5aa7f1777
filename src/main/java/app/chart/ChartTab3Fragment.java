/*
 * Shows a line chart and a grouped bar chart from a ChartsViewModel kept in the parent fragment's
 * store, with the same lazy lookup, view-binding and lifecycle-bound observation as the tab-two
 * fragment. onViewCreated styles both charts, then observes getUsageChartLive for the line chart
 * and getStackedChartLive for the grouped bars. Both update paths write one emptyView: only a null
 * line value shows it, and any non-null value hides it. The grouped chart is redrawn only when its
 * data has at least two sets.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

import app.menu.BaseToolbarFragment;
import app.binding.FragmentChartTab3Binding;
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

public final class ChartTab3Fragment extends BaseToolbarFragment {
  /**
   * Metadata for the binding property, passed to the delegate's getValue in getBinding.
   */
  static final KProperty[] bindingProperties = {Reflection.property1(new PropertyReference1Impl(ChartTab3Fragment.class, "binding", "getBinding()Lcom/blogspot/zenravia/databinding/FragmentChartTab3Binding;", 0))};
  private final Lazy viewModel;
  private final ReadOnlyProperty binding;

  public ChartTab3Fragment() {
    super(R.layout.fragment_chart_tab_3);
  final ChartTab3Fragment chartTab3Fragment = this;
  // The parent is resolved only on the first read of the Lazy, through getViewModel in
  // onViewCreated; before the fragment is attached, requireParentFragment would throw.
  final Function0 provider = () -> requireParentOwner(chartTab3Fragment);
  // With NONE there is no locking, so reads must stay on one thread, here the main thread. The
  // store, extras and factory providers all read this one Lazy.
  Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, (Function0)(new ChartTab3ParentOwner(provider)));
  this.viewModel = FragmentViewModelLazyKt.createViewModelLazy((Fragment)this, Reflection.getOrCreateKotlinClass(ChartsViewModel.class), (Function0)(new ChartTab3StoreProvider(lazy)), (Function0)(new ChartTab3CreationExtras((Function0)null, lazy)), (Function0)(new ChartTab3FactoryProvider((Fragment)chartTab3Fragment, lazy)));
  // The shared binder is handed to NumberFormatter.viewBinding, and the returned delegate backs
  // getBinding.
  this.binding = NumberFormatter.viewBinding(this, ChartTab3Binder.instance);
}

  private FragmentChartTab3Binding getBinding() {
  return (FragmentChartTab3Binding)this.binding.getValue(this, bindingProperties[0]);
}

  private ChartsViewModel getViewModel() {
  return (ChartsViewModel)this.viewModel.getValue();
}

  private static final Unit updateLineChart(ChartTab3Fragment fragment, ChartData lineData) {
    View emptyView;
    // A null value shows emptyView (0 is VISIBLE) and clears the line chart.
    if (lineData == null) {
      emptyView = fragment.getBinding().emptyView;
      Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
      emptyView.setVisibility(0);
      fragment.getBinding().lineChart.clear();
    } else {
      emptyView = fragment.getBinding().emptyView;
      Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
      // 8 is GONE, which hides emptyView while the line is drawn.
      emptyView.setVisibility(8);
      // getChartData() must be a LineData here, or the cast throws.
      LineData data = (LineData) lineData.getChartData();
      String[] months = fragment.getResources().getStringArray(R.array.months);
      Intrinsics.checkNotNullExpressionValue(months, "getStringArray(...)");
      ArrayList xLabels = lineData.getMonths();
      ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(xLabels, 10));

      // Every month value has to be an index inside R.array.months, or the lookup throws. Each
      // label keeps at most three characters, so a five-character entry becomes three characters
      // and a two-character one is unchanged.
      for (int i = 0; i < xLabels.size(); ++i) {
        String month = months[((Number)xLabels.get(i)).intValue()];
        Intrinsics.checkNotNullExpressionValue(month, "get(...)");
        labels.add(StringsKt.take(month, 3));
      }

      // The formatter is replaced on each emission, so labels track the latest month list.
      fragment.getBinding().lineChart.getXAxis().setValueFormatter(new TitleAxisFormatter(labels));

      // The three value settings act on whatever getData returns, so placing them before setData
      // would style the previous data object.
      fragment.getBinding().lineChart.setData(data);
      ((LineData)fragment.getBinding().lineChart.getData()).setValueFormatter(new ZeroBlankValueFormatter());
      ((LineData)fragment.getBinding().lineChart.getData()).setValueTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_primary));
      ((LineData)fragment.getBinding().lineChart.getData()).setValueTextSize(10F);
      fragment.getBinding().lineChart.animateY(1400, Easing.EaseInOutQuad);
    }

    return Unit.INSTANCE;
  }

  private static final Unit updateGroupedBarChart(ChartTab3Fragment fragment, ChartData chartData) {
    if (chartData == null) {
      // A null value only clears the bar chart; emptyView keeps the state that the line path last
      // set.
      fragment.getBinding().barChart.clear();
    } else {
      View emptyView = fragment.getBinding().emptyView;
      Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
      emptyView.setVisibility(8);

      // getChartData() must be a BarData, or the cast throws.
      BarData data = (BarData) chartData.getChartData();

      String[] months = fragment.getResources().getStringArray(R.array.months);
      Intrinsics.checkNotNullExpressionValue(months, "getStringArray(...)");
      ArrayList xLabels = chartData.getMonths();
      ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(xLabels, 10));

      for (int i = 0; i < xLabels.size(); ++i) {
        String month = months[((Number)xLabels.get(i)).intValue()];
        Intrinsics.checkNotNullExpressionValue(month, "get(...)");
        labels.add(StringsKt.take(month, 3));
      }

      // Nothing is drawn while data.getDataSets() has fewer than two elements. The chart keeps whatever it
      // showed before.
      if (data.getDataSets().size() >= 2) {
        fragment.getBinding().barChart.getXAxis().setValueFormatter(new TitleAxisFormatter(labels));
        // The axis runs from 0, set in onViewCreated, to the label count, so 12 labels give 0 to
        // 12, one unit per group.
        fragment.getBinding().barChart.getXAxis().setAxisMaximum(labels.size());

        fragment.getBinding().barChart.setData(data);
        ((BarData)fragment.getBinding().barChart.getData()).setValueFormatter(new ZeroBlankValueFormatter());
        ((BarData)fragment.getBinding().barChart.getData()).setValueTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_primary));
        ((BarData)fragment.getBinding().barChart.getData()).setValueTextSize(10F);

        // Worked numbers for five sets: (0.94 − 5 × 0.02) / 5 = 0.168. With the 0.06 and 0.02 passed
        // next, 5 × (0.168 + 0.02) + 0.06 = 1.0. The count follows data.getDataSets().size().
        int setCount = data.getDataSets().size();
        // Two sets give (0.94 − 0.04) / 2 = 0.45 and 2 × (0.45 + 0.02) + 0.06 = 1.0. Keeping each
        // group exactly one unit wide lines the groups up with the whole-number axis.
        fragment.getBinding().barChart.getBarData().setBarWidth((0.94F - setCount * 0.02F) / setCount);
        // groupBars places the current data's bars from x = 0 using the bar width, so it must run
        // after setData and setBarWidth.
        fragment.getBinding().barChart.groupBars(0F, 0.06F, 0.02F);

        fragment.getBinding().barChart.animateY(1400, Easing.EaseInOutQuad);
      }
    }

  return Unit.INSTANCE;
}

  /**
   * Throws when there is no parent fragment. The cast cannot fail, because every Fragment is a
   * ViewModelStoreOwner.
   */
  private static final ViewModelStoreOwner requireParentOwner(ChartTab3Fragment fragment) {
    Fragment parent = fragment.requireParentFragment();
    Intrinsics.checkNotNullExpressionValue(parent, "requireParentFragment(...)");
    return (ViewModelStoreOwner)parent;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Both charts are styled before any observer is attached, so the first emission draws on a
    // configured view.
    LineChart lineChart = getBinding().lineChart;
    lineChart.getDescription().setText("");
    lineChart.setNoDataText("");

    lineChart.setExtraOffsets(5F, 0F, 5F, 0F);
    lineChart.setMaxVisibleValueCount(60);
    lineChart.setPinchZoom(true);
    lineChart.setDrawGridBackground(false);
    lineChart.setHighlightPerTapEnabled(false);
    lineChart.setHighlightPerDragEnabled(false);

    lineChart.getAxisLeft().setValueFormatter(new CompactValueFormatter());
    // The line chart starts at a zero baseline, and the bar chart below does the same.
    lineChart.getAxisLeft().setAxisMinimum(0F);
    lineChart.getAxisLeft().setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
    lineChart.getAxisRight().setEnabled(false);

    lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    lineChart.getXAxis().setDrawGridLines(false);
    // Granularity 1 keeps axis labels on whole-number positions.
    lineChart.getXAxis().setGranularity(1f);

    lineChart.getXAxis().setTextSize(10F);
    lineChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
    lineChart.getLegend().setEnabled(false);


// ---------- Bar
    BarChart barChart = getBinding().barChart;
    barChart.getDescription().setText("");
    barChart.setNoDataText("");

    barChart.setExtraOffsets(5F, 0F, 5F, 0F);
    barChart.setMaxVisibleValueCount(60);
    barChart.setPinchZoom(true);
    // Adds half a bar of padding at each end of the x range, so the outer bars stay visible.
    barChart.setFitBars(true);
    barChart.setDrawGridBackground(false);
    barChart.setDrawBarShadow(false);
    barChart.setHighlightPerTapEnabled(false);
    barChart.setHighlightPerDragEnabled(false);

    barChart.getAxisLeft().setValueFormatter(new CompactValueFormatter());
    barChart.getAxisLeft().setAxisMinimum(0F);
    barChart.getAxisLeft().setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
    barChart.getAxisRight().setEnabled(false);

    barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
    barChart.getXAxis().setDrawGridLines(false);
    barChart.getXAxis().setGranularity(1f);

    barChart.getXAxis().setTextSize(10F);
    // Centred labels sit in the middle of each one-unit span, under the grouped bars, not at the
    // span edges.
    barChart.getXAxis().setCenterAxisLabels(true);
    // A minimum of 0 matches the fromX that updateGroupedBarChart passes to groupBars.
    barChart.getXAxis().setAxisMinimum(0f);
    barChart.getXAxis().setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary));

    barChart.getLegend().setWordWrapEnabled(true);
    barChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    barChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
    barChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
    barChart.getLegend().setDrawInside(false);
    barChart.getLegend().setTextSize(12F);
    barChart.getLegend().setXEntrySpace(8F);
    barChart.getLegend().setTextColor(ContextCompat.getColor(barChart.getContext(), R.color.text_primary));

    // getUsageChartLive drives the line chart, and getStackedChartLive below drives the grouped
    // bars.
    LiveData lineChartData = getViewModel().getUsageChartLive();

    // Bound to the view lifecycle, these observers are removed when the view is destroyed, and a
    // new view registers its own.
    LifecycleOwner lineOwner = getViewLifecycleOwner();
    Function1 onChange = data -> updateLineChart(this, (ChartData) data);
    lineChartData.observe(lineOwner, new ChartTab3Observer(onChange));

    LiveData groupedChartData = getViewModel().getStackedChartLive();

    LifecycleOwner barOwner = getViewLifecycleOwner();
    onChange = data -> updateGroupedBarChart(this, (ChartData) data);
    groupedChartData.observe(barOwner, new ChartTab3Observer(onChange));
  }
}
