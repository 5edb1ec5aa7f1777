package app.chart;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.charts.ChartsViewModel;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

import app.binding.FragmentChartTab1Binding;
import app.billing.tariff.NumberFormatter;
import app.menu.BaseToolbarFragment;

import ce.l_2;

import de.i0_2;
import de.q_2;
import de.t_2;
import de.u_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import ke.h_2;

import coroutines.e0_2;

import p1.e1_2;
import p1.g1_2;
import p1.h1_2;
import p1.k0_2;
import p1.x_2;

/**
 * Tab fragment that shows the charts view model's data as a pie chart and a horizontal bar chart.
 */
public final class ChartTabFragment2 extends BaseToolbarFragment {

  /**
   * Property metadata for the binding delegate. getBinding reads entry 0.
   */
  static final h_2[] bindingProperties = {i0_2.e(new de.a0_2(ChartTabFragment2.class, "binding",
      "getBinding()Lcom/blogspot/zenravia/databinding/FragmentChartTab1Binding;", 0))};

  private final nd.j_2 chartViewModel;
  private final sc.a_2 binding =
      sc.b_2.a(this, Binder.instance);

  public ChartTabFragment2() {
    super(R.layout.fragment_chart_tab_1);
    // The view model is shared with the parent fragment.
    ce.a_2 ownerProducer = () -> {
      p1.h1_2 owner = app.chart.ChartTabFragment2.this.A1();
      t_2.d(owner, "requireParentFragment(...)");
      return owner;
    };
    nd.j_2 parentOwner = nd.k_2.b(nd.n_2.NONE, new ParentOwnerProvider(ownerProducer));
    chartViewModel = j1.s_2.b(this, i0_2.b(ChartsViewModel.class),
        new StoreOwnerProvider(parentOwner), new ExtrasProvider(null, parentOwner),
        new FactoryProvider(this, parentOwner));
  }
  
  private final FragmentChartTab1Binding getBinding() {
      return (FragmentChartTab1Binding)this.binding.d(this, bindingProperties[0]);
   }

   private final ChartsViewModel getViewModel() {
      return (ChartsViewModel)this.chartViewModel.getValue();
   }

   private static final e0_2 onViewCreated$updateDescription(ChartTabFragment2 fragment, ChartsViewModel.UiState state) {
      Context context = fragment.z1();
      t_2.d(context, "requireContext(...)");
      String description = NumberFormatter.formatPeriod(context, state.getPeriod());
      // The period text is written into the pie chart's description, not the bar chart's, whose
      // description stays empty.
      fragment.getBinding().c.getDescription().m(description);
      PieChart pieChart = fragment.getBinding().c;
      Context textContext = fragment.z1();
      pieChart.getDescription().h(h0.b_2.c(textContext, R.color.text_primary));
      return e0_2.a;
   }

   private static final e0_2 onViewCreated$updatePieChart(ChartTabFragment2 fragment, ChartData chartData) {
      if (chartData == null) {
         View emptyView = fragment.getBinding().d;
         t_2.d(emptyView, "emptyView");
         // 0 is View.VISIBLE. With no data, the empty view is shown in place of the pie.
         emptyView.setVisibility(0);
         fragment.getBinding().c.h();
      } else {
         View emptyView = fragment.getBinding().d;
         t_2.d(emptyView, "emptyView");
         // 8 is View.GONE, so the empty view takes no space while data is shown.
         emptyView.setVisibility(8);
         com.github.mikephil.charting.charts.b_2 pieChart = fragment.getBinding().c;
         pieChart.setData((f6.h_2)chartData.getChartData());
         ((f6.o_2)pieChart.getData()).u(new g6.e_2(fragment.getBinding().c));
         ((f6.o_2)pieChart.getData()).w(12.0F);
         f6.o_2 pieData = (f6.o_2)pieChart.getData();
         Context context = fragment.z1();
         pieData.v(h0.b_2.c(context, R.color.text_primary));
         pieChart.f(1400, c6.b_2.d);
         // A new listener is set on every emission, so a selection always formats with the current
         // data's decimals and currency.
         pieChart.setOnChartValueSelectedListener(new ChartTabFragment2.ValueSelectedListener(chartData, fragment));
         // The total goes through String.valueOf before BigDecimal so the float keeps its short
         // decimal form: 0.1f gives "0.1", while new BigDecimal(0.1f) would carry the float's full
         // binary expansion. An empty currency is passed because the currency goes on its own line
         // below.
         String total = NumberFormatter.formatSum(new BigDecimal(String.valueOf(((f6.o_2)chartData.getChartData()).z())), chartData.getDecimals(), "");
         String description = total + "\n" + chartData.getCurrency();

         fragment.getBinding().c.setCenterText(description);
      }

      return e0_2.a;
   }

   private static final e0_2 onViewCreated$updateBarChart(ChartTabFragment2 fragment, ChartData chartData) {
      // Only the pie updater toggles the empty view, so a null bar chart leaves it unchanged.
      if (chartData == null) {
         fragment.getBinding().b.h();
      } else {
         HorizontalBarChart barChart = fragment.getBinding().b;
         ArrayList months = chartData.getMonths();
         ArrayList labels = new ArrayList<>(od.p_2.r(months, 10));

         Object month;
         // Each month becomes an integer label, truncated by intValue, so a month of 3 becomes
         // "3". The labels keep the same order as the months.
         for(Iterator iterator = months.iterator(); iterator.hasNext(); labels.add(String.valueOf(((Number)month).intValue()))) {
            month = iterator.next();
         }

         barChart.getXAxis().N(new TitleAxisFormatter(labels));
         barChart.setData((f6.h_2)chartData.getChartData());
         ((f6.a_2)barChart.getData()).u(new ZeroBlankValueFormatter());
         ((f6.a_2)barChart.getData()).v(h0.b_2.c(fragment.z1(), R.color.text_primary));
         ((f6.a_2)barChart.getData()).w(10.0F);
         barChart.f(1400, c6.b_2.d);
      }

      return e0_2.a;
   }

   @Override
   public void V0(View view, Bundle savedInstanceState) {
      t_2.e(view, "view");
      super.V0(view, savedInstanceState);
      // The description follows the UI state's period and is refreshed on every emission.
      p1.e0_2 liveData = this.getViewModel().getUiStateFlow();
      x_2 lifecycleOwner = this.d0();
      l_2 function = state -> onViewCreated$updateDescription(this, (ChartsViewModel.UiState)state);
      liveData.h(lifecycleOwner, new FunctionObserver(function));
      PieChart pieChart = this.getBinding().c;
      pieChart.getDescription().i(16.0F);
      // No-data text stays empty so that only the separate empty view signals missing data.
      pieChart.setNoDataText("");
      // Slices are drawn as percentages, but the centre total is computed from the raw data
      // values.
      pieChart.setUsePercentValues(true);
      pieChart.u(5.0F, 0.0F, 5.0F, 0.0F);
      pieChart.setDragDecelerationFrictionCoef(0.95F);
      pieChart.setDrawHoleEnabled(true);
      Context context = pieChart.getContext();
      pieChart.setHoleColor(h0.b_2.c(context, R.color.background));
      // -1 is the ARGB int 0xFFFFFFFF, opaque white. The alpha of 110 out of 255 makes the ring
      // about 43% opaque.
      pieChart.setTransparentCircleColor(-1);
      pieChart.setTransparentCircleAlpha(110);
      pieChart.setHoleRadius(25.0F);
      pieChart.setTransparentCircleRadius(28.0F);
      // MPAndroidChart measures angles clockwise from three o'clock, so 270 starts the first slice
      // at the top. With rotation off, it stays there.
      pieChart.setRotationAngle(270.0F);
      pieChart.setRotationEnabled(false);
      context = pieChart.getContext();
      pieChart.setCenterTextColor(h0.b_2.c(context, R.color.text_primary));
      pieChart.setCenterTextSize(12.0F);
      pieChart.o(null);
      context = pieChart.getContext();
      pieChart.setEntryLabelColor(h0.b_2.c(context, R.color.text_primary));
      pieChart.setEntryLabelTextSize(12.0F);
      e6.e_2 legend = pieChart.getLegend();
      legend.M(true);
      legend.L(e6.e_2.f_2.BOTTOM);
      legend.J(e6.e_2.d_2.CENTER);
      legend.K(e6.e_2.e_3.HORIZONTAL);
      legend.H(false);
      legend.i(12.0F);
      legend.N(8.0F);
      context = pieChart.getContext();
      legend.h(h0.b_2.c(context, R.color.text_primary));
      HorizontalBarChart barChartIncome = this.getBinding().b;
      barChartIncome.u(5.0F, 0.0F, 5.0F, 0.0F);
      barChartIncome.setMaxVisibleValueCount(60);
      barChartIncome.setPinchZoom(true);
      barChartIncome.setFitBars(true);
      barChartIncome.setDrawGridBackground(false);
      barChartIncome.setDrawBarShadow(false);
      // The bar chart never highlights, so selecting a pie slice is the only way a result gets
      // published.
      barChartIncome.setHighlightPerTapEnabled(false);
      barChartIncome.setHighlightPerDragEnabled(false);
      barChartIncome.setDrawValueAboveBar(false);
      e6.g_2 xAxis = barChartIncome.getXAxis();
      xAxis.R(e6.g_2.a_2.BOTTOM);
      xAxis.H(true);
      xAxis.I(false);
      xAxis.K(1.0F);
      xAxis.i(10.0F);
      context = barChartIncome.getContext();
      xAxis.h(h0.b_2.c(context, R.color.text_primary));
      barChartIncome.getAxisLeft().g(false);
      barChartIncome.getAxisLeft().F(0.0F);
      barChartIncome.getAxisRight().N(new RightAxisValueFormatter());
      barChartIncome.getAxisRight().F(0.0F);
      context = barChartIncome.getContext();
      barChartIncome.getAxisRight().h(h0.b_2.c(context, R.color.text_primary));
      // An empty description and a hidden legend leave the bar chart with only its axes and bars.
      barChartIncome.getDescription().m("");
      barChartIncome.setNoDataText("");
      barChartIncome.getLegend().g(false);
      // Both charts are fully styled above before their data observers are registered, so incoming
      // data always lands on a configured chart.
      liveData = this.getViewModel().getPieChartLive();
      lifecycleOwner = this.d0();
      function = data -> onViewCreated$updatePieChart(this, (ChartData)data);
      liveData.h(lifecycleOwner, new FunctionObserver(function));
      liveData = this.getViewModel().getBarChartLive();
      lifecycleOwner = this.d0();
      function = data -> onViewCreated$updateBarChart(this, (ChartData)data);
      liveData.h(lifecycleOwner, new FunctionObserver(function));
   }

   /** Publishes the selected pie slice's formatted value as a fragment result. */
   private static final class ValueSelectedListener implements k6.d_2 {
      final ChartData chartData;
      final ChartTabFragment2 fragment;

      ValueSelectedListener(ChartData chartData, ChartTabFragment2 fragment) {
      this.chartData = chartData;
      this.fragment = fragment;
   }

      @Override
      public void a() {
      }

      @Override
      public void b(f6.j_2 e, h6.c_2 h) {
         t_2.e(e, "e");
         t_2.e(h, "h");
         // Same float-to-text step as the pie total, so the published value matches the digits
         // shown. It is sent with request key "tab_fragment" under "result_message", and a
         // listener must use both names.
         String result = NumberFormatter.formatSum(new BigDecimal(String.valueOf(e.c())), this.chartData.getDecimals(), this.chartData.getCurrency());
         j1.i_2.b(this.fragment, "tab_fragment", o0.c_2.a(nd.u_2.a("result_message", result)));
      }
   }

   private static final class FunctionObserver implements k0_2, de.n_2 {
      private final l_2 function;

      FunctionObserver(l_2 function) {
         t_2.e(function, "function");
         this.function = function;
      }

      @Override
      public final void a(Object p1) {
         this.function.j(p1);
      }

      @Override
      public final nd.g_2 b() {
         return this.function;
      }

      /**
       * Two observers are equal when they wrap equal functions, and hashCode uses the same
       * function, so the two stay consistent.
       */
      @Override
      public final boolean equals(Object other) {
         boolean result;
         if (other instanceof k0_2 && other instanceof de.n_2) {
            result = t_2.a(this.b(), ((de.n_2)other).b());
         } else {
            result = false;
         }

         return result;
      }

      @Override
      public final int hashCode() {
         return this.b().hashCode();
      }
   }

   /**
    * Turns the fragment's view into its FragmentChartTab1Binding for the binding delegate.
    */
   private static final class Binder extends q_2 implements l_2 {
      public static final Binder instance = new Binder();

      Binder() {
         super(1, FragmentChartTab1Binding.class, "bind", "bind(Landroid/view/View;)Lcom/blogspot/zenravia/databinding/FragmentChartTab1Binding;", 0);
      }

      public FragmentChartTab1Binding bindView(View p1) {
         t_2.e(p1, "p0");
         return FragmentChartTab1Binding.a(p1);
      }

      @Override
      public Object j(Object view) {
         return this.bindView((View)view);
      }
   }

   /** Prefers the parent owner's default factory, else the fragment's own. */
   private static final class FactoryProvider extends u_2 implements ce.a_2 {
      private final Fragment $fragment;
      private final nd.j_2 $parentOwner$delegate;

      FactoryProvider(Fragment fragment, nd.j_2 parentOwner) {
         super(0);
         this.$fragment = fragment;
         this.$parentOwner$delegate = parentOwner;
      }

      @Override
      public final e1_2.c_2 c() {
         h1_2 owner = j1.s_2.a(this.$parentOwner$delegate);
         p1.p_2 ownerWithDefaults;
         if (owner instanceof p1.p_2) {
            ownerWithDefaults = (p1.p_2)owner;
         } else {
            ownerWithDefaults = null;
         }

         if (ownerWithDefaults != null) {
            e1_2.c_2 factory = ownerWithDefaults.h();
            if (factory != null) {
               return factory;
            }
         }

         // Used when the parent owner offers no default factory or none is set.
         return this.$fragment.h();
      }
   }

   /** Uses the given extras if any, else the parent owner's default extras, else empty ones. */
   private static final class ExtrasProvider extends u_2 implements ce.a_2 {
      private final ce.a_2 $extrasProducer;
      private final nd.j_2 $parentOwner$delegate;

      ExtrasProvider(ce.a_2 extrasProducer, nd.j_2 parentOwner) {
         super(0);
         this.$extrasProducer = extrasProducer;
         this.$parentOwner$delegate = parentOwner;
      }

      @Override
      public final s1.a_2 c() {
         if (this.$extrasProducer != null) {
            s1.a_2 extras = (s1.a_2)this.$extrasProducer.c();
            if (extras != null) {
               return extras;
            }
         }

         h1_2 owner = j1.s_2.a(this.$parentOwner$delegate);
         p1.p_2 ownerWithDefaults = owner instanceof p1.p_2 ? (p1.p_2)owner : null;
         if (ownerWithDefaults != null) {
            return ownerWithDefaults.i();
         }

         // Reached only when no extras were produced and the parent owner offers no defaults.
         return s1.a_2.b_2.c;
      }
   }

   /**
    * The store comes from the parent owner rather than this fragment, which is why the view model
    * instance is shared with the parent.
    */
   private static final class StoreOwnerProvider extends u_2 implements ce.a_2 {
      private final nd.j_2 $parentOwner$delegate;

      StoreOwnerProvider(nd.j_2 parentOwner) {
         super(0);
         this.$parentOwner$delegate = parentOwner;
      }

      @Override
      public final g1_2 c() {
         return j1.s_2.a(this.$parentOwner$delegate).m();
      }
   }

   /**
    * Yields the owner from the producer given in the constructor, which is the parent fragment.
    */
   private static final class ParentOwnerProvider extends u_2 implements ce.a_2 {
      private final ce.a_2 $provider;

      ParentOwnerProvider(ce.a_2 provider) {
         super(0);
         this.$provider = provider;
      }

      @Override
      public final h1_2 c() {
         return (h1_2)this.$provider.c();
      }
   }
}
