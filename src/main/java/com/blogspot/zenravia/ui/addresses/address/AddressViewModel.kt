/*
 * Backs the edit screen for one address. It loads the address whose id came in through the saved
 * state, or a fresh Address, into a state flow, and the form setters write fields straight into
 * that object. Save first validates the name and currency, then stores and logs the address on IO.
 * Save and delete both end by dispatching DismissEvent. The setters do nothing until loadAddress
 * has filled the state.
 */
package com.blogspot.zenravia.ui.addresses.address

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.Analytics
import app.data.DataRepository
import app.menu.BuyProViewModel
import app.billing.tariff.Icons
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.provider.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal

class AddressViewModel(
    private val dataRepository: DataRepository,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider,
    state: SavedStateHandle
) : BuyProViewModel() {

    data class UiState(
        val address: Address? = null,
        val showDelete: Boolean = false,
        val modulo: Int = 0,
        val valuta: String = ""
    )

    private val state = MutableStateFlow(UiState())
    val uiState = this.state.asLiveData()

    /**
     * This falls back to -1 when the key is absent, and showDelete treats id -1 as an address that
     * has not been saved yet.
     */
    private var addressId = state.get<Int>("address_id") ?: -1

    companion object

    fun setPrice(value: String) {
        // Unparseable text such as "abc" also becomes zero and is stored as null, while "12.5" is
        // stored as given. Only the Address object changes here, so nothing is re-emitted.
        val price = value.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // A zero or empty amount is stored as null.
        state.value.address?.square = if (price.signum() == 0) null else price
    }

    fun setComment(comment: String) {
        state.value.address?.comment = comment
    }

    /**
     * Currency and modulo are copied into UiState so observers re-render, whereas the other
     * setters only change the address.
     */
    fun setCurrency(currency: String) {
        state.value.address?.let { address ->
            address.valuta = currency
            state.update { it.copy(valuta = currency) }
        }
    }

    fun setIcon(icon: String) {
        state.value.address?.image = icon
    }

    /**
     * Non-numeric input such as "" or "x" is stored as 0.
     */
    fun setModulo(modulo: String) {
        state.value.address?.let { address ->
            address.modulo = modulo.toIntOrNull() ?: 0
            state.update { it.copy(modulo = address.modulo) }
        }
    }

    fun setName(name: String) {
        state.value.address?.name = name
    }

    fun onSaveClicked() {
        if (validate()) {
            save()
        }
    }

    fun onScreenOpened() {
        firebaseManager.logClose("Address")
        // The address loads only once, so returning to the screen keeps unsaved edits held in the
        // address.
        if (state.value.address == null) loadAddress()
    }

    fun delete() {
        // This removes the address and its related data on IO, then dismisses even when no address
        // was loaded.
        viewModelScope.launch {
            withContext(dispatchers.io()) {
                state.value.address?.let { address ->
                    dataRepository.deleteAddress(address.id)
                    dataRepository.deleteAddressData(address.id)
                }
            }
            dispatchEvent(DismissEvent())
        }
    }

    private fun loadAddress() {
        viewModelScope.launch {
            val addresses = withContext(dispatchers.io()) {
                // Only enabled addresses can be edited or used as the source of copied defaults.
                dataRepository.getAddresses().filter { it.enable }
            }
            val address = addresses.firstOrNull { it.id == addressId } ?: Address()
            if (address.image.isEmpty()) {
                // A random default icon is assigned when none is set.
                address.image = Icons.defaultIcons().random()
            }
            // An address without a modulo takes currency and modulo from the first enabled address
            if (address.modulo == -1) {
                // If there are no enabled addresses, first() throws NoSuchElementException.
                address.valuta = addresses.first().valuta
                address.modulo = addresses.first().modulo
            }
            // Delete is offered only for a saved address when another enabled address remains. For
            // example, id 5 with two enabled addresses gives true, but with one it gives false.
            val showDelete = address.id != -1 && addresses.size > 1
            state.update {
                it.copy(
                    address = address,
                    showDelete = showDelete,
                    modulo = address.modulo,
                    valuta = address.valuta
                )
            }
        }
    }

    private fun save() {
        viewModelScope.launch {
            withContext(dispatchers.io()) {
                // addAddress receives the same object that the setters edited.
                state.value.address?.let { address ->
                    dataRepository.addAddress(address)
                    firebaseManager.logAddress(address)
                }
            }
            dispatchEvent(DismissEvent())
        }
    }

    /**
     * An empty name still lets the currency check run, but an empty currency returns false at
     * once. With no address loaded the result is true, and save then only dismisses.
     */
    private fun validate(): Boolean {
        var isValid = true
        state.value.address?.let { address ->
            if (address.name.isEmpty()) {
                dispatchEvent(EmptyNameEvent)
                isValid = false
            }
            if (address.valuta.isEmpty()) {
                dispatchEvent(EmptyCityEvent)
                return false
            }
        }
        return isValid
    }

    object EmptyNameEvent : UiEvent

    /**
     * This event is sent when the valuta field is empty.
     */
    object EmptyCityEvent : UiEvent

}
