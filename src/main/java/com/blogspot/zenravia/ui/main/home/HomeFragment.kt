/*
 * Runs the home screen: a ViewPager2 of pages, a start-side drawer menu, toolbar options and a
 * totals bar, all driven by an activity-scoped HomeViewModel. Input flows into the ViewModel as
 * page changes, drawer and toolbar taps, FAB and share clicks, and fragment results from other
 * screens. The ViewModel's LiveData streams flow back to set the title, menu visibility, the
 * current page, drawer items, navigation and the totals bar. The binding and cached menu items
 * exist only between view creation and onDestroyView, and the page callback is attached only
 * between onStart and onStop.
 */
package com.blogspot.zenravia.ui.main.home

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.style.StyleSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ui.addresses.AddressesFragment
import com.blogspot.zenravia.ui.charts.ChartsFragment
import com.blogspot.zenravia.ui.reminders.RemindersFragment
import com.blogspot.zenravia.ui.settings.BuyProDialog
import com.blogspot.zenravia.ui.settings.ChangeLogDialog
import com.blogspot.zenravia.ui.settings.SettingsFragment
import com.blogspot.zenravia.ui.tariffs.TariffsFragment
import com.blogspot.zenravia.ui.utility.UtilityFragment
import com.google.android.material.snackbar.Snackbar
import utils.AppUtils
import utils.SpannableBuilder
import utils.safeNavigate
import utils.setOnClickListenerDebounce
import databinding.FragmentHomeBinding
import model.HomeMenuMode
import model.SumDiff
import base.BaseFragment
import base.MenuAdapter
import base.MenuItemModel
import pager.MenuPagerAdapter
import home.HomeViewModel
import home.MainNavActions
import java.math.BigDecimal
import kotlin.math.abs

class HomeFragment : BaseFragment(R.layout.fragment_home) {

    /**
     * Backing field for the view binding; null before onCreateView and after onDestroyView.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * Throws if read outside the view's lifetime, so callbacks that can fire after onDestroyView
     * must not use it.
     */
    private val binding get() = _binding!!
    /**
     * Resolved from the activity's store and default factory, so the same HomeViewModel instance
     * outlives this fragment's view and is returned to any other lookup in that activity store.
     */
    private val viewModel: HomeViewModel by createViewModelLazy(
        HomeViewModel::class,
        FragmentViewModelStoreSupplier(this),
        FragmentViewModelFactorySupplier(this)
    )
    /**
     * Cached toolbar items, null until onCreateOptionsMenu runs; the toolbarState observer uses
     * safe calls, so an emission before the menu exists changes nothing.
     */
    private var menuMonths: MenuItem? = null
    private var menuServices: MenuItem? = null

    /**
     * Forwards every selected page position to the ViewModel; registered in onStart and removed in
     * onStop, so pages shown while stopped are not reported.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            viewModel.onPageChanged(position)
        }
    }

    /**
     * Valid only after setupViews has installed a MenuAdapter; reading it earlier fails on the
     * cast.
     */
    private val menuAdapter: MenuAdapter
        get() = binding.mainRvMenu.adapter as MenuAdapter

//******************************************************************************
//                               LIFECYCLE
//******************************************************************************

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Back closes an open drawer first; otherwise it finishes the activity instead of popping
        // the navigation stack.
        val onBackPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.mainDrawer.isDrawerOpen(GravityCompat.START)) {
                    binding.mainDrawer.closeDrawers()
                } else {
                    requireActivity().finish()
                }
            }
        }
        // Tied to this fragment's lifecycle, so the callback is dropped when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressed)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.home, menu)
        // Kept so ViewModel state can toggle these items' visibility later.
        menuMonths = menu.findItem(R.id.menu_months)
        menuServices = menu.findItem(R.id.menu_services)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationIcon(R.drawable.ic_menu)
        // setupViews must run before observeViewModel: the observers use the drawer list's adapter
        // and the pager set up there.
        setupViews()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        binding.mainVp.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onResume() {
        super.onResume()
        // Notifies the ViewModel on every resume, including returns from other screens.
        viewModel.onResume()
    }

    override fun onStop() {
        super.onStop()
        binding.mainVp.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the binding and menu items are not kept after the view is gone.
        _binding = null
        menuMonths = null
        menuServices = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar navigation icon set in onViewCreated arrives as android.R.id.home and
            // opens the drawer.
            android.R.id.home -> binding.mainDrawer.openDrawer(GravityCompat.START, true)
            R.id.menu_charts -> findNavController().navigate(ChartsFragment.createDirections("chartsFromToolbar"))
            R.id.menu_months -> viewModel.onMenuModeSelected(HomeMenuMode.MONTHS)
            R.id.menu_services -> viewModel.onMenuModeSelected(HomeMenuMode.SERVICES)
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached only for handled ids; unknown ids go to the superclass instead.
        return true
    }

    override fun showMessage(message: String) {
        val snackbar = Snackbar.make(binding.mainCoordinator, message, Snackbar.LENGTH_LONG)
        // Anchoring to the FAB shows the snackbar above the button rather than over it.
        snackbar.anchorView = binding.mainFab
        snackbar.show()
    }

//******************************************************************************
//                               PRIVATE
//******************************************************************************

    private fun setupViews() {
        binding.mainVp.adapter = MenuPagerAdapter(this)
        binding.mainIvPrevious.setOnClickListenerDebounce {
            // The previous button stops at page 0 and the next button moves at most to page 400;
            // swipes are not limited here.
            if (binding.mainVp.currentItem > 0)
                binding.mainVp.setCurrentItem(binding.mainVp.currentItem - 1, true)
        }
        binding.mainIvNext.setOnClickListenerDebounce {
            if (binding.mainVp.currentItem < 400)
                binding.mainVp.setCurrentItem(binding.mainVp.currentItem + 1, true)
        }
        // Debounced clicks only report intent; the ViewModel decides what follows.
        binding.mainFab.setOnClickListenerDebounce { viewModel.onAddClicked() }
        binding.mainIvTotalShare.setOnClickListenerDebounce { viewModel.onShareClicked() }
        with(binding.mainRvMenu) {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            // Drawer item ids 3, 4, 6, 5 and 7 each open one screen; any other id is ignored.
            adapter = MenuAdapter(object : MenuAdapter.Listener {
                override fun onMenuItemClicked(menu: MenuItemModel) {
                    when (menu.itemId) {
                        3 -> findNavController().navigate(AddressesFragment.createDirections())
                        4 -> findNavController().navigate(TariffsFragment.createDirections())
                        6 -> findNavController().navigate(RemindersFragment.createDirections())
                        5 -> findNavController().navigate(SettingsFragment.createDirections())
                        7 -> findNavController().navigate(ChartsFragment.createDirections("chartsFromMenu"))
                    }
                }

                // Closes the drawer and empties the list before telling the ViewModel; the list
                // stays empty until menuItems next emits.
                override fun onDeleteClicked(position: Int) {
                    binding.mainDrawer.closeDrawer(GravityCompat.START, true)
                    menuAdapter.clear()
                    viewModel.onMenuItemClicked(position)
                }
            })
        }
        // Child screens report a message under this key; a missing message becomes an empty
        // string. The listener lives only as long as the view.
        childFragmentManager.setFragmentResultListener("utilities_fragment", viewLifecycleOwner) { _, bundle ->
            val message = bundle.getString("message", "")
            showMessage(message)
        }
        setFragmentResultListener("app_rate_dialog") { _, bundle ->
            val rate = bundle.getInt("rate")
            viewModel.onRateSelected(rate)
        }
        // Only the arrival of the result matters; its bundle is ignored.
        setFragmentResultListener("splash_fragment") { _, _ ->
            viewModel.onSplashShown()
        }
    }

    /**
     * Setup [viewModel] liveData observers
     */
    private fun observeViewModel() {
        // Visibility is applied only if the menu items already exist; a state emitted earlier is
        // not reapplied.
        viewModel.toolbarState.observe(
            viewLifecycleOwner,
            { state: HomeViewModel.ToolbarState ->
                menuMonths?.isVisible = state.isMonthsVisible
                menuServices?.isVisible = state.isServicesVisible
            }
        )
        viewModel.showToast.observe(
            viewLifecycleOwner,
            { message ->
                showMessageRes(message)
            }
        )
        viewModel.hideKeyboard.observe(
            viewLifecycleOwner,
            {
                AppUtils.hideKeyboard(requireActivity())
            }
        )
        viewModel.navigateMain.observe(
            viewLifecycleOwner,
            {
                findNavController().navigate(MainNavActions.actionToMain())
            }
        )
        viewModel.menuItems.observe(
            viewLifecycleOwner,
            { items ->
                menuAdapter.setItems(items)
            }
        )
        // Each change-log emission opens a dialog on the parent fragment manager.
        viewModel.changeLogs.observe(
            viewLifecycleOwner,
            { logs ->
                ChangeLogDialog.show(parentFragmentManager, logs)
            }
        )
        // Each event type maps to exactly one destination; these go through safeNavigate while the
        // other navigation calls here use navigate.
        viewModel.navEvents.observe(
            viewLifecycleOwner,
            { event ->
                when (event) {
                    is HomeViewModel.NavEvent.Utility -> findNavController().safeNavigate(
                        UtilityFragment.createDirections(event.utilityId)
                    )
                    is HomeViewModel.NavEvent.Addresses -> findNavController().safeNavigate(
                        MainNavActions.actionToAddresses()
                    )
                    is HomeViewModel.NavEvent.Tariffs -> findNavController().safeNavigate(
                        MainNavActions.actionToTariffs()
                    )
                }
            }
        )
        viewModel.buyProEvents.observe(
            viewLifecycleOwner,
            { event ->
                findNavController().navigate(BuyProDialog.createDirections(event.id, event.source))
            }
        )
        viewModel.menuState.observe(
            viewLifecycleOwner,
            { state ->
                setTitle(state.title)
            }
        )
        // Moving the pager here also fires pageChangeCallback while started, which reports the
        // same position back to the ViewModel.
        viewModel.pageSelection.observe(
            viewLifecycleOwner,
            { index ->
                binding.mainVp.setCurrentItem(index, true)
            }
        )
        viewModel.sumState.observe(
            viewLifecycleOwner,
            { state ->
                val totalDueLabels = if (state.paid.signum() == 0)
                    R.string.main_total
                else
                    R.string.main_paid
                var totalDueSums = AppUtils.formatSum(state.total, state.currency)
                // Only a positive paid amount adds the main_from text, e.g. paid 30 and total 100
                // format as main_from(30, 100) with the currency applied.
                if (state.paid.signum() > 0) {
                    totalDueSums = getString(
                        R.string.main_from,
                        AppUtils.formatSum(
                            state.paid,
                            state.currency
                        ),
                        totalDueSums
                    )
                }
                // Builds the label, a separator, then the sum text in bold.
                binding.mainTvTotal.text = SpannableBuilder()
                    .append(getString(totalDueLabels))
                    .appendSeparator()
                    .startSpan(
                        StyleSpan(Typeface.BOLD)
                    )
                    .append(totalDueSums)
                    .endSpan()
                    .build()
                // A positive tendency shows a red icon turned 180 degrees; zero or negative shows
                // it green and unrotated.
                if (state.tendency.signum() > 0) {
                    binding.mainIvTotalTendency.setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.red)
                    )
                    binding.mainIvTotalTendency.rotation = 180f
                } else {
                    binding.mainIvTotalTendency.setColorFilter(
                        ContextCompat.getColor(requireContext(), R.color.green)
                    )
                    binding.mainIvTotalTendency.rotation = 0f
                }
                binding.mainIvTotalTendency.visibility =
                    if (abs(state.tendency.toInt()) < 1000) View.VISIBLE else View.GONE
                // Rebound on every emission, so a tap describes the state that was current when
                // the listener was set.
                binding.mainIvTotalTendency.setOnClickListenerDebounce {
                    val difference = SumDiff(
                        state.total,
                        state.previousTotal,
                        state.currency,
                        state.previousPeriod
                    )
                    val message = "$difference ${getString(R.string.utility_sum_diff)}"
                    showMessage(message)
                }
                binding.mainRlTotal.visibility =
                    if (state.total.signum() != 0) View.VISIBLE else View.GONE
                binding.mainVTotalPaid.visibility =
                    if (state.paid.signum() != 0) View.VISIBLE else View.GONE
                // Runs only when the total is positive, which also keeps the division below off
                // zero.
                if (state.total.signum() > 0) {
                    val displayMetrics = DisplayMetrics()
                    requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val width = displayMetrics.widthPixels
                    val layoutParams = binding.mainVTotalPaid.layoutParams
                    // Paid bar width equals paid times screen width divided by total, rounded half
                    // up at the dividend's scale; e.g. paid 10, total 30 and width 1000 give 10000
                    // / 30, so 333 px.
                    layoutParams.width = state.paid
                        .multiply(
                            BigDecimal.valueOf(width.toLong())
                        )
                        .divide(state.total, BigDecimal.ROUND_HALF_UP)
                        .toInt()
                    // Reassigning the params makes the view apply the new width.
                    binding.mainVTotalPaid.layoutParams = layoutParams
                }
            }
        )
    }
}
