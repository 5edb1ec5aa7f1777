/*
 * Builds the regular-payments list and prunes invalid records from storage along the way. Each
 * trackScreen call logs an analytics event and starts a load on the IO dispatcher. The load reads
 * addresses, services, tariffs and payments, then joins each payment to its address, service and
 * tariff by id. A payment that cannot be joined, or whose tariff fails isEnabledType4, is deleted.
 * Each kept payment gets days-until in amount and, when fewer than 3 days remain, leftover hours
 * in count. The result goes into a MutableStateFlow that the fragment reads as LiveData.
 */
package com.blogspot.zenravia.ui.regular_payments

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.menu.BuyProViewModel
import com.blogspot.zenravia.provider.DispatcherProvider
import app.data.Analytics
import app.data.DataRepository
import app.data.RemindersManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pelretor.navigation.RegularPaymentData

class RegularPaymentsViewModel(
    private val dataRepository: DataRepository,
    private val remindersManager: RemindersManager,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider
) : BuyProViewModel() {

    /**
     * Starts as an empty list with showEmpty false, so the empty view stays hidden until the first
     * load finishes. After that, showEmpty is true exactly when items is empty.
     */
    data class UiState(
        val items: ArrayList<RegularPaymentData> = arrayListOf(),
        var showEmpty: Boolean = false
    )

    private val _uiState = MutableStateFlow(UiState())
    /**
     * The fragment observes this LiveData view of the flow and receives the latest state.
     */
    val uiState: LiveData<UiState> = _uiState.asLiveData()

    fun trackScreen() {
        firebaseManager.logClose("PelreTor")
        loadRegularPayments()
    }

    private fun loadRegularPayments() {
        viewModelScope.launch {
            // Every repository read and deletion runs on the IO dispatcher, and only the finished
            // list comes back to viewModelScope.
            val data = withContext(dispatchers.io()) {
                val result = arrayListOf<RegularPaymentData>()
                val addresses = dataRepository.getAddresses()
                val services = dataRepository.getServices()
                val tariffs = dataRepository.getTariffs()

                // Sorting by date ascending puts the nearest payments first in the list.
                for (regularPayment in dataRepository.getRegularPayments().sortedBy { it.date }) {
                    val address = addresses.find { it.id == regularPayment.addressId }
                    val service = services.find { it.serviceId == regularPayment.serviceId }
                    val tariff = tariffs.find { it.id == regularPayment.tariffId }
                    if (address == null || service == null || tariff == null || !tariff.isEnabledType4) {
                        // Payments pointing to a missing address, service or unusable tariff are removed
                        dataRepository.deleteRegularPayment(regularPayment.paymentId)
                    } else {
                        // These first calls cannot throw, because the find calls just above
                        // returned non-null for the same predicates.
                        val regularPaymentData = RegularPaymentData(
                            regularPayment,
                            addresses.first { it.id == regularPayment.addressId },
                            services.first { it.serviceId == regularPayment.serviceId },
                            tariffs.first { it.id == regularPayment.tariffId },
                            0,
                            0
                        )
                        regularPaymentData.amount = remindersManager.daysUntil(regularPayment.date)
                        // Close payments also get the remainder beyond whole days (24 per day)
                        if (regularPaymentData.amount < 3) {
                            // For example, with amount 2 and hoursUntil returning 53, count is 53 -
                            // 48 = 5. When amount is 3 or more, count keeps its default.
                            regularPaymentData.count = remindersManager.hoursUntil(regularPayment.date) - regularPaymentData.amount * 24
                        }
                        // Only payments that were fully joined reach the list, so deleted ones are
                        // never shown.
                        result.add(regularPaymentData)
                    }
                }
                result
            }

            // Both fields are replaced together, so items and showEmpty always agree.
            _uiState.update { current ->
                current.copy(
                    items = data,
                    showEmpty = data.isEmpty()
                )
            }
        }
    }
}
