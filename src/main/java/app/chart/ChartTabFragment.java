package app.chart;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.billing.tariff.NumberFormatter;
import app.binding.FragmentChartTab5Binding;
import app.menu.BaseToolbarFragment;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.charts.ChartsViewModel;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

import de.i0_2;
import de.t_2;

import e6.f_2;

import f6.o_2;
import f6.q_2;

import java.util.ArrayList;
import java.util.List;

import ke.h_2;

import coroutines.e0_2;

import od.p_2;

import p1.h1_2;
import p1.x_2;

public final class ChartTabFragment extends BaseToolbarFragment {

    static final h_2[] delegatedProperties = {i0_2.e(new de.a0_2(ChartTabFragment.class, "binding", "getBinding()Lcom/blogspot/zenravia/databinding/FragmentChartTab5Binding;", 0))};

    private int springColor;
    private int summerColor;
    private int autumnColor;
    private int winterColor;

    private final sc.a_2 bindingDelegate;

    private final nd.j_2 viewModel;

    public ChartTabFragment() {
        super(R.layout.fragment_chart_tab_5);
        ChartTabFragment tab = ChartTabFragment.this;
        ce.a_2 ownerProducer = (ce.a_2)(new ParentOwnerSupplier((ce.a_2)(new ce.a_2() {
            public final h1_2 c() {
                return parentOwner(tab);
            }
        })));
        nd.j_2 owner = nd.k_2.b(nd.n_2.NONE, ownerProducer);
        this.viewModel = j1.s_2.b(this, i0_2.b(ChartsViewModel.class), (ce.a_2)(new ViewModelStoreSupplier(owner)), (ce.a_2)(new CreationExtrasSupplier((ce.a_2)null, owner)), (ce.a_2)(new FactorySupplier((Fragment)ChartTabFragment.this, owner)));
        this.bindingDelegate = sc.b_2.a((Fragment)this, (ce.l_2)ViewBinderFunction.INSTANCE);
    }

    private final FragmentChartTab5Binding getBinding16() {
        return (FragmentChartTab5Binding)this.bindingDelegate.d((Fragment)this, delegatedProperties[0]);
    }

    private final ChartsViewModel getViewModel() {
        return (ChartsViewModel)this.viewModel.getValue();
    }

    // Months are encoded as year * 100 + zero-based month index
    private static final e0_2 bindPieChart(final ChartTabFragment fragment, ChartData data) {

        int i = 0;
        if (data == null) {
            View emptyView = fragment.getBinding16().emptyView;
            t_2.d(emptyView, "emptyView");
            emptyView.setVisibility(View.VISIBLE);
            fragment.getBinding16().pieChart.h();
        } else {
            View emptyView = fragment.getBinding16().emptyView;
            t_2.d(emptyView, "emptyView");
            emptyView.setVisibility(View.GONE);

            String[] monthNames = fragment.getResources().getStringArray(R.array.months);
            t_2.d(monthNames, "getStringArray(...)");
            // Colors and labels are built as parallel lists, one per month in the same order, so
            // index i of each refers to the same period.
            ArrayList months = data.getMonths();
            ArrayList colors = new ArrayList(p_2.r(months, 10));

            for (Object month : months) {
                // Season by zero-based month: 2..4 spring, 5..7 summer, 8..10 autumn, anything
                // else (11, 0, 1) winter. For example, 202311 gives 11, which is winter.
                int monthIndex = ((Number)month).intValue() % 100;
                colors.add(2 <= monthIndex && monthIndex < 5 ? fragment.springColor : (5 <= monthIndex && monthIndex < 8 ? fragment.summerColor : (8 <= monthIndex && monthIndex < 11 ? fragment.autumnColor : fragment.winterColor)));
            }

            ArrayList periods = data.getMonths();
            ArrayList labels = new ArrayList(p_2.r(periods, 10));

            for (Object month : periods) {
                int period = ((Number)month).intValue();
                // The month part indexes the months string array directly, so it must stay within
                // that array's length. For example, 202403 selects monthNames[3] and year 2024.
                String monthName = monthNames[period % 100];
                t_2.d(monthName, "get(...)");
                labels.add(me.r_2.O0(monthName, 3) + " " + period / 100);
            }

            // Each data set takes the label at its own position, so there must be no more data
            // sets than months.
            for (Object entry : (Iterable)data.getDataSets()) {
                int next = i + 1;
                if (i < 0) {
                    p_2.q();
                }

                ((q_2)entry).k((String)labels.get(i));
                i = next;
            }

            f6.p_2 dataSet = new f6.p_2((List)data.getDataSets(), "");
            dataSet.B0(colors);
            dataSet.K0(1.0F);
            dataSet.J0(10.0F);
            f6.h_2 pieData = new o_2(dataSet);
            pieData.u(new g6.e_2(fragment.getBinding16().pieChart));
            pieData.w(12.0F);
            pieData.v(h0.b_2.c(fragment.requireContext(), R.color.text_primary));

            fragment.getBinding16().pieChart.setData(pieData);
            fragment.getBinding16().pieChart.f(1400, c6.b_2.d);

            // A new listener is set on every emission so that a selection formats with the current
            // data's decimals and valuta.
            fragment.getBinding16().pieChart.setOnChartValueSelectedListener(new ValueSelectedListener(data, fragment));
        }

        return e0_2.a;
    }

    private static final e0_2 bindBarChart(final ChartTabFragment fragment, ChartData data) {
        // Only the pie toggles emptyView; a null bar value just resets the bar chart.
        if (data == null) {
            fragment.getBinding16().barChart.h();
        } else {
            ArrayList months = data.getMonths();
            ArrayList titles = new ArrayList(p_2.r(months, 10));

            for (Object month : months) {
                // Titles are the raw encoded periods, for example "202403", and TitleAxisFormatter
                // looks them up by bar position.
                titles.add(String.valueOf(((Number)month).intValue()));
            }

            // The axis formatter is set before the data so the first draw already uses these
            // titles.
            fragment.getBinding16().barChart.getXAxis().N(new TitleAxisFormatter(titles));
            fragment.getBinding16().barChart.setData((f6.h_2)data.getChartData());
            ((f6.a_2)fragment.getBinding16().barChart.getData()).u(new ZeroBlankValueFormatter());
            ((f6.a_2)fragment.getBinding16().barChart.getData()).v(h0.b_2.c(fragment.requireContext(), R.color.text_primary));
            ((f6.a_2)fragment.getBinding16().barChart.getData()).w(10.0F);
            fragment.getBinding16().barChart.f(1400, c6.b_2.d);
        }

        return e0_2.a;
    }

    private static final e0_2 showDescription(final ChartTabFragment fragment, final ChartsViewModel.UiState it) {
        Context context = fragment.requireContext();
        t_2.d(context, "requireContext(...)");
        String periodDescription = NumberFormatter.formatPeriod(context, it.getPeriod());
        // The pie description shows the selected period, refreshed on every UI state emission.
        fragment.getBinding16().pieChart.getDescription().m(periodDescription);
        fragment.getBinding16().pieChart.getDescription().h(h0.b_2.c(fragment.requireContext(), R.color.text_primary));
        return e0_2.a;
    }

    /**
     * requireParentFragment throws IllegalStateException if this tab is not nested in a parent
     * fragment. The view model is therefore shared with that parent and its other tabs.
     */
    private static final h1_2 parentOwner(final ChartTabFragment fragment) {
        Fragment parent = fragment.requireParentFragment();
        t_2.d(parent, "requireParentFragment(...)");
        return parent;
    }

    /**
     * Styling is applied once per view; observers use the view lifecycle owner so they stop when
     * the view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        t_2.e(view, "view");
        super.onViewCreated(view, savedInstanceState);

        PieChart pieChart = getBinding16().pieChart;
        pieChart.getDescription().i(16.0F);
        pieChart.setNoDataText("");
        // With percent values on, slices are labelled as shares of the total rather than as raw
        // amounts; the raw amount is shown on selection.
        pieChart.setUsePercentValues(true);
        pieChart.u(5.0F, 0.0F, 5.0F, 0.0F);
        pieChart.setDragDecelerationFrictionCoef(0.95F);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(h0.b_2.c(pieChart.getContext(), R.color.background));
        pieChart.setTransparentCircleColor(-1);
        pieChart.setHoleRadius(25.0F);
        pieChart.setTransparentCircleRadius(30.0F);
        // An angle of 270 degrees starts the first slice at the top; rotation is disabled so it
        // stays there.
        pieChart.setRotationAngle(270.0F);
        pieChart.setRotationEnabled(false);
        pieChart.o(null);
        pieChart.setEntryLabelColor(h0.b_2.c(pieChart.getContext(), R.color.text_primary));
        pieChart.setEntryLabelTextSize(12.0F);
        e6.e_2.c_2 form;
        // The legend reads the season color fields, which stay 0 until w0 has assigned them.
        f_2 springEntry = new f_2(this.getString(R.string.chart_spring), form = e6.e_2.c_2.DEFAULT, Float.NaN, Float.NaN, null, this.springColor);
        f_2 summerEntry = new f_2(this.getString(R.string.chart_summer), form, Float.NaN, Float.NaN, null, this.summerColor);
        f_2 autumnEntry = new f_2(this.getString(R.string.chart_autumn), form, Float.NaN, Float.NaN, null, this.autumnColor);
        f_2 winterEntry = new f_2(this.getString(R.string.chart_winter), form, Float.NaN, Float.NaN, null, this.winterColor);
        e6.e_2 legend = pieChart.getLegend();
        legend.M(true);
        legend.L(e6.e_2.f_2.BOTTOM);
        legend.J(e6.e_2.d_2.CENTER);
        legend.K(e6.e_2.e_3.HORIZONTAL);
        legend.H(false);
        legend.i(12.0F);
        legend.N(8.0F);
        legend.G(p_2.l(new f_2[]{springEntry, summerEntry, autumnEntry, winterEntry}));
        legend.h(h0.b_2.c(pieChart.getContext(), R.color.text_primary));

        HorizontalBarChart barChart = getBinding16().barChart;
        barChart.u(5.0F, 0.0F, 5.0F, 0.0F);
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(true);
        barChart.setFitBars(true);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        // Tap and drag highlighting are off, so the bar chart never reports a selection.
        barChart.setHighlightPerTapEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setDrawValueAboveBar(false);
        e6.g_2 xAxis = barChart.getXAxis();
        xAxis.R(e6.g_2.a_2.BOTTOM);
        xAxis.H(true);
        xAxis.I(false);
        xAxis.K(1.0F);
        xAxis.i(10.0F);
        xAxis.h(h0.b_2.c(barChart.getContext(), R.color.text_primary));
        barChart.getAxisLeft().g(false);
        barChart.getAxisLeft().F(0.0F);
        // The right axis carries the value scale, so it gets the compact k/M formatting.
        barChart.getAxisRight().N(new CompactValueFormatter());
        barChart.getAxisRight().F(0.0F);
        barChart.getAxisRight().h(h0.b_2.c(barChart.getContext(), R.color.text_primary));
        barChart.getDescription().m("");
        barChart.setNoDataText("");
        barChart.getLegend().g(false);

        p1.e0_2 liveData = this.getViewModel().getComparisonChartLive();
        x_2 lifecycleOwner = this.getViewLifecycleOwner();
        ce.l_2 onChanged = value -> bindPieChart(ChartTabFragment.this, (ChartData)value);
        FunctionObserver observer = new FunctionObserver(onChanged);
        liveData.h(lifecycleOwner, observer);

        liveData = this.getViewModel().getLegendChartLive();
        lifecycleOwner = this.getViewLifecycleOwner();
        onChanged = value -> bindBarChart(ChartTabFragment.this, (ChartData)value);
        observer = new FunctionObserver(onChanged);
        liveData.h(lifecycleOwner, observer);

        liveData = this.getViewModel().getUiStateFlow();
        lifecycleOwner = this.getViewLifecycleOwner();
        onChanged = value -> showDescription(ChartTabFragment.this, (ChartsViewModel.UiState)value);
        observer = new FunctionObserver(onChanged);
        liveData.h(lifecycleOwner, observer);
    }

    @Override
    public void w0(Bundle savedInstanceState) {
        super.w0(savedInstanceState);

        int color = h0.b_2.c(this.requireContext(), R.color.spring);
        this.springColor = color;

        color = h0.b_2.c(this.requireContext(), R.color.summer);
        this.summerColor = color;

        color = h0.b_2.c(this.requireContext(), R.color.autumn);
        this.autumnColor = color;

        color = h0.b_2.c(this.requireContext(), R.color.winter);
        this.winterColor = color;
    }

}
