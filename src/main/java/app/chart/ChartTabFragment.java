/*
 * Renders a pie chart of per-period values coloured by season and a horizontal bar chart, both fed
 * by LiveData from a ChartsViewModel kept in the parent fragment's store. onCreate resolves the
 * four season colours, onViewCreated styles both charts and then registers three observers, and
 * each emission rebinds one chart or the pie's description. Tapping a pie slice sends the
 * formatted amount to the parent through a fragment result. The fragment must be nested inside
 * another fragment, because the view model's owner comes from requireParentFragment.
 */
package app.chart;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelStoreOwner;

import app.billing.tariff.NumberFormatter;
import app.binding.FragmentChartTab5Binding;
import app.menu.BaseToolbarFragment;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.charts.ChartsViewModel;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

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

public final class ChartTabFragment extends BaseToolbarFragment {

    /**
     * Property metadata handed to the binding delegate's getValue; index 0 is the binding
     * property.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(ChartTabFragment.class, "binding", "getBinding()Lcom/blogspot/zenravia/databinding/FragmentChartTab5Binding;", 0))};

    /**
     * Resolved colour ints, set in onCreate and read by the legend and by bindPieChart's slice
     * colouring.
     */
    private int springColor;
    private int summerColor;
    private int autumnColor;
    private int winterColor;

    /**
     * Maps the fragment's view to FragmentChartTab5Binding through ViewBinderFunction.
     */
    private final ReadOnlyProperty bindingDelegate;

    /**
     * Created lazily on first getViewModel call, not at construction time.
     */
    private final Lazy viewModel;

    public ChartTabFragment() {
        super(R.layout.fragment_chart_tab_5);
        ChartTabFragment tab = ChartTabFragment.this;
        // Deferring the parent lookup matters: requireParentFragment would throw if it ran in the
        // constructor, before the fragment is attached.
        Function0 ownerProducer = (Function0)(new ParentOwnerSupplier((Function0)(new Function0() {
            public final ViewModelStoreOwner invoke() {
                return parentOwner(tab);
            }
        })));
        // LazyThreadSafetyMode.NONE adds no locking, so the owner must be first read from one
        // thread; the store, extras and factory suppliers below all share this one lazy owner.
        Lazy owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, ownerProducer);
        // The extras supplier gets a null producer, so extras always come from the owner's
        // defaults or are empty.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ChartsViewModel.class), (Function0)(new ViewModelStoreSupplier(owner)), (Function0)(new CreationExtrasSupplier((Function0)null, owner)), (Function0)(new FactorySupplier((Fragment)ChartTabFragment.this, owner)));
        this.bindingDelegate = NumberFormatter.viewBinding((Fragment)this, (Function1)ViewBinderFunction.INSTANCE);
    }

    private final FragmentChartTab5Binding getBinding16() {
        return (FragmentChartTab5Binding)this.bindingDelegate.getValue((Fragment)this, delegatedProperties[0]);
    }

    private final ChartsViewModel getViewModel() {
        return (ChartsViewModel)this.viewModel.getValue();
    }

    // Months are encoded as year * 100 + zero-based month index
    private static final Unit bindPieChart(final ChartTabFragment fragment, ChartData data) {

        int i = 0;
        // A null emission shows the empty placeholder and wipes the pie instead of keeping stale
        // slices.
        if (data == null) {
            View emptyView = fragment.getBinding16().emptyView;
            Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
            emptyView.setVisibility(View.VISIBLE);
            fragment.getBinding16().pieChart.clear();
        } else {
            View emptyView = fragment.getBinding16().emptyView;
            Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
            emptyView.setVisibility(View.GONE);

            String[] monthNames = fragment.getResources().getStringArray(R.array.months);
            Intrinsics.checkNotNullExpressionValue(monthNames, "getStringArray(...)");
            ArrayList months = data.getMonths();
            // Slice colours, one per month, in the same order as the entries in dataSets.
            ArrayList colors = new ArrayList(CollectionsKt.collectionSizeOrDefault(months, 10));

            for (Object month : months) {
                int monthIndex = ((Number)month).intValue() % 100;
                // Month index 2 to 4 is spring, 5 to 7 summer, 8 to 10 autumn, and 0, 1 and 11
                // fall to winter; for example 202403 gives index 3 and the spring colour.
                colors.add(2 <= monthIndex && monthIndex < 5 ? fragment.springColor : (5 <= monthIndex && monthIndex < 8 ? fragment.summerColor : (8 <= monthIndex && monthIndex < 11 ? fragment.autumnColor : fragment.winterColor)));
            }

            ArrayList periods = data.getMonths();
            ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(periods, 10));

            for (Object month : periods) {
                int period = ((Number)month).intValue();
                // Period 202403 yields the first three characters of monthNames[3] followed by "
                // 2024".
                String monthName = monthNames[period % 100];
                Intrinsics.checkNotNullExpressionValue(monthName, "get(...)");
                labels.add(StringsKt.take(monthName, 3) + " " + period / 100);
            }

            // dataSets must be an Iterable of PieEntry with no more entries than months, otherwise
            // labels.get throws IndexOutOfBoundsException.
            for (Object entry : (Iterable)data.getDataSets()) {
                int next = i + 1;
                if (i < 0) {
                    // Guards the running index against wrapping negative once it passes
                    // Integer.MAX_VALUE.
                    CollectionsKt.throwIndexOverflow();
                }

                ((PieEntry)entry).setLabel((String)labels.get(i));
                i = next;
            }

            PieDataSet dataSet = new PieDataSet((List)data.getDataSets(), "");
            dataSet.setColors(colors);
            dataSet.setSliceSpace(1.0F);
            dataSet.setSelectionShift(10.0F);
            PieData pieData = new PieData(dataSet);
            // Given the chart because onViewCreated turned on percent values, so slices print as
            // percentages.
            pieData.setValueFormatter(new PercentFormatter(fragment.getBinding16().pieChart));
            pieData.setValueTextSize(12.0F);
            pieData.setValueTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_primary));

            fragment.getBinding16().pieChart.setData(pieData);
            fragment.getBinding16().pieChart.animateY(1400, Easing.EaseInOutQuad);

            // The listener captures this emission's data, so a later emission replaces it with one
            // carrying the new decimals and valuta.
            fragment.getBinding16().pieChart.setOnChartValueSelectedListener(new ValueSelectedListener(data, fragment));
        }

        return Unit.INSTANCE;
    }

    private static final Unit bindBarChart(final ChartTabFragment fragment, ChartData data) {
        // Only the bar chart is cleared here; the empty placeholder is driven by the pie binding
        // alone.
        if (data == null) {
            fragment.getBinding16().barChart.clear();
        } else {
            ArrayList months = data.getMonths();
            ArrayList titles = new ArrayList(CollectionsKt.collectionSizeOrDefault(months, 10));

            for (Object month : months) {
                // Titles are the raw period codes, such as "202403", not month names.
                titles.add(String.valueOf(((Number)month).intValue()));
            }

            // Bar x values are used as indexes into these titles.
            fragment.getBinding16().barChart.getXAxis().setValueFormatter(new TitleAxisFormatter(titles));
            // chartData must be a BarData here, unlike the pie path, which reads dataSets as a
            // list of PieEntry.
            fragment.getBinding16().barChart.setData((BarData)data.getChartData());
            ((BarData)fragment.getBinding16().barChart.getData()).setValueFormatter(new ZeroBlankValueFormatter());
            ((BarData)fragment.getBinding16().barChart.getData()).setValueTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_primary));
            ((BarData)fragment.getBinding16().barChart.getData()).setValueTextSize(10.0F);
            fragment.getBinding16().barChart.animateY(1400, Easing.EaseInOutQuad);
        }

        return Unit.INSTANCE;
    }

    private static final Unit showDescription(final ChartTabFragment fragment, final ChartsViewModel.UiState it) {
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // The period is formatted with the current context and shown as the pie chart's
        // description text.
        String periodDescription = NumberFormatter.formatPeriod(context, it.getPeriod());
        fragment.getBinding16().pieChart.getDescription().setText(periodDescription);
        fragment.getBinding16().pieChart.getDescription().setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_primary));
        return Unit.INSTANCE;
    }

    private static final ViewModelStoreOwner parentOwner(final ChartTabFragment fragment) {
        // Throws IllegalStateException when this fragment has no parent fragment, so it must be
        // hosted as a child fragment.
        Fragment parent = fragment.requireParentFragment();
        Intrinsics.checkNotNullExpressionValue(parent, "requireParentFragment(...)");
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        PieChart pieChart = getBinding16().pieChart;
        pieChart.getDescription().setTextSize(16.0F);
        pieChart.setNoDataText("");
        pieChart.setUsePercentValues(true);
        pieChart.setExtraOffsets(5.0F, 0.0F, 5.0F, 0.0F);
        pieChart.setDragDecelerationFrictionCoef(0.95F);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(pieChart.getContext(), R.color.background));
        // -1 is the opaque white colour int.
        pieChart.setTransparentCircleColor(-1);
        pieChart.setHoleRadius(25.0F);
        pieChart.setTransparentCircleRadius(30.0F);
        // 270 degrees puts the first slice at the top of the circle.
        pieChart.setRotationAngle(270.0F);
        pieChart.setRotationEnabled(false);
        pieChart.highlightValues(null);
        pieChart.setEntryLabelColor(ContextCompat.getColor(pieChart.getContext(), R.color.text_primary));
        pieChart.setEntryLabelTextSize(12.0F);
        Legend.LegendForm form;
        // The legend reads the season color fields, which stay 0 until onCreate has assigned them.
        LegendEntry springEntry = new LegendEntry(this.getString(R.string.chart_spring), form = Legend.LegendForm.DEFAULT, Float.NaN, Float.NaN, null, this.springColor);
        LegendEntry summerEntry = new LegendEntry(this.getString(R.string.chart_summer), form, Float.NaN, Float.NaN, null, this.summerColor);
        LegendEntry autumnEntry = new LegendEntry(this.getString(R.string.chart_autumn), form, Float.NaN, Float.NaN, null, this.autumnColor);
        LegendEntry winterEntry = new LegendEntry(this.getString(R.string.chart_winter), form, Float.NaN, Float.NaN, null, this.winterColor);
        Legend legend = pieChart.getLegend();
        legend.setWordWrapEnabled(true);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setTextSize(12.0F);
        legend.setXEntrySpace(8.0F);
        // Replaces the automatic legend with the four seasons, matching the colours bindPieChart
        // assigns per month.
        legend.setCustom(CollectionsKt.listOf(new LegendEntry[]{springEntry, summerEntry, autumnEntry, winterEntry}));
        legend.setTextColor(ContextCompat.getColor(pieChart.getContext(), R.color.text_primary));

        HorizontalBarChart barChart = getBinding16().barChart;
        barChart.setExtraOffsets(5.0F, 0.0F, 5.0F, 0.0F);
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(true);
        barChart.setFitBars(true);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.setDrawValueAboveBar(false);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0F);
        xAxis.setTextSize(10.0F);
        xAxis.setTextColor(ContextCompat.getColor(barChart.getContext(), R.color.text_primary));
        // Values are read off the right axis, drawn compactly; both axes start at zero, so bars
        // grow from the axis line.
        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisLeft().setAxisMinimum(0.0F);
        barChart.getAxisRight().setValueFormatter(new CompactValueFormatter());
        barChart.getAxisRight().setAxisMinimum(0.0F);
        barChart.getAxisRight().setTextColor(ContextCompat.getColor(barChart.getContext(), R.color.text_primary));
        barChart.getDescription().setText("");
        barChart.setNoDataText("");
        barChart.getLegend().setEnabled(false);

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        LiveData liveData = this.getViewModel().getComparisonChartLive();
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Function1 onChanged = value -> bindPieChart(ChartTabFragment.this, (ChartData)value);
        FunctionObserver observer = new FunctionObserver(onChanged);
        liveData.observe(lifecycleOwner, observer);

        liveData = this.getViewModel().getLegendChartLive();
        lifecycleOwner = this.getViewLifecycleOwner();
        onChanged = value -> bindBarChart(ChartTabFragment.this, (ChartData)value);
        observer = new FunctionObserver(onChanged);
        liveData.observe(lifecycleOwner, observer);

        // Despite its name this returns LiveData; each state updates only the pie description.
        liveData = this.getViewModel().getUiStateFlow();
        lifecycleOwner = this.getViewLifecycleOwner();
        onChanged = value -> showDescription(ChartTabFragment.this, (ChartsViewModel.UiState)value);
        observer = new FunctionObserver(onChanged);
        liveData.observe(lifecycleOwner, observer);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onViewCreated in the fragment lifecycle, so the legend and slices get the
        // resolved colours.
        int color = ContextCompat.getColor(this.requireContext(), R.color.spring);
        this.springColor = color;

        color = ContextCompat.getColor(this.requireContext(), R.color.summer);
        this.summerColor = color;

        color = ContextCompat.getColor(this.requireContext(), R.color.autumn);
        this.autumnColor = color;

        color = ContextCompat.getColor(this.requireContext(), R.color.winter);
        this.winterColor = color;
    }

}
