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
import data.FirebaseManager
import data.RemindersManager
import data.DataRepository
import data.DateUtils
import app.billing.BillingManager2
import coroutines.AppDispatchers
import base.BaseViewModel

class RegularPaymentViewModel(
    private val remindersManager: RemindersManager,
    private val dataRepository: DataRepository,
    private val billingRepository: BillingManager2,
    private val firebaseManager: FirebaseManager,
    private val dispatchers: AppDispatchers,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    data class UiState(
        val regularPayment: RegularPayment = RegularPayment(),
        val address: Address = Address(),
        val service: Service? = null,
        val tariff: Tariff? = null,
        val days: Int = 0,
        val hours: Int = 0,
    )

    /**
     * Starts from the payment passed under the "regularPayment" key, or a blank one when creating
     * a new payment.
     */
    private val _uiState = MutableStateFlow(
        UiState(regularPayment = savedStateHandle["regularPayment"] ?: RegularPayment())
    )

    val state = _uiState.asLiveData()
    /**
     * Each read of this property wraps the flow in a new LiveData, so observers should read it
     * once.
     */
    val paymentCount: LiveData<Int>
        get() = billingRepository.purchaseCount.asLiveData()

    init {
        /**
         * On this first load loadData fills in the ids on the same RegularPayment object the
         * initial state already holds.
         */
        loadData(_uiState.value.regularPayment)
    }

    private fun save() {
        viewModelScope.launch {
            val paymentCount = dataRepository.getPelreTor().size
            // Without the pro version only one regular payment is allowed
            if (!billingRepository.isPro.value!! && paymentCount >= 1) {
                showBuyPro("regular_payments")
            } else {
                withContext(dispatchers.io) {
                    val payment = _uiState.value.regularPayment
                    firebaseManager.logRegularPayment(payment, _uiState.value.service?.name ?: "")
                    dataRepository.saveRegularPayment(payment)
                    // Runs after the save so the rebuilt reminders include this payment.
                    remindersManager.updateReminders()
                }
                // Sent only after the IO block returns, so the screen closes once the payment is
                // stored.
                events.send(BaseViewModel.Dismiss())
            }
        }
    }

    private fun validate(): Boolean {
        val errors = UtilityViewModel.Errors()
        // A -1 id means loadData found no service or tariff to pick.
        if (_uiState.value.regularPayment.serviceId == -1) errors.showServiceError = true
        if (_uiState.value.regularPayment.tariffId == -1) errors.showTariffError = true
        if (!errors.isEmpty) events.send(UtilityViewModel.ShowErrors(errors))
        return errors.isEmpty
    }

    protected fun showBuyPro(location: String) {
        val items = billingRepository.getSkuDetails()
            .filter { it.sku != "pro_for_12_months_with_trial_period_v2" }
            .map { BuyProItem(it.sku, it.description, it.price, it.priceAmountMicros) }
        events.send(BaseViewModel.ShowBuyPro(items, location))
    }

    private fun loadData(regularPayment: RegularPayment) {
        viewModelScope.launch {
            val uiState = withContext(dispatchers.io) {
                val addresses = dataRepository.getAddresses().filter { it.isActive }
                // Falls back to the first active address. first() throws if there are no active
                // addresses.
                val address = addresses.firstOrNull { it.id == regularPayment.addressId }
                    ?: addresses.first()
                // Writes into the passed object. Callers that must not touch the current state
                // pass a copy.
                regularPayment.addressId = address.id
                val services = dataRepository.getServices(regularPayment.addressId)
                val service = services.firstOrNull { it.id == regularPayment.serviceId }
                    ?: services.firstOrNull()
                regularPayment.serviceId = service?.id ?: -1
                val tariffs = dataRepository.getTariffs().filter { it.isAvailable() }
                val tariff = tariffs.firstOrNull { it.id == regularPayment.tariffId }
                    ?: tariffs.firstOrNull()
                regularPayment.tariffId = tariff?.id ?: -1
                // The date is recomputed on every load, so a changed dayOfMonth takes effect here.
                regularPayment.date = DateUtils.nextPaymentDate(regularPayment.dayOfMonth)
                val date = regularPayment.date
                val days = remindersManager.getDays(date)
                // Hours are only shown when fewer than three days remain
                val hours = if (days < 3) remindersManager.getHours(date) - days * 24 else 0
                _uiState.value.copy(
                    regularPayment = regularPayment,
                    address = address,
                    service = service,
                    tariff = tariff,
                    days = days,
                    hours = hours,
                )
            }
            _uiState.value = uiState
        }
    }

    fun onServiceClick() {
        viewModelScope.launch {
            val services = withContext(dispatchers.io) {
                dataRepository.getServices(_uiState.value.regularPayment.addressId)
            }
            events.send(UtilityViewModel.ShowServices(services))
        }
    }

    fun onServiceSelected(service: Service) = viewModelScope.launch {
        // An id of -1 asks to create a new service, which is bound to the current address before
        // it is opened.
        if (service.id == -1) {
            service.addressId = _uiState.value.regularPayment.addressId
            events.send(UtilityViewModel.ShowService(service))
        } else {
            _uiState.value.regularPayment.serviceId = service.id
            _uiState.value = _uiState.value.copy(service = service)
        }
    }

    fun onTariffClick() {
        viewModelScope.launch {
            val tariffs = withContext(dispatchers.io) {
                dataRepository.getTariffs()
                    .filter { it.isRegular() }
                    .filter { it.isAvailable() }
            }
            events.send(UtilityViewModel.ShowTariffs(tariffs))
        }
    }

    fun onTariffSelected(tariff: Tariff) {
        viewModelScope.launch {
            if (tariff.id == -1) {
                events.send(UtilityViewModel.ShowTariff(tariff))
            } else if (tariff.id != _uiState.value.regularPayment.tariffId && tariff.isAvailable()) {
                _uiState.value.regularPayment.tariffId = tariff.id
                _uiState.update { it.copy(tariff = tariff) }
            }
        }
    }

    fun onAddressClick() {
        viewModelScope.launch {
            val addresses = withContext(dispatchers.io) { dataRepository.getAddresses().filter { it.isActive } }
            events.send(AddressesLoaded(addresses))
        }
    }

    fun onAddressSelected(address: Address) {
        // A copy is passed so the shown state stays as it is until the reload for the new address
        // finishes. That reload also picks the service again.
        if (address.id != _uiState.value.regularPayment.addressId)
            loadData(_uiState.value.regularPayment.copy(addressId = address.id))
    }

    fun purchasePro(activity: Activity, sku: String, location: String) {
        billingRepository.purchase(activity, sku, location)
    }

    fun onDeleteClick() {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                dataRepository.deletePayment(_uiState.value.regularPayment.id)
            }
            events.send(BaseViewModel.Dismiss())
        }
    }

    fun onRemindersClick() {
        events.send(ReminderViewModel.ShowUtilityEvent(_uiState.value.regularPayment.dayOfMonth))
    }

    fun onDaysSelected(days: Int) {
        // Reloads so the next payment date and the days and hours left match the new day of the
        // month.
        loadData(_uiState.value.regularPayment.copy(dayOfMonth = days))
    }

    fun onSaveClick() {
        if (validate()) save()
    }

    class AddressesLoaded(val addresses: List<Address>) : BaseViewModel.ViewEvent
}
