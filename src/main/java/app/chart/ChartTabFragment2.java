/*
 * Displays chart data from a view model that lives in the parent fragment's store, as a pie chart
 * of shares and a horizontal bar chart labelled by month. The constructor wires a lazily resolved
 * parent owner into the view model's store, factory and creation extras, so the parent is not
 * touched until the view model is first read. onViewCreated styles both charts once, then observes
 * three LiveData streams on the view lifecycle. The UI state fills the pie description, and the
 * pie and bar streams replace their chart's data or clear it on null. Tapping a pie slice sends
 * the slice's formatted value out as a fragment result.
 */
package app.chart;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.charts.ChartsViewModel;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import app.binding.FragmentChartTab1Binding;
import app.billing.tariff.NumberFormatter;
import app.menu.BaseToolbarFragment;

import kotlin.Function;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tab fragment that shows the charts view model's data as a pie chart and a horizontal bar chart.
 */
public final class ChartTabFragment2 extends BaseToolbarFragment {

  /**
   * Property descriptor passed to the binding delegate's getValue in getBinding; index 0 is its
   * only entry.
   */
  static final KProperty[] bindingProperties = {Reflection.property1(new PropertyReference1Impl(ChartTabFragment2.class, "binding",
      "getBinding()Lcom/blogspot/zenravia/databinding/FragmentChartTab1Binding;", 0))};

  /**
   * Resolving this calls requireParentFragment, so it must first be read after the fragment is
   * attached, never in the constructor.
   */
  private final Lazy chartViewModel;
  /**
   * Delegate built from Binder, which binds the fragment's root view with
   * FragmentChartTab1Binding.bind.
   */
  private final ReadOnlyProperty binding =
      NumberFormatter.viewBinding(this, Binder.instance);

  public ChartTabFragment2() {
    // Passing the layout id lets Fragment inflate the layout itself, so no onCreateView override
    // is needed.
    super(R.layout.fragment_chart_tab_1);
    // The view model is shared with the parent fragment.
    Function0 ownerProducer = () -> {
      // requireParentFragment throws IllegalStateException when this fragment is not nested in
      // another fragment, so this tab only works as a child fragment.
      ViewModelStoreOwner owner = app.chart.ChartTabFragment2.this.requireParentFragment();
      Intrinsics.checkNotNullExpressionValue(owner, "requireParentFragment(...)");
      return owner;
    };
    // Shared by the store, extras and factory providers, so the parent is looked up once and all
    // three see the same owner; NONE mode adds no locking, so reads must stay on one thread.
    Lazy parentOwner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ParentOwnerProvider(ownerProducer));
    // The extras producer passed is null, so ExtrasProvider falls back to the parent's default
    // extras.
    chartViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ChartsViewModel.class),
        new StoreOwnerProvider(parentOwner), new ExtrasProvider(null, parentOwner),
        new FactoryProvider(this, parentOwner));
  }
  
  /**
   * Reads the binding through the delegate on each call rather than keeping it in a field of its
   * own.
   */
  private final FragmentChartTab1Binding getBinding() {
      return (FragmentChartTab1Binding)this.binding.getValue(this, bindingProperties[0]);
   }

   /**
    * The first call creates or fetches the ChartsViewModel in the parent's store; later calls
    * return that same instance.
    */
   private final ChartsViewModel getViewModel() {
      return (ChartsViewModel)this.chartViewModel.getValue();
   }

   /**
    * Runs on every UI state: formats the state's period using the fragment's context and shows it
    * as the pie description in the primary text color.
    */
   private static final Unit onViewCreated$updateDescription(ChartTabFragment2 fragment, ChartsViewModel.UiState state) {
      Context context = fragment.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
      String description = NumberFormatter.formatPeriod(context, state.getPeriod());
      fragment.getBinding().pieChart.getDescription().setText(description);
      PieChart pieChart = fragment.getBinding().pieChart;
      Context textContext = fragment.requireContext();
      pieChart.getDescription().setTextColor(ContextCompat.getColor(textContext, R.color.text_primary));
      return Unit.INSTANCE;
   }

   private static final Unit onViewCreated$updatePieChart(ChartTabFragment2 fragment, ChartData chartData) {
      // Null means there is no pie data: the empty view is shown and the chart cleared, so no
      // slices from an earlier value stay on screen.
      if (chartData == null) {
         View emptyView = fragment.getBinding().emptyView;
         Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
         // 0 is View.VISIBLE; the other branch uses 8, View.GONE, which also frees the empty
         // view's layout space.
         emptyView.setVisibility(0);
         fragment.getBinding().pieChart.clear();
      } else {
         View emptyView = fragment.getBinding().emptyView;
         Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
         emptyView.setVisibility(8);
         PieChart pieChart = fragment.getBinding().pieChart;
         // The value formatter, size and color below act on the PieData object just installed, so
         // they must follow setData and are reapplied on each update; PercentFormatter pairs with
         // setUsePercentValues(true), so entries 30 and 70 are labelled as 30 and 70 percent.
         pieChart.setData((PieData)chartData.getChartData());
         ((PieData)pieChart.getData()).setValueFormatter(new PercentFormatter(fragment.getBinding().pieChart));
         ((PieData)pieChart.getData()).setValueTextSize(12.0F);
         PieData pieData = (PieData)pieChart.getData();
         Context context = fragment.requireContext();
         pieData.setValueTextColor(ContextCompat.getColor(context, R.color.text_primary));
         // The 1400 ms vertical animation replays on every data change.
         pieChart.animateY(1400, Easing.EaseInOutQuad);
         // A new listener per update captures the current chartData, so a tap is formatted with
         // the decimals and currency of the data on screen.
         pieChart.setOnChartValueSelectedListener(new ChartTabFragment2.ValueSelectedListener(chartData, fragment));
         // The float sum passes through String.valueOf before BigDecimal so its short decimal text
         // is kept, e.g. 0.1f becomes 0.1 rather than the float's long binary expansion; the
         // center text puts the sum without currency on one line and the currency on the next.
         String total = NumberFormatter.formatSum(new BigDecimal(String.valueOf(((PieData)chartData.getChartData()).getYValueSum())), chartData.getDecimals(), "");
         String description = total + "\n" + chartData.getValuta();

         fragment.getBinding().pieChart.setCenterText(description);
      }

      return Unit.INSTANCE;
   }

   private static final Unit onViewCreated$updateBarChart(ChartTabFragment2 fragment, ChartData chartData) {
      // A null bar value only clears the chart; the empty view is driven by the pie stream alone.
      if (chartData == null) {
         fragment.getBinding().barChart.clear();
      } else {
         HorizontalBarChart barChart = fragment.getBinding().barChart;
         ArrayList months = chartData.getMonths();
         // Presized to the month count.
         ArrayList labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(months, 10));

         Object month;
         // Each month is truncated to an int and turned into text, so 3.0 becomes "3"; labels keep
         // the order of months.
         for(Iterator iterator = months.iterator(); iterator.hasNext(); labels.add(String.valueOf(((Number)month).intValue()))) {
            month = iterator.next();
         }

         // The formatter gets the label list; granularity 1, set in onViewCreated, makes the axis
         // step by whole values.
         barChart.getXAxis().setValueFormatter(new TitleAxisFormatter(labels));
         // As with the pie, the value formatter, color and size act on the BarData just installed,
         // so they follow setData and are reapplied per update.
         barChart.setData((BarData)chartData.getChartData());
         ((BarData)barChart.getData()).setValueFormatter(new ZeroBlankValueFormatter());
         ((BarData)barChart.getData()).setValueTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_primary));
         ((BarData)barChart.getData()).setValueTextSize(10.0F);
         barChart.animateY(1400, Easing.EaseInOutQuad);
      }

      return Unit.INSTANCE;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      LiveData liveData = this.getViewModel().getUiStateFlow();
      LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
      // Observers are bound to the view lifecycle, so they are removed when the view is destroyed
      // and added afresh when it is recreated, with no duplicates across back stack trips.
      Function1 function = state -> onViewCreated$updateDescription(this, (ChartsViewModel.UiState)state);
      // LiveData delivers to an observer only once its owner is at least started, so the chart
      // styling below is in place before the first state arrives even though this observer is
      // registered first.
      liveData.observe(lifecycleOwner, new FunctionObserver(function));
      PieChart pieChart = this.getBinding().pieChart;
      pieChart.getDescription().setTextSize(16.0F);
      // An empty no-data text leaves the chart blank; emptyView shows the empty state instead.
      pieChart.setNoDataText("");
      // Slices are drawn as percentages of the total, while the entries keep their raw values,
      // which ValueSelectedListener reads.
      pieChart.setUsePercentValues(true);
      pieChart.setExtraOffsets(5.0F, 0.0F, 5.0F, 0.0F);
      pieChart.setDragDecelerationFrictionCoef(0.95F);
      pieChart.setDrawHoleEnabled(true);
      Context context = pieChart.getContext();
      pieChart.setHoleColor(ContextCompat.getColor(context, R.color.background));
      pieChart.setTransparentCircleColor(-1);
      pieChart.setTransparentCircleAlpha(110);
      // A hole of 25 percent of the radius with a translucent ring out to 28 percent leaves a 3
      // percent band around the center text.
      pieChart.setHoleRadius(25.0F);
      pieChart.setTransparentCircleRadius(28.0F);
      // 270 degrees starts the first slice at the top, and touch rotation is off so that layout
      // stays fixed.
      pieChart.setRotationAngle(270.0F);
      pieChart.setRotationEnabled(false);
      context = pieChart.getContext();
      pieChart.setCenterTextColor(ContextCompat.getColor(context, R.color.text_primary));
      pieChart.setCenterTextSize(12.0F);
      // Null clears any highlighted slice.
      pieChart.highlightValues(null);
      context = pieChart.getContext();
      pieChart.setEntryLabelColor(ContextCompat.getColor(context, R.color.text_primary));
      pieChart.setEntryLabelTextSize(12.0F);
      Legend legend = pieChart.getLegend();
      legend.setWordWrapEnabled(true);
      legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
      legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
      legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
      // The legend sits centered below the chart, outside the drawing area, and wraps its entries
      // across lines.
      legend.setDrawInside(false);
      legend.setTextSize(12.0F);
      legend.setXEntrySpace(8.0F);
      context = pieChart.getContext();
      legend.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
      HorizontalBarChart barChartIncome = this.getBinding().barChart;
      barChartIncome.setExtraOffsets(5.0F, 0.0F, 5.0F, 0.0F);
      // Value labels are drawn only while fewer than 60 values are visible.
      barChartIncome.setMaxVisibleValueCount(60);
      barChartIncome.setPinchZoom(true);
      barChartIncome.setFitBars(true);
      barChartIncome.setDrawGridBackground(false);
      barChartIncome.setDrawBarShadow(false);
      // Tap and drag highlighting are off and no selection listener is set, so only pie slices
      // publish results.
      barChartIncome.setHighlightPerTapEnabled(false);
      barChartIncome.setHighlightPerDragEnabled(false);
      barChartIncome.setDrawValueAboveBar(false);
      XAxis xAxis = barChartIncome.getXAxis();
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
      xAxis.setDrawAxisLine(true);
      xAxis.setDrawGridLines(false);
      // Granularity 1 keeps x-axis labels at whole steps, one per bar, so none repeat at
      // fractional positions when zoomed.
      xAxis.setGranularity(1.0F);
      xAxis.setTextSize(10.0F);
      context = barChartIncome.getContext();
      xAxis.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
      // The left axis is hidden but still pinned at zero like the right one, so neither value
      // scale starts below zero.
      barChartIncome.getAxisLeft().setEnabled(false);
      barChartIncome.getAxisLeft().setAxisMinimum(0.0F);
      barChartIncome.getAxisRight().setValueFormatter(new CompactValueFormatter());
      barChartIncome.getAxisRight().setAxisMinimum(0.0F);
      context = barChartIncome.getContext();
      barChartIncome.getAxisRight().setTextColor(ContextCompat.getColor(context, R.color.text_primary));
      barChartIncome.getDescription().setText("");
      barChartIncome.setNoDataText("");
      barChartIncome.getLegend().setEnabled(false);
      // The data observers are added after all styling; each update goes through the update
      // methods above.
      liveData = this.getViewModel().getPieChartLive();
      lifecycleOwner = this.getViewLifecycleOwner();
      function = data -> onViewCreated$updatePieChart(this, (ChartData)data);
      liveData.observe(lifecycleOwner, new FunctionObserver(function));
      liveData = this.getViewModel().getBarChartLive();
      lifecycleOwner = this.getViewLifecycleOwner();
      function = data -> onViewCreated$updateBarChart(this, (ChartData)data);
      liveData.observe(lifecycleOwner, new FunctionObserver(function));
   }

   /** Publishes the selected pie slice's formatted value as a fragment result. */
   private static final class ValueSelectedListener implements OnChartValueSelectedListener {
      /**
       * Data whose decimals and currency format the tapped value.
       */
      final ChartData chartData;
      final ChartTabFragment2 fragment;

      ValueSelectedListener(ChartData chartData, ChartTabFragment2 fragment) {
      this.chartData = chartData;
      this.fragment = fragment;
   }

      @Override
      public void onNothingSelected() {
      }

      @Override
      public void onValueSelected(Entry e, Highlight h) {
         Intrinsics.checkNotNullParameter(e, "e");
         Intrinsics.checkNotNullParameter(h, "h");
         // Formats the entry's raw value, not the percentage drawn on the slice, with the data's
         // decimals and currency.
         String result = NumberFormatter.formatSum(new BigDecimal(String.valueOf(e.getY())), this.chartData.getDecimals(), this.chartData.getValuta());
         // The result goes to this fragment's parent fragment manager under key "tab_fragment",
         // with the text under "result_message"; a listener set there for that key receives it,
         // and a later result replaces one not yet delivered.
         FragmentKt.setFragmentResult(this.fragment, "tab_fragment", BundleKt.bundleOf(TuplesKt.to("result_message", result)));
      }
   }

   /**
    * Adapts a Kotlin function to a LiveData observer.
    */
   private static final class FunctionObserver implements Observer, FunctionAdapter {
      private final Function1 function;

      FunctionObserver(Function1 function) {
         Intrinsics.checkNotNullParameter(function, "function");
         this.function = function;
      }

      @Override
      public final void onChanged(Object p1) {
         // Passes each new value unchanged to the wrapped function.
         this.function.invoke(p1);
      }

      @Override
      public final Function getFunctionDelegate() {
         return this.function;
      }

      @Override
      public final boolean equals(Object other) {
         boolean result;
         if (other instanceof Observer && other instanceof FunctionAdapter) {
            result = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter)other).getFunctionDelegate());
         } else {
            result = false;
         }

         return result;
      }

      @Override
      public final int hashCode() {
         return this.getFunctionDelegate().hashCode();
      }
   }

   /**
    * Function reference object to FragmentChartTab1Binding.bind; the single instance is handed to
    * the binding delegate.
    */
   private static final class Binder extends FunctionReferenceImpl implements Function1 {
      public static final Binder instance = new Binder();

      Binder() {
         super(1, FragmentChartTab1Binding.class, "bind", "bind(Landroid/view/View;)Lcom/blogspot/zenravia/databinding/FragmentChartTab1Binding;", 0);
      }

      public FragmentChartTab1Binding bindView(View p1) {
         // A null view fails here, naming the parameter "p0", before bind runs.
         Intrinsics.checkNotNullParameter(p1, "p0");
         return FragmentChartTab1Binding.bind(p1);
      }

      @Override
      public Object invoke(Object view) {
         return this.bindView((View)view);
      }
   }

   /** Prefers the parent owner's default factory, else the fragment's own. */
   private static final class FactoryProvider extends Lambda implements Function0 {
      private final Fragment $fragment;
      private final Lazy $parentOwner$delegate;

      FactoryProvider(Fragment fragment, Lazy parentOwner) {
         super(0);
         this.$fragment = fragment;
         this.$parentOwner$delegate = parentOwner;
      }

      @Override
      public final ViewModelProvider.Factory invoke() {
         // Reads the shared lazy, so this call may be the one that first resolves the parent.
         ViewModelStoreOwner owner = (ViewModelStoreOwner)this.$parentOwner$delegate.getValue();
         HasDefaultViewModelProviderFactory ownerWithDefaults;
         if (owner instanceof HasDefaultViewModelProviderFactory) {
            ownerWithDefaults = (HasDefaultViewModelProviderFactory)owner;
         } else {
            ownerWithDefaults = null;
         }

         if (ownerWithDefaults != null) {
            ViewModelProvider.Factory factory = ownerWithDefaults.getDefaultViewModelProviderFactory();
            if (factory != null) {
               return factory;
            }
         }

         // Used when the parent has no default factory or returns null for it.
         return this.$fragment.getDefaultViewModelProviderFactory();
      }
   }

   /** Uses the given extras if any, else the parent owner's default extras, else empty ones. */
   private static final class ExtrasProvider extends Lambda implements Function0 {
      private final Function0 $extrasProducer;
      private final Lazy $parentOwner$delegate;

      ExtrasProvider(Function0 extrasProducer, Lazy parentOwner) {
         super(0);
         this.$extrasProducer = extrasProducer;
         this.$parentOwner$delegate = parentOwner;
      }

      @Override
      public final CreationExtras invoke() {
         // The constructor receives null here, so resolution starts at the parent's default
         // extras, and Empty covers a parent without defaults.
         if (this.$extrasProducer != null) {
            CreationExtras extras = (CreationExtras)this.$extrasProducer.invoke();
            if (extras != null) {
               return extras;
            }
         }

         ViewModelStoreOwner owner = (ViewModelStoreOwner)this.$parentOwner$delegate.getValue();
         HasDefaultViewModelProviderFactory ownerWithDefaults = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
         if (ownerWithDefaults != null) {
            return ownerWithDefaults.getDefaultViewModelCreationExtras();
         }

         return CreationExtras.Empty.INSTANCE;
      }
   }

   /**
    * Supplies the parent's ViewModelStore, so this tab and any other child fragment asking the
    * same parent for ChartsViewModel get one shared instance.
    */
   private static final class StoreOwnerProvider extends Lambda implements Function0 {
      private final Lazy $parentOwner$delegate;

      StoreOwnerProvider(Lazy parentOwner) {
         super(0);
         this.$parentOwner$delegate = parentOwner;
      }

      @Override
      public final ViewModelStore invoke() {
         return ((ViewModelStoreOwner)this.$parentOwner$delegate.getValue()).getViewModelStore();
      }
   }

   private static final class ParentOwnerProvider extends Lambda implements Function0 {
      private final Function0 $provider;

      ParentOwnerProvider(Function0 provider) {
         super(0);
         this.$provider = provider;
      }

      @Override
      public final ViewModelStoreOwner invoke() {
         // Runs the producer from the constructor when the lazy is first read; the cast requires
         // that producer to return a ViewModelStoreOwner.
         return (ViewModelStoreOwner)this.$provider.invoke();
      }
   }
}
