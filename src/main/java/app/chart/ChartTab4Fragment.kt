/*
 * Shows monthly chart data as a list, reading it from a ChartsViewModel owned by the parent
 * fragment so this tab shares that data with the parent. onViewCreated installs a Tab4Adapter and
 * then observes monthlyChartLive. Each emission goes through updateChart, which either shows the
 * empty view and clears the adapter or hides the empty view and passes the values with month
 * labels.
 */
package app.chart

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentChartTab4Binding
import app.billing.tariff.NumberFormatter.viewBinding
import app.menu.BaseToolbarFragment
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ui.charts.ChartsViewModel

class ChartTab4Fragment :
    BaseToolbarFragment(R.layout.fragment_chart_tab_4) {

    /**
     * Scoped to the parent fragment, so this tab gets the parent's view model instance, not one of
     * its own.
     */
    private val viewModel: ChartsViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    private val binding by viewBinding(FragmentChartTab4Binding::bind)


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.recyclerView) {
            adapter = Tab4Adapter()
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }

        viewModel.monthlyChartLive.observe(viewLifecycleOwner) { updateChart(it!!) }
    }

    private fun updateChart(data: ChartData) {
        if ((data.chartData as List<*>).isEmpty()) {
            binding.emptyView.visibility = View.VISIBLE
            (binding.recyclerView.adapter as Tab4Adapter).clear()
        } else {
            binding.emptyView.visibility = View.GONE
            // Each number in data.months is a zero-based index into R.array.months. For example, 0
            // picks the first entry, cut to its first three characters.
            val months = resources.getStringArray(R.array.months)
                .map { it.take(3) }
            (binding.recyclerView.adapter as Tab4Adapter).setData(data.chartData, data.months.map { months[(it as Number).toInt()] })
        }
    }
}
