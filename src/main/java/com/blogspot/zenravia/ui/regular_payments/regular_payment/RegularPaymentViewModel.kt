/*
 * Backs a screen for editing or creating one regular payment, held as a UiState in a
 * MutableStateFlow and exposed to the view as LiveData. The payment starts from the saved-state
 * entry "regularPayment" or a blank one, and loadData fills in its address, service, tariff, next
 * date and countdown from the repository on the io dispatcher. Click handlers fetch lists and
 * dispatch events for dialogs, and the selection handlers write ids back into the payment and
 * refresh the state. Saving validates first, then either shows the pro offer or stores the payment
 * and reschedules reminders, and finally dismisses the screen.
 */
package com.blogspot.zenravia.ui.regular_payments.regular_payment

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.BuyProItem
import com.blogspot.zenravia.model.data.RegularPayment
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.ui.reminders.reminder.ReminderViewModel
import com.blogspot.zenravia.ui.utility.UtilityViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.Analytics
import app.data.RemindersManager
import app.data.DataRepository
import app.data.PaymentDates
import app.billing.BillingManager2
import com.blogspot.zenravia.provider.DispatcherProvider
import app.menu.BuyProViewModel
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.Flow

class RegularPaymentViewModel(
    private val remindersManager: RemindersManager,
    private val dataRepository: DataRepository,
    private val billingRepository: BillingManager2,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider,
    private val savedStateHandle: SavedStateHandle
) : BuyProViewModel() {

    /**
     * Days and hours are the countdown to regularPayment.date; hours stays 0 unless fewer than
     * three days remain.
     */
    data class UiState(
        val regularPayment: RegularPayment = RegularPayment(),
        val address: Address = Address(),
        val service: Service? = null,
        val tariff: Tariff? = null,
        val days: Int = 0,
        val hours: Int = 0,
    )

    private val _uiState = MutableStateFlow(
        UiState(regularPayment = savedStateHandle["regularPayment"] ?: RegularPayment())
    )

    val state = _uiState.asLiveData()
    /**
     * Each read of this property builds a new LiveData from the billing purchase flow.
     */
    val paymentCount: LiveData<Int>
        get() = (billingRepository.purchaseFlow as Flow<Int>).asLiveData()

    init {
        /**
         * loadData gets the state's own payment object here, so its ids are resolved in place.
         */
        loadData(_uiState.value.regularPayment)
    }

    private fun save() {
        viewModelScope.launch {
            // A paymentId of -1 marks a payment not yet stored, so the limit below only blocks
            // adding one. With pro off and one payment stored, a new payment opens the offer,
            // while editing the stored one still saves.
            val paymentCount = dataRepository.getRegularPayments().size
            // Without the pro version only one regular payment is allowed
            if (!(billingRepository.productFlow.value as Boolean) && paymentCount >= 1 && _uiState.value.regularPayment.paymentId == -1) {
                showBuyPro("regular_payments")
            } else {
                // Logging, storing and rescheduling run in this order on the io dispatcher, and
                // dismissal waits until all three finish.
                withContext(dispatchers.io()) {
                    val payment = _uiState.value.regularPayment
                    firebaseManager.logPayment(payment, _uiState.value.service?.name ?: "")
                    dataRepository.addRegularPayment(payment)
                    remindersManager.reschedule()
                }
                dispatchEvent(DismissEvent())
            }
        }
    }

    private fun validate(): Boolean {
        // Both checks run before reporting, so a payment missing both service and tariff gets both
        // errors in one ShowErrors event.
        val errors = UtilityViewModel.Errors()
        if (_uiState.value.regularPayment.serviceId == -1) errors.showServiceError = true
        if (_uiState.value.regularPayment.tariffId == -1) errors.showTariffError = true
        if (!errors.isEmpty()) dispatchEvent(UtilityViewModel.ShowErrors(errors))
        return errors.isEmpty()
    }

    protected fun showBuyPro(location: String) {
        // Only SkuDetails entries are kept, one product id is dropped, and each remaining entry
        // becomes a BuyProItem sent with the location that asked for the dialog.
        val items = billingRepository.skuDetailsList.filterIsInstance<SkuDetails>()
            .filter { it.sku != "pro_for_12_months_with_trial_period_v2" }
            .map { BuyProItem(it.sku, it.description, it.price, it.priceAmountMicros, it.subscriptionPeriod) }
        dispatchEvent(ShowBuyProDialog(items, location))
    }

    /**
     * Mutates the given payment: a stored id is kept when it matches an enabled address, a service
     * of that address or a tariff enabled for type 4, otherwise the first candidate is taken, and
     * a missing service or tariff leaves -1.
     */
    private fun loadData(regularPayment: RegularPayment) {
        viewModelScope.launch {
            val uiState = withContext(dispatchers.io()) {
                val addresses = dataRepository.getAddresses().filter { it.enable }
                val address = addresses.firstOrNull { it.id == regularPayment.addressId }
                    ?: addresses.first()
                regularPayment.addressId = address.id
                val services = dataRepository.getServicesByAddress(regularPayment.addressId)
                val service = services.firstOrNull { it.serviceId == regularPayment.serviceId }
                    ?: services.firstOrNull()
                regularPayment.serviceId = service?.serviceId ?: -1
                val tariffs = dataRepository.getTariffs().filter { it.isEnabledType4 }
                val tariff = tariffs.firstOrNull { it.id == regularPayment.tariffId }
                    ?: tariffs.firstOrNull()
                regularPayment.tariffId = tariff?.id ?: -1
                // The date is recomputed on every load, so a changed periodicity takes effect here.
                regularPayment.date = PaymentDates.getPaymentDate(regularPayment.periodicity)
                val date = regularPayment.date
                val days = remindersManager.daysUntil(date)
                // Hours are only shown when fewer than three days remain
                val hours = if (days < 3) remindersManager.hoursUntil(date) - days * 24 else 0
                _uiState.value.copy(
                    regularPayment = regularPayment,
                    address = address,
                    service = service,
                    tariff = tariff,
                    days = days,
                    hours = hours,
                )
            }
            // Published after withContext returns, back on viewModelScope's dispatcher.
            _uiState.value = uiState
        }
    }

    fun onServiceClick() {
        viewModelScope.launch {
            val services = withContext(dispatchers.io()) {
                dataRepository.getServicesByAddress(_uiState.value.regularPayment.addressId)
            }
            dispatchEvent(UtilityViewModel.ShowServices(services))
        }
    }

    fun onServiceSelected(service: Service) = viewModelScope.launch {
        // An id of -1 is not a stored service, so instead of selecting it the service screen opens
        // with the current address as its accountId.
        if (service.serviceId == -1) {
            service.accountId = _uiState.value.regularPayment.addressId
            dispatchEvent(UtilityViewModel.ShowService(service))
        } else {
            // Mutating the payment alone would not replace the state value, so the copy with the
            // new service is what gets emitted.
            _uiState.value.regularPayment.serviceId = service.serviceId
            _uiState.value = _uiState.value.copy(service = service)
        }
    }

    fun onTariffClick() {
        viewModelScope.launch {
            // The list offered here keeps only type 4 tariffs that are also enabled for that type.
            val tariffs = withContext(dispatchers.io()) {
                dataRepository.getTariffs()
                    .filter { it.type == 4 }
                    .filter { it.isEnabledType4 }
            }
            dispatchEvent(UtilityViewModel.ShowTariffs(tariffs))
        }
    }

    fun onTariffSelected(tariff: Tariff) {
        viewModelScope.launch {
            // An id of -1 opens the tariff screen; a stored tariff is applied only when it differs
            // from the current one and is enabled for type 4, otherwise nothing changes.
            if (tariff.id == -1) {
                dispatchEvent(UtilityViewModel.ShowTariff(tariff))
            } else if (tariff.id != _uiState.value.regularPayment.tariffId && tariff.isEnabledType4) {
                _uiState.value.regularPayment.tariffId = tariff.id
                _uiState.update { it.copy(tariff = tariff) }
            }
        }
    }

    fun onAddressClick() {
        viewModelScope.launch {
            val addresses = withContext(dispatchers.io()) { dataRepository.getAddresses().filter { it.enable } }
            dispatchEvent(AddressesLoaded(addresses))
        }
    }

    fun onAddressSelected(address: Address) {
        // The same address does nothing; a new one reloads through a copy, so service and tariff
        // are resolved again for that address and the date is recomputed.
        if (address.id != _uiState.value.regularPayment.addressId)
            loadData(_uiState.value.regularPayment.copy().apply { addressId = address.id })
    }

    fun purchasePro(activity: Activity, sku: String, location: String) {
        billingRepository.launchBillingFlow(activity, sku, location)
    }

    fun onDeleteClick() {
        viewModelScope.launch {
            withContext(dispatchers.io()) {
                // Rescheduling and dismissal both wait for this delete of the current paymentId.
                dataRepository.deleteRegularPayment(_uiState.value.regularPayment.paymentId)
                // Runs after the delete so the rebuilt reminders drop this payment.
                remindersManager.reschedule()
            }
            dispatchEvent(DismissEvent())
        }
    }

    fun onRemindersClick() {
        // The dialog is given the current periodicity.
        dispatchEvent(ReminderViewModel.ShowHoursDialog(_uiState.value.regularPayment.periodicity))
    }

    fun onDaysSelected(days: Int) {
        // A copy with the new periodicity is reloaded, so the date and countdown are recomputed
        // from it.
        loadData(_uiState.value.regularPayment.copy().apply { periodicity = days })
    }

    fun onSaveClick() {
        // When validate finds errors, the ShowErrors event it dispatched is the only effect.
        if (validate()) save()
    }

    /**
     * Carries only enabled addresses, as loaded by onAddressClick.
     */
    class AddressesLoaded(val addresses: List<Address>) : UiEvent

    /** A copy to change: RegularPayment is a Java class, so its copy takes every field. */
    private fun RegularPayment.copy() = copy(paymentId, addressId, serviceId, tariffId, periodicity, date)
}
