/*
 * Shows the list of addresses with their services and routes the user from it to the address and
 * service screens. onViewCreated first builds the toolbar, adapter and list, then observes the
 * view model's uiState and pushes each state's items into that adapter. Taps on an address or a
 * service navigate directly, while adding a service, adding an address and sorting are handed to
 * AddressesViewModel, which answers through onUiEvent with events that lead to navigation. The
 * view model is also told each time the screen resumes.
 */
package com.blogspot.zenravia.ui.addresses

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListBinding
import app.di.AddressesNavDirections
import app.menu.BuyProViewModel
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.ui.addresses.address.AddressFragment
import com.blogspot.zenravia.ui.addresses.service.ServiceFragment
import app.billing.tariff.NumberFormatter.hideKeyboard
import app.billing.tariff.NumberFormatter.setThrottledClickListener
import app.billing.tariff.NumberFormatter.viewBinding

/**
 * This fragment showing a list of Addresses
 */
class AddressesFragment : AddressesFragmentBase(R.layout.fragment_addresses) {

    override val viewModel: AddressesViewModel by viewModels()

    private val binding by viewBinding(ListBinding::bind)

    private fun observeState() {
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed and start again
        // for a recreated view.
        viewModel.uiState.observe(viewLifecycleOwner) { updateItems(this, it) }
    }

    private fun navigateToService(service: Service) {
        findNavController().navigate(ServiceFragment.actionToService(service))
    }

    private fun setupViews() {
        setToolbarTitle(getString(R.string.addresses))
        // toolbar can be null; the menu and its listener are then skipped.
        toolbar?.run {
            inflateMenu(R.menu.addresses)
            setOnMenuItemClickListener { item -> onMenuItemSelected(this@AddressesFragment, item) }
        }
        val adapter = AddressesAdapter(object : AddressesAdapter.Listener {
            override fun onServiceClick(service: Service) {
                navigateToService(service)
            }

            override fun onAddressClick(address: Address) {
                // Only the id is passed; the call without an id in onUiEvent opens the same screen
                // for a new address.
                findNavController().navigate(AddressFragment.actionToAddress(address.id))
            }

            override fun onAddServiceClick(addressId: Int) {
                // This click does not navigate here; it is handed to the view model.
                viewModel.onServiceAdded(addressId)
            }
        })
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

        binding.fab.setThrottledClickListener { onFabClick(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from an address or service screen also notifies the
        // view model.
        viewModel.onScreenOpened()
        requireActivity().hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Called after setupViews because updateItems casts the adapter that setupViews installs.
        observeState()
    }

    override fun onUiEvent(event: BuyProViewModel.UiEvent) {
        // Event types other than these two are ignored.
        when (event) {
            is AddressesViewModel.OpenServiceEvent -> navigateToService(event.service)
            is AddressesViewModel.AddAddressEvent -> findNavController().navigate(AddressFragment.actionToAddress())
        }
    }

    companion object {

        fun actionToAddresses(): NavDirections {
            return AddressesNavDirections.actionToAddresses()
        }

        /**
         * Replaces the adapter's list with the state's items; the cast assumes the adapter is
         * still the AddressesAdapter set in setupViews.
         */
        private fun updateItems(fragment: AddressesFragment,
                                state: AddressesViewModel.UiState) {
            (fragment.binding.recyclerView.adapter as AddressesAdapter).setAddresses(state.items)
        }

        private fun onMenuItemSelected(fragment: AddressesFragment,
                                       item: MenuItem): Boolean {
            // Sort choices are sent as codes, name 0, address 1 and date 2; returning true marks
            // the item as handled.
            when (item.itemId) {
                R.id.sort_by_address -> {
                    fragment.viewModel.setSortOrder(1)
                    return true
                }
                R.id.sort_by_date -> {
                    fragment.viewModel.setSortOrder(2)
                    return true
                }
                R.id.sort_by_name -> {
                    fragment.viewModel.setSortOrder(0)
                    return true
                }
                android.R.id.home -> {
                    fragment.popBackOrFinish(); return true
                }
                else -> return false
            }
        }

        private fun onFabClick(fragment: AddressesFragment,
                               view: View) {
            fragment.viewModel.onAddClicked()
        }
    }
}
