package com.blogspot.zenravia.ui.charts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.ChartData;
import com.blogspot.zenravia.utils.ChoiceLookup;
import com.blogspot.zenravia.utils.LabelsValueFormatter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one BarChart per ChartData row. Every bind restyles the recycled chart in full before
 * applying that row's data, so no setting leaks from a previously bound item.
 */
public class BarChartsAdapter extends RecyclerView.Adapter<BarChartsAdapter.ViewHolder> {

    /**
     * Owned by the adapter. setItems copies into it, so later changes to the caller's list reach
     * the rows only through the next setItems.
     */
    private List<ChartData<BarData>> items = new ArrayList<>();

    // Three-letter month names for the given month indices
    private List<String> getMonthLabels(final Context context, final ArrayList<Integer> data) {
        final List<String> labels = new ArrayList<>();
        for (final int value : data) {
            labels.add(context.getResources().getStringArray(R.array.months)[value].substring(0, 3));
        }
        return labels;
    }

    @Override
    public void onBindViewHolder(final BarChartsAdapter.ViewHolder holder, final int position) {
        final ChartData<BarData> data = items.get(position);

        // This styling block matches tab 1 in ChartFragment.showChartType, case 1. Keep the two in
        // step.
        holder.vBarChart.a(5f, 0f, 5f, 0f);
        // Value labels are drawn only while fewer than 60 entries are visible.
        holder.vBarChart.setMaxVisibleValueCount(60);
        holder.vBarChart.setPinchZoom(true);
        holder.vBarChart.setFitBars(true);
        holder.vBarChart.setDrawGridBackground(false);
        holder.vBarChart.setDrawBarShadow(false);
        holder.vBarChart.setHighlightPerTapEnabled(false);
        holder.vBarChart.setHighlightPerDragEnabled(false);
        holder.vBarChart.setDrawValueAboveBar(false);

        holder.vBarChart.getAxisLeft().a(new b.c.a.a.e.g());
        holder.vBarChart.getAxisLeft().c(0f);
        holder.vBarChart.getAxisRight().a(false);

        holder.vBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        holder.vBarChart.getXAxis().c(false);
        holder.vBarChart.getXAxis().d(1f);
        holder.vBarChart.getXAxis().a(10f);

        holder.vBarChart.getLegend().c(true);
        holder.vBarChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        holder.vBarChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        holder.vBarChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
        holder.vBarChart.getLegend().b(false);
        holder.vBarChart.getLegend().a(10f);
        holder.vBarChart.getLegend().b(8f);

        // Labels come from this row's months, so each row gets its own axis text.
        holder.vBarChart.getXAxis().a(new LabelsValueFormatter(getMonthLabels(holder.vBarChart.getContext(), data.getMonths())));
        holder.vBarChart.setData(data.getData());
        holder.vBarChart.getDescription().a(10f);
        holder.vBarChart.getDescription().setText(ChoiceLookup.getLabel(holder.vBarChart.getContext(), data.getDescription()));
    }

    /**
     * The list is cleared before copying. A null argument therefore throws at addAll and leaves
     * the adapter empty. notifyDataSetChanged rebinds every row without item animations.
     */
    public void setItems(final List<ChartData<BarData>> data) {
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BarChartsAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bar_chart, parent, false);
        return new ViewHolder(view);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. ButterKnife.bind fills
     * vBarChart from the row view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        BarChart vBarChart;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
