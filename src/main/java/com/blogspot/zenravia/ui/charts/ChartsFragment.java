package com.blogspot.zenravia.ui.charts;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.ChartData;
import com.blogspot.zenravia.model.events.ChartsUpdateEvent;
import com.blogspot.zenravia.ui.base.BaseFragment;
import com.blogspot.zenravia.utils.ChoiceLookup;
import com.blogspot.zenravia.utils.LabelsValueFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * One chart type per fragment, chosen by showChartType. All chart views sit in the layout, and
 * each case makes only its own view visible.
 */
public class ChartFragment extends BaseFragment implements ChartView {

    TextView vEmptyText;
    PieChart vPieChart;
    BarChart vBarChart;
    LineChart vLineChart;
    RecyclerView vList;
    RadarChart vRadarChart;

    private ChartPresenter presenter;
    /**
     * Created only in showChartType case 4. showEmptyList and showBarList need that call first, or
     * adapter is null.
     */
    private BarChartsAdapter adapter;

    // Three-letter month names for the given month indices
    private List<String> getMonthLabels(final Context context, ArrayList<Integer> data) {
        final List<String> labels = new ArrayList<>();
        for (int value : data) {
            labels.add(context.getResources().getStringArray(R.array.months)[value].substring(0, 3));
        }
        return labels;
    }


    /**
     * The keys must match the ones onCreate reads back.
     */
    public static ChartFragment newInstance(final int position, final int period) {
        final Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("period", period);
        final ChartFragment fragment = new ChartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showEmptyLineChart() {
        // The empty text stays visible until one of the show* data methods sets it to GONE.
        vEmptyText.setVisibility(View.VISIBLE);
        vLineChart.e();
    }

    @Override
    public void showEmptyPieChart() {
        vEmptyText.setVisibility(View.VISIBLE);
        vPieChart.e();
    }

    @Override
    public void showEmptyRadarChart() {
        vRadarChart.e();
        vEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyList() {
        adapter.setItems(new ArrayList<>());
        vEmptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyBarChartTab1() {
        vEmptyText.setVisibility(View.VISIBLE);
        vBarChart.e();
    }

    @Override
    public void showEmptyBarChartTab2() {
        vEmptyText.setVisibility(View.VISIBLE);
        vBarChart.e();
    }

    @Override
    public void showLineChart(final ChartData<LineData> data) {
        vEmptyText.setVisibility(View.GONE);
        e.a.a.b("XAxisTitles showTab3Chart " + data.getMonths());

        vLineChart.getDescription().setText(ChoiceLookup.getLabel(vLineChart.getContext(), data.getDescription()));
        // Uses the fragment's getContext(), which is null when the fragment is not attached.
        vLineChart.getXAxis().a(new LabelsValueFormatter(getMonthLabels(getContext(), data.getMonths())));
        vLineChart.setData(data.getData());
    }

    @Override
    public void showPieChart(final ChartData<PieData> data) {
        vEmptyText.setVisibility(View.GONE);
        vPieChart.getDescription().setText(ChoiceLookup.getLabel(vPieChart.getContext(), data.getDescription()));
        vPieChart.setData(data.getData());
    }

    @Override
    public void showBarChartTab1(final ChartData<BarData> data) {
        vEmptyText.setVisibility(View.GONE);

        e.a.a.b("XAxisTitles showTab1Chart " + data.getMonths());
        vBarChart.getDescription().setText(ChoiceLookup.getLabel(vBarChart.getContext(), data.getDescription()));
        vBarChart.getXAxis().a(new LabelsValueFormatter(getMonthLabels(getContext(), data.getMonths())));
        vBarChart.setData(data.getData());
    }

    @Override
    public void showBarChartTab2(final ChartData<BarData> data) {
        vEmptyText.setVisibility(View.GONE);
        vBarChart.getDescription().setText(ChoiceLookup.getLabel(vBarChart.getContext(), data.getDescription()));

        e.a.a.b("XAxisTitles showTab2Chart " + data.getMonths());
        vBarChart.getXAxis().a(new LabelsValueFormatter(getMonthLabels(getContext(), data.getMonths())));
        // Only tab 2 passes the month count to the x axis.
        vBarChart.getXAxis().b(data.getMonths().size());
        vBarChart.setData(data.getData());
        vBarChart.a(0f, 0.06f, 0.02f);
    }

    @Override
    public void showRadarChart(final ChartData<RadarData> data) {
        vEmptyText.setVisibility(View.GONE);
        vRadarChart.getDescription().setText(ChoiceLookup.getLabel(vRadarChart.getContext(), data.getDescription()));
        vRadarChart.getXAxis().a(new LabelsValueFormatter(getMonthLabels(getContext(), data.getMonths())));
        vRadarChart.setData(data.getData());
    }

    @Override
    public void showBarList(final List<ChartData<BarData>> data) {
        vEmptyText.setVisibility(View.GONE);
        adapter.setItems(data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built once per fragment instance. getArguments() is null unless the
        // fragment came from newInstance.
        if (presenter == null) {
            int position = getArguments().getInt("position");
            int period = getArguments().getInt("period");
            presenter = new ChartPresenter(position, period);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chart, container, false);
    }

    /**
     * presenter.update runs first. Then every chart gets the same 1400 and EaseInOutQuad call,
     * whether it is visible or not.
     */
    @Subscribe
    public void onEvent(final ChartsUpdateEvent event) {
        presenter.update(event.value);
        vPieChart.a(1400, Easing.EasingOption.EaseInOutQuad);
        vBarChart.a(1400, Easing.EasingOption.EaseInOutQuad);
        vLineChart.a(1400, Easing.EasingOption.EaseInOutQuad);
        vRadarChart.a(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with attachView in onResume.
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is attached before loadData, so data loaded here can reach this fragment's
        // show* methods.
        presenter.attachView(this);
        presenter.loadData();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 0 is pie, 1 is bar tab 1, 2 is bar tab 2, 3 is line, 4 is a list of bar charts and 5 is
     * radar. Any other value shows nothing. It must run before the matching show* or showEmpty*
     * call.
     */
    @Override
    public void showChartType(final int type) {
        switch (type) {
            case 5:
                vRadarChart.setVisibility(View.VISIBLE);
                vRadarChart.setRotationEnabled(false);
                vRadarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onNothingSelected() {
                    }

                    @Override
                    public void onValueSelected(final Entry e, final Highlight h) {
                        // A selection without an entry is ignored.
                        if (e == null) return;
                        ChartFragment.this.showMessage(String.valueOf(e.c()));
                    }
                });
                vRadarChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                vRadarChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                vRadarChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
                vRadarChart.getLegend().b(false);
                vRadarChart.getLegend().a(10f);

                vRadarChart.getDescription().a(10f);
                // The library draws this text when a chart has no data. Leaving it empty lets
                // vEmptyText show alone.
                vRadarChart.setNoDataText("");

                break;
            case 4:
                vList.setVisibility(View.VISIBLE);
                // Each call makes a new adapter, so rows from an earlier adapter are dropped.
                adapter = new BarChartsAdapter();
                vList.setAdapter(adapter);
                // Changes to the items do not change the RecyclerView's own size.
                vList.setHasFixedSize(true);
                vList.setLayoutManager(new LinearLayoutManager(getContext()));
                break;

            case 3:
                vLineChart.setVisibility(View.VISIBLE);
                vLineChart.a(5f, 0f, 5f, 0f);

                vLineChart.setMaxVisibleValueCount(60);
                vLineChart.setPinchZoom(true);
                vLineChart.setDrawGridBackground(false);
                vLineChart.setHighlightPerTapEnabled(false);
                vLineChart.setHighlightPerDragEnabled(false);
                vLineChart.getAxisLeft().a(new b.c.a.a.e.g());
                vLineChart.getAxisLeft().c(0f);
                vLineChart.getAxisRight().a(false);
                vLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                vLineChart.getXAxis().c(false);
                vLineChart.getXAxis().d(1f);
                vLineChart.getXAxis().a(10f);

                vLineChart.getLegend().c(true);
                vLineChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                vLineChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                vLineChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
                vLineChart.getLegend().b(false);
                vLineChart.getLegend().a(10f);
                vLineChart.getLegend().b(8f);
                vLineChart.getDescription().a(10f);
                vLineChart.setNoDataText("");
                break;

            case 2:
                // Unlike case 1, this case leaves values above the bars and adds two more x-axis
                // settings.
                vBarChart.setVisibility(View.VISIBLE);
                vBarChart.a(5f, 0f, 5f, 0f);
                vBarChart.setMaxVisibleValueCount(60);
                vBarChart.setPinchZoom(true);
                vBarChart.setFitBars(true);
                vBarChart.setDrawGridBackground(false);
                vBarChart.setDrawBarShadow(false);
                vBarChart.setHighlightPerTapEnabled(false);
                vBarChart.setHighlightPerDragEnabled(false);
                vBarChart.getAxisLeft().a(new b.c.a.a.e.g());
                vBarChart.getAxisLeft().c(0f);
                vBarChart.getAxisRight().a(false);
                vBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                vBarChart.getXAxis().c(false);
                vBarChart.getXAxis().d(1f);
                vBarChart.getXAxis().a(10f);
                vBarChart.getXAxis().b(true);
                vBarChart.getXAxis().c(0f);

                vBarChart.getLegend().c(true);
                vBarChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                vBarChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                vBarChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
                vBarChart.getLegend().b(false);
                vBarChart.getLegend().a(10f);
                vBarChart.getLegend().b(8f);
                vBarChart.getDescription().a(10f);
                vBarChart.setNoDataText("");
                break;

            case 1:
                vBarChart.setVisibility(View.VISIBLE);
                vBarChart.a(5f, 0f, 5f, 0f);
                vBarChart.setMaxVisibleValueCount(60);
                vBarChart.setPinchZoom(true);
                vBarChart.setFitBars(true);
                vBarChart.setDrawGridBackground(false);
                vBarChart.setDrawBarShadow(false);
                vBarChart.setHighlightPerTapEnabled(false);
                vBarChart.setHighlightPerDragEnabled(false);
                vBarChart.setDrawValueAboveBar(false);

                vBarChart.getAxisLeft().a(new b.c.a.a.e.g());
                vBarChart.getAxisLeft().c(0f);
                vBarChart.getAxisRight().a(false);

                vBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                vBarChart.getXAxis().c(false);
                vBarChart.getXAxis().d(1f);
                vBarChart.getXAxis().a(10f);

                vBarChart.getLegend().c(true);
                vBarChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                vBarChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                vBarChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
                vBarChart.getLegend().b(false);
                vBarChart.getLegend().a(10f);
                vBarChart.getLegend().b(8f);
                vBarChart.getDescription().a(10f);
                vBarChart.setNoDataText("");
                break;

            case 0:
                vPieChart.setVisibility(View.VISIBLE);
                // Each slice is shown as a percentage of the total.
                vPieChart.setUsePercentValues(true);
                vPieChart.a(5f, 0f, 5f, 0f);
                vPieChart.setDragDecelerationFrictionCoef(0.95f);
                vPieChart.setDrawHoleEnabled(true);
                vPieChart.setHoleColor(ContextCompat.getColor(getContext(), R.color.background));
                // -1 is the color int 0xFFFFFFFF, opaque white.
                vPieChart.setTransparentCircleColor(-1);
                // 110 of 255, about 43 percent opacity.
                vPieChart.setTransparentCircleAlpha(110);
                // 25 and 28 percent of the pie radius, which leaves a translucent ring 3 percent
                // wide.
                vPieChart.setHoleRadius(25f);
                vPieChart.setTransparentCircleRadius(28f);
                vPieChart.setRotationAngle(0);
                vPieChart.setRotationEnabled(false);
                vPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onNothingSelected() {
                    }

                    @Override
                    public void onValueSelected(final Entry e, final Highlight h) {
                        if (e == null) return;
                        ChartFragment.this.showMessage(String.valueOf(e.c()));
                    }
                });
                vPieChart.getLegend().c(true);
                vPieChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
                vPieChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                vPieChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
                vPieChart.getLegend().b(false);
                vPieChart.getLegend().a(10f);
                vPieChart.getLegend().b(8f);
                vPieChart.a(null);
                vPieChart.setEntryLabelColor(Color.BLACK);
                vPieChart.setEntryLabelTextSize(10f);
                vPieChart.getDescription().a(10f);
                vPieChart.setNoDataText("");
                break;
        }
    }
}
