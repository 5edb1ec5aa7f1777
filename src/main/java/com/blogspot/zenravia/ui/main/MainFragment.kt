/*
 * Drives the main screen, made of a ViewPager2 of pages, a drawer menu list, a totals bar and a
 * toolbar, all fed from MainViewModel. Each uiState emission sets the title, toolbar icon
 * visibility, drawer items, totals and current page in one pass, and page swipes flow back to the
 * view model through setPosition. Arrow, fab, toolbar and drawer clicks either move the pager or
 * are forwarded to the view model, and one-off UiEvents return through onUiEvent as navigation.
 * Both adapters exist only between setupViews and onDestroyView, and the page callback is
 * registered only between onStart and onStop.
 */
package com.blogspot.zenravia.ui.main

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blogspot.zenravia.R
import com.blogspot.zenravia.adapters.MainPagerAdapter
import app.binding.TotalScreenBinding
import app.model.ChartData
import app.model.UtilityKind
import com.blogspot.zenravia.model.data.Totals
import com.blogspot.zenravia.ui.addresses.AddressesFragment
import app.menu.BuyProViewModel
import app.menu.MenuAdapter
import app.menu.MenuItem2
import com.blogspot.zenravia.ui.charts.ChartsFragment
import com.blogspot.zenravia.ui.dialog.AppRateDialog
import com.blogspot.zenravia.ui.dialog.ChangeLogDialog
import com.blogspot.zenravia.ui.main.first_run.FirstRunFragment
import com.blogspot.zenravia.ui.regular_payments.RegularPaymentsFragment
import com.blogspot.zenravia.ui.reminders.RemindersFragment
import com.blogspot.zenravia.ui.settings.SettingsFragment
import com.blogspot.zenravia.ui.settings.SettingsViewModel
import com.blogspot.zenravia.ui.tariffs.TariffsFragment
import com.blogspot.zenravia.ui.utility.UtilityFragment
import app.billing.tariff.SpanBuilder
import app.billing.tariff.NumberFormatter.formatSum
import app.billing.tariff.NumberFormatter.navigateSafe
import app.billing.tariff.NumberFormatter.rateApp
import app.billing.tariff.NumberFormatter.setThrottledClickListener
import app.billing.tariff.NumberFormatter.viewBinding
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import kotlin.math.abs

@AndroidEntryPoint
class MainFragment : BaseFragment(R.layout.fragment_main) {

    override val viewModel: MainViewModel by viewModels()
    private val binding by viewBinding(TotalScreenBinding::bind)

    /**
     * Reports each page the user lands on to the view model, so its state keeps the shown
     * position.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.setPosition(position)
        }
    }

    /**
     * Reads the adapter back from the RecyclerView on every access; the cast throws if called
     * before setupViews sets it or after onDestroyView clears it.
     */
    private val menuAdapter: MenuAdapter
        get() = binding.rvMenu.adapter as MenuAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Enabled from the start and bound to this fragment's lifecycle: Back first closes an open
        // drawer, and the next Back finishes the activity rather than popping the back stack.
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
                    binding.drawer.closeDrawers()
                } else {
                    requireActivity().finish()
                }
            }
        }

        requireActivity().onBackPressedDispatcher
            .addCallback(this, onBackPressedCallback)
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the pager never calls into the view model while the fragment is
        // stopped.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onStop() {
        super.onStop()
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping both adapters releases their hold on the destroyed views; menuAdapter must not
        // be read after this.
        binding.viewPager.adapter = null
        binding.rvMenu.adapter = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        registerResultListeners()
    }

    private fun observeViewModel() {
        // Both observers follow the view lifecycle; products emits an Int code that goes straight
        // to showMessage.
        viewModel.uiState.observe(viewLifecycleOwner, ::updateMenuState)
        viewModel.products.observe(viewLifecycleOwner, ::onPageSelected)
    }

    private fun updateMenuState(state: MainViewModel.UiState) {
        setToolbarTitle(state.title)
        toolbar?.menu?.findItem(R.id.menu_months)?.isVisible = state.showMonthsIcon
        toolbar?.menu?.findItem(R.id.menu_services)?.isVisible = state.showServicesIcon
        menuAdapter.submitItems(state.menuItems)
        showTotals(state.totals)
        // Runs last, after menu and totals are drawn; moving to a different page also fires
        // pageChangeCallback, which sends the position back into setPosition.
        binding.viewPager.setCurrentItem(state.position, true)
    }

    private fun onPageSelected(code: Int) = showMessage(code)

    override fun showSnackbar(message: String) {
        // Anchoring to the fab makes the snackbar appear above the button.
        Snackbar.make(binding.coordinator, message, Snackbar.LENGTH_LONG)
            .apply { anchorView = binding.fab }
            .show()
    }

    private fun registerResultListeners() {
        // The utilities key listens on the child manager for the view's lifetime, while the rate
        // dialog key uses the parent manager with this fragment as lifecycle owner.
        childFragmentManager.setFragmentResultListener(
            "UTILITIES_FRAGMENT",
            viewLifecycleOwner,
            ::onUtilityResult,
        )
        setFragmentResultListener("app_rate_dialog", ::onRateDialogResult)
    }

    private fun onUtilityResult(key: String, result: Bundle) {
        // A missing key yields an empty string, so the snackbar then shows empty text.
        val message = result.getString("RESULT_MESSAGE", "")
        showSnackbar(message!!)
    }

    private fun onRateDialogResult(key: String, bundle: Bundle) {
        // A missing answer is forwarded to the view model as an empty string.
        val answer = bundle.getString("result_answer", "")
        viewModel.onRateAnswer(answer!!)
    }

    private fun setupViews() {
        setupToolbar("", R.menu.home, R.drawable.ic_menu)
        toolbar?.run {
            setNavigationOnClickListener(::onNavigationClick)
            setOnMenuItemClickListener(::onMenuItemSelected)
        }
        binding.viewPager.adapter = MainPagerAdapter(childFragmentManager, viewLifecycleOwner)
        binding.ivPrevious.setThrottledClickListener(listener = ::onPreviousClick)
        binding.ivNext.setThrottledClickListener(listener = ::onNextClick)
        binding.fab.setThrottledClickListener(listener = ::onFabClick)
        binding.ivTotalShare.setThrottledClickListener(listener = ::onTotalShareClick)
        binding.rvMenu.setHasFixedSize(true)
        binding.rvMenu.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMenu.adapter = MenuAdapter(object : MenuAdapter.MenuActionListener {
            // Closes the drawer, redraws every row, then passes the chosen address index to the
            // view model.
            override fun onAddressSelected(position: Int) {
                binding.drawer.closeDrawer(GravityCompat.START, true)
                menuAdapter.notifyDataSetChanged()
                viewModel.selectAddress(position)
            }

            override fun onItemClicked(item: MenuItem2) {
                // Navigate by the drawer menu item's type code
                when (item.type) {
                    // Codes without a branch here, such as 8, are ignored.
                    3 -> findNavController().navigate(AddressesFragment.actionToAddresses())
                    4 -> findNavController().navigate(TariffsFragment.tariffsAction())
                    5 -> findNavController().navigate(SettingsFragment.directions())
                    6 -> findNavController().navigate(RemindersFragment.directions())
                    7 -> findNavController().navigate(ChartsFragment.directions())
                    9 -> findNavController().navigate(RegularPaymentsFragment.directions())
                }
            }
        })
    }

    private fun onNavigationClick(view: View) {
        binding.drawer.openDrawer(GravityCompat.START, true)
    }

    /**
     * Returns true only for the three handled ids; false lets other items go to default handling.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_charts -> {
                findNavController().navigate(ChartsFragment.directions())
                return true
            }
            R.id.menu_months -> {
                viewModel.setViewType(UtilityKind.MONTHS)
                return true
            }
            R.id.menu_services -> {
                viewModel.setViewType(UtilityKind.SERVICES)
                return true
            }
        }
        return false
    }

    private fun onPreviousClick(view: View) {
        // Keeps the pager from stepping below index 0.
        if (binding.viewPager.currentItem > 0) {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem - 1, true)
        }
    }

    private fun onNextClick(view: View) {
        // Forward steps stop once the current index reaches 400.
        if (binding.viewPager.currentItem < 400) {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1, true)
        }
    }

    private fun onFabClick(view: View) {
        viewModel.showUtility()
    }

    /**
     * The only action here is asking the view model to update its position count.
     */
    private fun onTotalShareClick(view: View) {
        viewModel.updatePositionCount()
    }

    private fun showTotals(totals: Totals) {
        // Zero debt shows the total label with the charged sum; positive debt shows the paid label
        // with a from-text, e.g. debt 250, charged 1000 gives roughly paid 250 from 1000; negative
        // debt keeps the paid label but shows only the charged sum.
        val total = if (totals.debt.signum() == 0) R.string.main_total else R.string.main_paid
        var value = totals.charged.formatSum(totals.mode)
        if (totals.debt.signum() > 0) {
            value = getString(R.string.main_from, totals.debt.formatSum(totals.mode), value)
        }
        binding.tvTotal.text = SpanBuilder()
            .append(getString(total))
            .pushSpan(StyleSpan(Typeface.BOLD))
            .append(value)
            .popSpan()
            .build()
        // Positive benefit shows a red arrow flipped downward; zero or negative shows a green
        // upright one.
        if (totals.benefit.signum() > 0) {
            binding.ivTotalTendency.setColorFilter(ContextCompat.getColor(requireContext(), R.color.red))
            binding.ivTotalTendency.rotation = 180.0f
        } else {
            binding.ivTotalTendency.setColorFilter(ContextCompat.getColor(requireContext(), R.color.green))
            binding.ivTotalTendency.rotation = 0.0f
        }
        // toInt drops the fraction first, so a benefit of 999.9 keeps the arrow visible while
        // 1000.5 hides it.
        binding.ivTotalTendency.visibility = if (abs(totals.benefit.toInt()) < 1_000) View.VISIBLE else View.GONE
        // The listener is replaced on each state update so a click always reports the latest
        // totals.
        binding.ivTotalTendency.setThrottledClickListener { onTotalTendencyClick(totals, it) }
        binding.rlTotal.visibility = if (totals.charged.signum() == 0) View.GONE else View.VISIBLE
        binding.vTotalPaid.visibility = if (totals.debt.signum() > 0) View.VISIBLE else View.GONE
        // Skipping this when charged is zero or negative avoids dividing by it below.
        if (totals.charged.signum() > 0) {
            val metrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            val width = metrics.widthPixels
            val layoutParams = binding.vTotalPaid.layoutParams
            // The bar width is debt times screen width over charged, e.g. 250 × 1080 / 1000 = 270
            // px; the result keeps debt's scale and toInt truncates any fraction.
            layoutParams.width = totals.debt.multiply(width.toBigDecimal()).divide(totals.charged, BigDecimal.ROUND_HALF_UP).toInt()
            binding.vTotalPaid.layoutParams = layoutParams
        }
    }

    private fun onTotalTendencyClick(totals: Totals, view: View) {
        // The snackbar text is the ChartData string form followed by the sum difference label.
        val chartData = ChartData(totals.charged, totals.paid, totals.mode, totals.label)
        showSnackbar("$chartData ${getString(R.string.utility_sum_diff)}")
    }

    /**
     * Each known event type maps to one navigation or the rate action; any other event falls into
     * the empty else and is ignored.
     */
    override fun onUiEvent(event: BuyProViewModel.UiEvent) = when (event) {
        is MainViewModel.ShowUtility -> findNavController().navigateSafe(UtilityFragment.directionsFor(event.utility))
        is MainViewModel.ShowHome -> findNavController().navigateSafe(SplashFragment.directions())
        is MainViewModel.ShowWelcome -> findNavController().navigateSafe(FirstRunFragment.directions())
        is MainViewModel.ShowAppRate -> findNavController().navigateSafe(AppRateDialog.getDirections())
        is MainViewModel.ShowRateThanks -> requireActivity().rateApp()
        is SettingsViewModel.ShowChangeLogDialog -> findNavController().navigateSafe(
            ChangeLogDialog.createAction(event.changes, getString(R.string.dialogs_whats_new))
        )
        else -> { }
    }
}
