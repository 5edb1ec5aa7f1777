/*
 * Backs the address list screen: each screen open or sort change reloads the addresses with their
 * services on the IO dispatcher and publishes them as LiveData. The chosen sort order is kept in
 * preferences under a fixed key and passed to the repository. Clicks become one-off UI events.
 */
package com.blogspot.zenravia.ui.addresses

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import app.menu.BuyProViewModel
import app.model.AddressWithServices
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.provider.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddressesViewModel(
    private val dataRepository: DataRepository,
    private val preferencesManager: PreferencesManager,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider
) : BuyProViewModel() {

    /**
     * This is the only holder of screen state, and uiState re-emits it as LiveData so observers
     * always see the latest list.
     */
    private val state = MutableStateFlow(UiState())
    val uiState = state.asLiveData()

    data class UiState(
        val items: List<AddressWithServices> = emptyList()
    )

    private fun loadAddresses() {
        viewModelScope.launch {
            val addresses = withContext(dispatchers.io()) {
                // Sort value 0 is used until setSortOrder has stored another one, and the
                // repository decides what each value means.
                dataRepository.getAddresses(preferencesManager.getInt("addresses_sort", 0))
                    .map { address ->
                        val services = dataRepository.getServicesByAddress(address.id).sortedWith(ServiceOrderComparator())
                            .filter { item -> item.accountId == address.id }
                        // Services are sorted by name and then filtered to those whose accountId
                        // equals the address id, so each row holds only its own services.
                        AddressWithServices(address, services)
                    }
            }
            // This runs back on the viewModelScope context after the IO work and replaces the
            // whole list at once.
            state.update { it.copy(items = addresses) }
        }
    }

    private class ServiceOrderComparator : Comparator<Service> {
        /**
         * Services are ordered only by name, using compareValues.
         */
        override fun compare(a: Service, b: Service): Int = compareValues(a.name, b.name)
    }

    fun onAddClicked() {
        dispatchEvent(AddAddressEvent)
    }

    fun onServiceAdded(accountId: Int) {
        // The new Service is unsaved and preset to the given address id, and the screen opens it
        // for editing.
        val service = Service()
        service.accountId = accountId
        dispatchEvent(OpenServiceEvent(service))
    }

    fun onScreenOpened() {
        firebaseManager.logClose("Addresses")
        loadAddresses()
    }

    fun setSortOrder(sortOrder: Int) {
        // The order is stored before reloading, so this reload and later screen opens both use it.
        preferencesManager.putInt("addresses_sort", sortOrder)
        loadAddresses()
    }

    object AddAddressEvent : UiEvent
    class OpenServiceEvent(val service: Service) : UiEvent

}
