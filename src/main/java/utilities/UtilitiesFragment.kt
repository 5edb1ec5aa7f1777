/*
 * Shows a list of utility entries under a header that names either a service or a month, inside a
 * parent fragment whose MainViewModel decides what to load. Events from the parent call
 * UtilitiesViewModel.load, and the view model's state sets the header, the adapter's items and the
 * empty view. Adapter callbacks go to this fragment's view model or to the shared one. UI events
 * from the view model come back through onUiEvent, which builds and shares plain text or reloads
 * totals. A broadcast receiver registered from onResume to onPause refreshes the list.
 */
package utilities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.menu.BuyProViewModel
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Utility
import com.blogspot.zenravia.ui.main.MainViewModel
import com.blogspot.zenravia.ui.utility.UtilityFragment
import app.model.ChartData
import app.model.UtilityKind
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentUtilitiesBinding
import app.billing.tariff.NumberFormatter.viewBinding
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.launch
import logging.AppLogger
import app.billing.tariff.NumberFormatter.createLayoutManager
import app.billing.tariff.NumberFormatter.formatNegativeAmount
import app.billing.tariff.NumberFormatter.formatSum
import app.billing.tariff.NumberFormatter.loadImage
import utilities.ListItem.UtilityItem

@AndroidEntryPoint
class UtilitiesFragment : HiltFragment(R.layout.fragment_utilities) {

    private val binding by viewBinding(FragmentUtilitiesBinding::bind)

    override val viewModel by viewModels<UtilitiesViewModel>()

    /**
     * Scoped to the parent fragment, so this fragment works on the parent's MainViewModel
     * instance; requireParentFragment throws if the fragment is not nested.
     */
    private val sharedViewModel by viewModels<MainViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Lazy gives one receiver instance, so onPause unregisters the same object that onResume
     * registered; unregisterReceiver needs that exact instance.
     */
    private val receiver by lazy { createUpdateReceiver() }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter, whose listener captures this fragment, so the RecyclerView of a
        // destroyed view no longer holds it.
        binding.recyclerView.adapter = null
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        requireContext().unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        // The export flag exists from API 33; RECEIVER_NOT_EXPORTED keeps the receiver from
        // getting broadcasts sent by other apps. Older versions only have the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                receiver,
                IntentFilter("com.blogspot.zenravia.ui.main.utilities.broadcast.UPDATE_UTILITIES"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireContext().registerReceiver(
                receiver, IntentFilter("com.blogspot.zenravia.ui.main.utilities.broadcast.UPDATE_UTILITIES")
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        binding.recyclerView.layoutManager = createLayoutManager(requireContext())
        binding.recyclerView.adapter =
            UtilitiesAdapter(object : UtilitiesAdapter.Listener {
                override fun onUtilityDelete(id: Int) {
                    viewModel.deleteUtility(id)
                }

                override fun onUtilityClick(utility: Utility) {
                    UtilityFragment.directionsFor(utility).apply {
                        findNavController().navigate(this)
                    }
                }

                override fun onUtilityPaid(id: Int) {
                    viewModel.markPaidToday(id)
                }

                // Sends the text to the parent under the same result key and bundle key that
                // showMessage uses, so the parent handles both in one place.
                override fun onReadingsClick(sumDiff: ChartData) {
                    val message = "$sumDiff ${getString(R.string.utility_sum_diff)}"
                    setFragmentResult(
                        "UTILITIES_FRAGMENT",
                        bundleOf(
                            "RESULT_MESSAGE" to message
                        )
                    )
                }

                override fun onBuyProTapped() {
                    sharedViewModel.startTrial(requireActivity())
                }

                override fun onShare(item: ListItem.UtilityItem) {
                    viewModel.onShareClick(item)
                }

                override fun onEdit(utility: Utility) {
                    showSnackbar("onRepeatClick")
                }
            })

        // Each event from the shared model triggers a new load with its address and view type.
        sharedViewModel.events.observe(viewLifecycleOwner) {
            viewModel.load(address = it.address, viewType = it.viewType)
        }

        // Collection runs in the view lifecycle's scope and is cancelled when the view is
        // destroyed; each positions value is passed to onTotalShareClick.
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.positionsFlow.collect {
                viewModel.onTotalShareClick(it)
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            updateHeader(it.service, it.calendar)
            (binding.recyclerView.adapter as UtilitiesAdapter).replaceItems(it.items)
            binding.emptyView.isVisible = it.showEmpty
        }
    }

    /**
     * If both arguments are non-null, the calendar branch runs second: it hides the icon and
     * overwrites the service name, so the month header wins.
     */
    private fun updateHeader(service: Service?, calendar: Calendar?) {
        if (service != null) {
            binding.ivIcon.isVisible = true
            binding.ivIcon.loadImage(service.image)
            binding.ivIcon.setColorFilter(service.color)
            binding.header.text = service.name
        }
        if (calendar != null) {
            binding.ivIcon.isGone = true
            // Calendar.MONTH is zero-based, so March (2) picks the third entry of the months
            // array.
            val month = resources.getStringArray(R.array.months)[calendar.get(Calendar.MONTH)]
            val year = calendar.get(Calendar.YEAR)
            binding.header.text = String.format("%s %s", month, year)
        }
    }

    override fun showMessage(messageRes: Int) {
        setFragmentResult(
            "UTILITIES_FRAGMENT",
            bundleOf(
                "RESULT_MESSAGE" to getString(messageRes)
            )
        )
    }

    /**
     * Events that match none of the three branches are ignored.
     */
    override fun onUiEvent(event: BuyProViewModel.UiEvent) {
        when (event) {
            is UtilitiesViewModel.ShareOneAction -> {
                shareUtility(event.item, event.shareWithLink)
            }

            is UtilitiesViewModel.ShareAllAction -> {
                shareAllUtilities(event.items, event.shareWithLink)
            }

            is UtilitiesViewModel.RefreshTotals -> {
                sharedViewModel.reloadTotals()
            }
        }
    }

    /**
     * Sums every item, but modulo and valuta come from the last item only. Example: sums 10.50 and
     * 4.25 give a total of 14.75, formatted with the last item's modulo and valuta. An empty list
     * yields the header and a zero total formatted with modulo 2.
     */
    private fun shareAllUtilities(list: List<UtilityItem>, appLink: Boolean) {
        var total: BigDecimal = BigDecimal.ZERO
        var modulo = 2
        var valuta = ""
        val sb = buildString {
            append(binding.header.text.toString())
            for (item in list) {
                appendItemText(item)

                // BigDecimal is immutable; add returns a new value, so the result must be
                // reassigned.
                total = total.add(item.sum)
                modulo = item.modulo
                valuta = item.valuta
            }
            append("\n\n")
            append(
                getString(R.string.main_total) + ": " + total.formatSum(
                    modulo,
                    valuta
                )
            )
            if (appLink) {
                append("\n\n" + getString(R.string.utilities_play_market_link))
            }
        }
        shareText(sb)
    }

    /**
     * Single-item version of shareAllUtilities: it has the same header and item layout but no
     * total line.
     */
    private fun shareUtility(tag: UtilityItem, appLink: Boolean) {
        val sb = buildString {
            append(binding.header.text.toString())
            appendItemText(tag)
            if (appLink) {
                append("\n\n" + getString(R.string.utilities_play_market_link))
            }
        }
        shareText(sb)
    }

    /**
     * Appends a blank line and then a title. In MONTHS view the title is the service name;
     * otherwise it is the utility's month and year. Readings, usage with its unit and sum detail
     * follow, each only when present. The final sum line has no trailing newline, so callers
     * decide what separates it from the next part.
     */
    private fun StringBuilder.appendItemText(item: UtilityItem) {
        appendLine()
        appendLine()
        if (item.viewType == UtilityKind.MONTHS) {
            append(item.service.name)
        } else {
            // Indexes the same array as updateHeader, so utility.month is used as a zero-based
            // month index.
            append(resources.getStringArray(R.array.months)[item.utility.month])
            append(' ')
            append(item.utility.year)
        }
        appendLine()
        item.buildReadingsText(requireContext())?.let {
            append(it)
            appendLine()
        }
        if (item.used != null) {
            append(
                getString(
                    R.string.utilities_used,
                    item.used.formatNegativeAmount(),
                    item.tariff.unitMeasure
                )
            )
            appendLine()
        }
        if (item.sumDetail.isNotEmpty()) {
            append(getString(R.string.utilities_sum_detail, item.sumDetail))
            appendLine()
        }
        append(
            getString(R.string.utility_sum) + " " +
                    item.sum.formatSum(
                        item.modulo,
                        item.valuta
                    )
        )
    }

    private fun shareText(text: String) {
        // Logs the whole shared text before the chooser opens.
        AppLogger.log("## share \n%s", text)

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)

        // Wrapping the intent in a chooser shows the app picker every time rather than reusing a
        // default share target.
        val shareIntent = Intent.createChooser(
            sendIntent,
            getString(R.string.utilities_share_by)
        )

        startActivity(shareIntent)
    }

    // Reloads the list when an update is broadcast from elsewhere in the app
    private fun createUpdateReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                // The filter already limits delivery to this action; the check also covers the
                // nullable intent.
                if (intent?.action == "com.blogspot.zenravia.ui.main.utilities.broadcast.UPDATE_UTILITIES") {
                    viewModel.refresh()
                }
            }
        }
    }

    companion object {
        /**
         * The position is stored in arguments so it survives re-creation; onCreate reads it back.
         */
        fun newInstance(position: Int) = UtilitiesFragment().apply {
            arguments = bundleOf(
                "ARG_POSITION" to position
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 when the key is absent. When arguments are null, the position is left
        // at its default.
        arguments?.getInt("ARG_POSITION")?.also {
            // Set in onCreate, which runs before onViewCreated, so the view model has the position
            // before any load is triggered.
            viewModel.position = it
        }
    }
}
