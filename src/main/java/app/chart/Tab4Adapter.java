package app.chart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.zenravia.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart tab 4: shows one LineChart per LineData row, all over the same month labels. Every bind
 * restyles the recycled chart in full before applying that row's data, so no setting leaks from a
 * previously bound item.
 */
public class Tab4Adapter extends RecyclerView.Adapter<Tab4Adapter.ViewHolder> {

    /**
     * Owned by the adapter. setData copies into it, so later changes to the caller's list reach
     * the rows only through the next setData.
     */
    private List<LineData> items = new ArrayList<>();

    /** Three-letter month names of the x axis, one per month of the period. */
    private List<String> labels = new ArrayList<>();

    @Override
    public void onBindViewHolder(final Tab4Adapter.ViewHolder holder, final int position) {
        final LineData data = items.get(position);

        // This styling block matches the line chart of ChartTab3Fragment. Keep the two in step.
        holder.vLineChart.setExtraOffsets(5f, 0f, 5f, 0f);
        // Value labels are drawn only while fewer than 60 entries are visible.
        holder.vLineChart.setMaxVisibleValueCount(60);
        holder.vLineChart.setPinchZoom(true);
        holder.vLineChart.setDrawGridBackground(false);
        holder.vLineChart.setHighlightPerTapEnabled(false);
        holder.vLineChart.setHighlightPerDragEnabled(false);

        holder.vLineChart.getAxisLeft().setValueFormatter(new CompactValueFormatter());
        holder.vLineChart.getAxisLeft().setAxisMinimum(0f);
        holder.vLineChart.getAxisRight().setEnabled(false);

        holder.vLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        holder.vLineChart.getXAxis().setDrawGridLines(false);
        holder.vLineChart.getXAxis().setGranularity(1f);
        holder.vLineChart.getXAxis().setTextSize(10f);

        holder.vLineChart.getLegend().setWordWrapEnabled(true);
        holder.vLineChart.getLegend().setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        holder.vLineChart.getLegend().setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        holder.vLineChart.getLegend().setOrientation(Legend.LegendOrientation.HORIZONTAL);
        holder.vLineChart.getLegend().setDrawInside(false);
        holder.vLineChart.getLegend().setTextSize(10f);
        holder.vLineChart.getLegend().setXEntrySpace(8f);

        // Every row shares the months of the period; the service is named by the legend.
        holder.vLineChart.getXAxis().setValueFormatter(new TitleAxisFormatter(labels));
        holder.vLineChart.setData(data);
        holder.vLineChart.getDescription().setText("");
        holder.vLineChart.setNoDataText("");
    }

    /**
     * chartData is the list of LineData, one per service. The lists are cleared before copying.
     * notifyDataSetChanged rebinds every row without item animations.
     */
    public void setData(final Object chartData, final List<String> labels) {
        this.items.clear();
        this.items.addAll((List<LineData>) chartData);
        this.labels = labels;
        notifyDataSetChanged();
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Tab4Adapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_line_chart, parent, false);
        return new ViewHolder(view);
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LineChart vLineChart;

        public ViewHolder(final View itemView) {
            super(itemView);
            vLineChart = itemView.findViewById(R.id.line_chart);
        }
    }
}
