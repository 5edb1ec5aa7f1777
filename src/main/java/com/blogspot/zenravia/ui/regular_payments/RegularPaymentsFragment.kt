/*
 * Shows the regular payments as a list with an empty-state view, and opens the single-payment
 * screen either for a tapped payment or, from the floating button, for a new one. onViewCreated
 * builds the views and then subscribes to the view model's LiveData, and each emitted state
 * replaces the adapter's items and toggles the empty view. onResume calls trackScreen, which also
 * reloads the list, so the list is rebuilt every time the screen comes back into view, for example
 * after returning from editing a payment.
 */
package com.blogspot.zenravia.ui.regular_payments

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.blogspot.zenravia.R
import app.binding.EmptyListBinding
import com.blogspot.zenravia.model.data.RegularPayment
import com.blogspot.zenravia.ui.regular_payments.regular_payment.RegularPaymentFragment
import app.billing.tariff.NumberFormatter.createLayoutManager
import app.billing.tariff.NumberFormatter.setThrottledClickListener
import app.billing.tariff.NumberFormatter.viewBinding
import app.di.RegularPaymentsNavDirections

class RegularPaymentsFragment : RegularPaymentsFragmentBase(R.layout.fragment_regular_payments) {
    private val viewModel: RegularPaymentsViewModel by viewModels()
    private val binding by viewBinding(EmptyListBinding::bind)

    /**
     * Runs on every return to the foreground, so changes made on the payment screen appear without
     * extra wiring.
     */
    override fun onResume() {
        super.onResume()
        viewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews installs the adapter that renderState casts rvList.adapter to, so it has to
        // run before the observer is registered.
        setupViews()
        observeUiState()
    }

    private fun observeUiState() {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            renderState(state)
        }
    }

    /**
     * Each state replaces the whole item list rather than merging, and showEmpty alone decides
     * whether the empty view is visible.
     */
    private fun renderState(state: RegularPaymentsViewModel.UiState) {
        (binding.rvList.adapter as RegularPaymentsAdapter).setItems(state.items)
        binding.emptyView.isVisible = state.showEmpty
    }

    private fun setupViews() {
        setupToolbar(getString(R.string.regular_payments), null, R.drawable.ic_back)

        // A tapped item passes its payment to getDirections, while openNewPayment calls it with no
        // argument.
        val adapter = RegularPaymentsAdapter(object : RegularPaymentsAdapter.ItemListener {
            override fun onPaymentClick(regularPayment: RegularPayment) {
                findNavController().navigate(
                    RegularPaymentFragment.getDirections(regularPayment)
                )
            }
        })

        binding.rvList.let {
            it.setHasFixedSize(true)
            it.layoutManager = createLayoutManager(requireContext())
            it.adapter = adapter
        }

        binding.fab.setThrottledClickListener {
            openNewPayment(it)
        }
    }

    private fun openNewPayment(view: View) {
        findNavController().navigate(
            RegularPaymentFragment.getDirections()
        )
    }

    /**
     * Gives other screens the navigation action that opens this list.
     */
    companion object {
        fun directions(): NavDirections =
            RegularPaymentsNavDirections.actionToRegularPayments()
    }
}
