/*
 * Shows the tariff list: a RecyclerView fed by TariffsViewModel state, a floating button that
 * opens the tariff screen with no tariff, and row clicks that open the chosen one. onViewCreated
 * builds the views before observing, because rendering casts the list's adapter, and each onResume
 * reloads the list.
 */
package com.blogspot.zenravia.ui.tariffs

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.blogspot.zenravia.R
import app.binding.ListBinding
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.ui.tariffs.tariff.TariffFragment
import dagger.hilt.android.AndroidEntryPoint
import app.billing.tariff.NumberFormatter.viewBinding
import app.di.TariffsFragmentDirections
import app.billing.tariff.NumberFormatter.hideKeyboard
import app.billing.tariff.NumberFormatter.navigateSafe
import app.billing.tariff.NumberFormatter.setThrottledClickListener
import app.billing.tariff.NumberFormatter.createLayoutManager

@AndroidEntryPoint
class TariffsFragment : Hilt_TariffsFragment(R.layout.fragment_tariffs) {

    companion object {
        fun tariffsAction(): NavDirections =
            TariffsFragmentDirections.actionGlobalTariffsFragment()
    }

    private val viewModel by viewModels<TariffsViewModel>()
    private val binding by viewBinding { ListBinding.bind(it) }

    private fun observeUiState() {
        // Observing with the view lifecycle stops updates once the view is destroyed, even while
        // the fragment itself lives on.
        viewModel.state.observe(viewLifecycleOwner) { renderState(it) }
    }

    private fun renderState(state: TariffsViewModel.UiState) {
        // The cast holds only because setupViews installs a TariffsAdapter before observeUiState
        // starts delivering state.
        val adapter = binding.recyclerView.adapter as TariffsAdapter
        adapter.setTariffs(state.tariffs)
        // The empty view shows only for zero tariffs, which includes the initial empty state
        // before the first load finishes.
        binding.emptyView.isVisible = state.tariffs.isEmpty()
    }

    private fun setupViews() {
        setToolbarTitle(getString(R.string.tariffs))
        with(binding.recyclerView) {
            setHasFixedSize(true)
            layoutManager = createLayoutManager(requireContext())
            adapter = TariffsAdapter(object : TariffsAdapter.OnTariffActionListener {
                override fun onTariffClick(tariff: Tariff) {
                    findNavController().navigateSafe(TariffFragment.actionFor(tariff))
                }

                override fun onTariffEnabledChanged(tariff: Tariff) {
                    viewModel.deleteTariff(tariff)
                }
            })
        }
        binding.fab.setThrottledClickListener { navigateToNewTariff(it) }
    }

    private fun navigateToNewTariff(view: View) {
        // Unlike the row click, this calls actionFor without a tariff.
        findNavController().navigateSafe(TariffFragment.actionFor())
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume, not only on creation, refreshes the list after navigating
        // back from the tariff screen.
        viewModel.loadTariffs()
        requireActivity().hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeUiState()
    }
}
