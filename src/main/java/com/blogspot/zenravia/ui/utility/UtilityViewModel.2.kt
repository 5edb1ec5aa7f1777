package com.blogspot.zenravia.ui.utility

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager2
import calculator.Calculator
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.BuyProItem
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import common.SumDetailsHolder
import coroutines.AppDispatchers
import data.DataRepository
import data.FirebaseManager
import data.PreferencesManager
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import viewmodel.BaseViewModel

class UtilityViewModel(
    private val preferencesManager: PreferencesManager,
    private val dataRepository: DataRepository,
    private val billingRepository: BillingManager2,
    private val firebaseManager: FirebaseManager,
    private val dispatchers: AppDispatchers,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    private val uiStateFlow: MutableStateFlow<UiState>
    val uiState: LiveData<UiState>

    init {
        // The saved "utility" argument is edited in place. Without it a new Utility is used, and
        // -1 month or year means unset and is filled from today's date. Calendar.MONTH is
        // zero-based, so January is 0.
        val utility = savedStateHandle.get<Utility>("utility")
                ?: Utility()
        if (utility.month == -1) {
            utility.month = Calendar.getInstance()[Calendar.MONTH]
        }
        if (utility.year == -1) {
            utility.year = Calendar.getInstance()[Calendar.YEAR]
        }
        // uiStateFlow must be assigned before loadData(), because the coroutine it launches reads
        // uiStateFlow.value.
        uiStateFlow = MutableStateFlow(UiState(utility = utility))
        loadData()
        uiState = uiStateFlow.asLiveData()
    }

    /**
     * Both counts are read on the io dispatcher before the pro limit is checked. The add event is
     * logged only for a utility that has no id yet.
     */
    private fun saveUtility(): Job = viewModelScope.launch {
        val utilitiesCount = withContext(dispatchers.io) { dataRepository.getUtilitiesCountPerMonth() }
        val isMonthNotChanged = withContext(dispatchers.io) { dataRepository.isMonthNotChanged() }
        // Without pro, a month may hold only a limited number of utilities
        if (!billingRepository.isPro.value && utilitiesCount >= 5 && !isMonthNotChanged) {
            showBuyPro("utilities_per_month")
        } else {
            val serviceName = uiStateFlow.value.service?.name ?: ""
            // With no tariff the literal text "null" is logged as the type.
            val tariffType = uiStateFlow.value.tariff?.type?.toString() ?: "null"
            val currency = uiStateFlow.value.address.currency
            if (uiStateFlow.value.utility.id == -1) {
                firebaseManager.logAddUtility(serviceName, tariffType, currency)
            }
            dataRepository.saveUtility(uiStateFlow.value.utility)
            event().setValue(BaseViewModel.Close())
        }
    }

    /**
     * Service is checked before tariff, and only one of the two errors is reported at a time.
     * Readings are checked only when both are set. A null tariff or an unlisted type adds no
     * reading errors.
     */
    private fun validateInput(): Boolean {
        val errors = Errors()
        if (uiStateFlow.value.utility.serviceId == -1) {
            errors.showServiceError = true
        } else if (uiStateFlow.value.utility.tariffId == -1) {
            errors.showTariffError = true
        } else {
            val reading1_1 = uiStateFlow.value.utility.currentReadingC1
            val reading1_2 = uiStateFlow.value.utility.previousReadingC1
            val reading2_1 = uiStateFlow.value.utility.currentReadingC2
            val reading2_2 = uiStateFlow.value.utility.previousReadingC2
            val reading3_1 = uiStateFlow.value.utility.currentReadingC3
            val reading3_2 = uiStateFlow.value.utility.previousReadingC3
            when (uiStateFlow.value.tariff?.type) {
                // These types use the first reading pair only. A current reading below the
                // previous one replaces the required-field message, which can happen only when
                // both are present.
                0, 1, 2, 5, 22 -> {
                    if (reading1_2 == null) {
                        errors.showPreviousReadingC1Error = R.string.common_required_field
                    }
                    if (reading1_1 == null) {
                        errors.showCurrentReadingC1Error = R.string.common_required_field
                    }
                    if (reading1_1 != null && reading1_2 != null) {
                        if (reading1_1 < reading1_2) {
                            errors.showCurrentReadingC1Error = R.string.utility_error_required_field_2
                        }
                    }
                }
                // For this type the first current reading is the entered sum, so a missing value
                // is reported as a sum error.
                3 -> {
                    if (reading1_1 == null) {
                        errors.showSumError = R.string.common_required_field
                    }
                }
                6, 20 -> {
                    if (reading1_1 == null) {
                        errors.showCurrentReadingC1Error = R.string.common_required_field
                    }
                }
                // Same reading pair as the first group, plus a required price per unit.
                21 -> {
                    if (reading1_2 == null) {
                        errors.showPreviousReadingC1Error = R.string.common_required_field
                    }
                    if (reading1_1 == null) {
                        errors.showCurrentReadingC1Error = R.string.common_required_field
                    }
                    if (reading1_1 != null && reading1_2 != null) {
                        if (reading1_1 < reading1_2) {
                            errors.showCurrentReadingC1Error = R.string.utility_error_required_field_2
                        }
                    }
                    if (uiStateFlow.value.utility.pricePerUnit == null) {
                        errors.showPricePerUnitRequired = true
                    }
                }
                // Two reading pairs are validated here, and three pairs in the next group. Every
                // pair follows the same rule: both required, and current not below previous.
                9, 10, 11, 12, 13, 14, 23 -> {
                    if (reading2_2 == null) {
                        errors.showPreviousReadingC2Error = R.string.common_required_field
                    }
                    if (reading2_1 == null) {
                        errors.showCurrentReadingC2Error = R.string.common_required_field
                    }
                    if (reading2_1 != null && reading2_2 != null) {
                        if (reading2_1 < reading2_2) {
                            errors.showCurrentReadingC2Error = R.string.utility_error_required_field_2
                        }
                    }
                    if (reading1_2 == null) {
                        errors.showPreviousReadingC1Error = R.string.common_required_field
                    }
                    if (reading1_1 == null) {
                        errors.showCurrentReadingC1Error = R.string.common_required_field
                    }
                    if (reading1_1 != null && reading1_2 != null) {
                        if (reading1_1 < reading1_2) {
                            errors.showCurrentReadingC1Error = R.string.utility_error_required_field_2
                        }
                    }
                }
                15, 16, 17, 18, 19 -> {
                    if (reading3_2 == null) {
                        errors.showPreviousReadingC3Error = R.string.common_required_field
                    }
                    if (reading3_1 == null) {
                        errors.showCurrentReadingC3Error = R.string.common_required_field
                    }
                    if (reading3_1 != null && reading3_2 != null) {
                        if (reading3_1 < reading3_2) {
                            errors.showCurrentReadingC3Error = R.string.utility_error_required_field_2
                        }
                    }
                    if (reading2_2 == null) {
                        errors.showPreviousReadingC2Error = R.string.common_required_field
                    }
                    if (reading2_1 == null) {
                        errors.showCurrentReadingC2Error = R.string.common_required_field
                    }
                    if (reading2_1 != null && reading2_2 != null) {
                        if (reading2_1 < reading2_2) {
                            errors.showCurrentReadingC2Error = R.string.utility_error_required_field_2
                        }
                    }
                    if (reading1_2 == null) {
                        errors.showPreviousReadingC1Error = R.string.common_required_field
                    }
                    if (reading1_1 == null) {
                        errors.showCurrentReadingC1Error = R.string.common_required_field
                    }
                    if (reading1_1 != null && reading1_2 != null) {
                        if (reading1_1 < reading1_2) {
                            errors.showCurrentReadingC1Error = R.string.utility_error_required_field_2
                        }
                    }
                }
            }
        }
        // On failure the errors are sent to the view and saving is skipped; true means
        // saveUtility() may run.
        return if (!errors.isEmpty()) {
            event().setValue(ShowErrors(errors))
            false
        } else {
            true
        }
    }

    /**
     * The state is read once into localUiState, so one calculation never mixes values from two
     * states. Without a tariff or a calculable utility, a SumCalculated with null sum and price
     * and empty strings is still sent.
     */
    private fun calculateSum(): Job = viewModelScope.launch {
        val startTime = System.currentTimeMillis()
        val localUiState = uiStateFlow.value
        val currentTariff = localUiState.tariff
        var sum: BigDecimal? = null
        var context = ""
        var notPaidSumDetails = SumDetailsHolder()
        var price: BigDecimal? = null
        var unitMeasure = ""
        if (currentTariff != null && Calculator.isCalculable(localUiState.utility, currentTariff.type)) {
            context = Calculator.getSumDetails(localUiState.utility, currentTariff)
            // Rounded half-up to the address's decimal places; with 2 places, 12.345 becomes
            // 12.35.
            sum = Calculator.calculateSum(localUiState.utility, currentTariff).setScale(localUiState.address.decimalPlaces, BigDecimal.ROUND_HALF_UP)
            price = Calculator.getPrice(localUiState.utility, currentTariff.type)
            unitMeasure = currentTariff.unitMeasure
            var previousSum = BigDecimal.ZERO
            val tariffs = withContext(dispatchers.io) { dataRepository.getTariffs() }
            val currentCalendar: Calendar = Calendar.getInstance().apply {
                set(Calendar.MONTH, localUiState.utility.month)
                set(Calendar.YEAR, localUiState.utility.year)
            }
            val currentUtilities = withContext(dispatchers.io) { dataRepository.utilitiesFor(currentCalendar) }
            // A new utility is not stored yet, so it is added here to count toward its own
            // service.
            if (localUiState.utility.id == -1) {
                currentUtilities.add(localUiState.utility)
            }
            // Counts this month's utilities of the same service. The count is passed as the second
            // argument of the previous-month query.
            var notPaidServicesCount = 0
            for (currentUtility in currentUtilities) {
                if (currentUtility.serviceId == localUiState.utility.serviceId) {
                    ++notPaidServicesCount
                }
            }
            // Sum of the same service in the previous month
            currentCalendar.add(Calendar.MONTH, -1)
            val notPaidServices = withContext(dispatchers.io) {
                dataRepository.utilitiesFor(currentCalendar, notPaidServicesCount)
            }
            for (notPaidService in notPaidServices) {
                // Previous utilities whose tariff is not in the list, or that are not calculable,
                // add nothing. Each one is rounded before being added, so the total is a sum of
                // rounded values.
                val tariff: Tariff? = tariffs.firstOrNull { it.id == notPaidService.tariffId }
                if (tariff != null) {
                    if (Calculator.isCalculable(notPaidService, tariff.type)) {
                        val sum = Calculator.calculateSum(notPaidService, tariff)
                                .setScale(localUiState.address.decimalPlaces, BigDecimal.ROUND_HALF_UP)
                        previousSum = previousSum.add(sum)
                    }
                }
            }
            // Only a positive previous total produces details; otherwise the default empty
            // SumDetailsHolder is sent.
            if (previousSum.signum() > 0) {
                notPaidSumDetails = SumDetailsHolder(sum, previousSum, localUiState.address.decimalPlaces, localUiState.address.currency)
            }
        }
        event().setValue(SumCalculated(sum, localUiState.address.decimalPlaces, notPaidSumDetails, context, price, unitMeasure))
        AppLogger.log(">>>> calculateSum in ${System.currentTimeMillis() - startTime} ms")
    }

    /**
     * Service and tariff are looked up by the ids stored in the utility, and the sum is calculated
     * only after they are in the state.
     */
    private fun loadData() {
        viewModelScope.launch {
            uiStateFlow.value = withContext(dispatchers.io) {
                val utility = uiStateFlow.value.utility
                uiStateFlow.value.copy(
                        service = dataRepository.getService(utility.serviceId),
                        tariff = dataRepository.getTariff(utility.tariffId))
            }
            calculateSum()
        }
    }

    /**
     * The trial SKU is left out of the offered items.
     */
    protected fun showBuyPro(location: String) {
        val items: List<BuyProItem> = billingRepository.skuDetails
                .filter { it.sku != "pro_for_12_months_with_trial_period_v2" }
                .map { BuyProItem(it.sku, it.description, it.price, it.d()) }
        event().setValue(BaseViewModel.ShowBuyPro(items, location))
    }

    /**
     * The Utility inside is mutated directly by the setters below. Those edits never make the
     * StateFlow emit; only a copy() with new service or tariff does.
     */
    data class UiState(
            val utility: Utility = Utility(),
            var service: Service? = null,
            var tariff: Tariff? = null,
            var address: Address = Address(),
            var previousUtility: Utility? = null,
            var showNeedBackup: Boolean? = null)

    class ShowErrors(
            val errors: Errors) : BaseViewModel.ViewEvent

    class SumCalculated(
            val sum: BigDecimal?,
            val scale: Int,
            val sumDiff: SumDetailsHolder,
            val sumDetails: String,
            val price: BigDecimal?,
            val unitMeasure: String) : BaseViewModel.ViewEvent

    fun onDeleteClick(): Job = viewModelScope.launch {
        dataRepository.deleteUtility(uiStateFlow.value.utility.id)
        event().setValue(BaseViewModel.Close())
    }

    fun onMonthYearClick() {
        event().setValue(MonthYearEvent(uiStateFlow.value.utility.month, uiStateFlow.value.utility.year))
    }

    fun setMonthYear(month: Int, year: Int) {
        uiStateFlow.value.utility.month = month
        uiStateFlow.value.utility.year = year
    }

    class MonthYearEvent(
            val month: Int,
            val year: Int) : BaseViewModel.ViewEvent

    fun setDate(date: Date) {
        uiStateFlow.value.utility.date = date
        event().setValue(DateChanged(date))
    }

    /**
     * Unchecking clears the date, and then onDateClick opens no picker.
     */
    fun setDateToToday(isChecked: Boolean) {
        val date = if (isChecked) Date() else null
        uiStateFlow.value.utility.date = date
        event().setValue(DateChanged(date))
    }

    fun onDateClick() {
        val date = uiStateFlow.value.utility.date
        if (date != null) {
            event().setValue(ShowDatePicker(date))
        }
    }

    class ShowDatePicker(
            val date: Date) : BaseViewModel.ViewEvent

    class DateChanged(
            val date: Date?) : BaseViewModel.ViewEvent

    /**
     * toBigDecimal throws NumberFormatException for empty or non-numeric text. A negative value
     * clears the field, while zero is kept as a valid reading.
     */
    fun setPreviousReading(reading: String) {
        val decimal = reading.toBigDecimal()
        if (decimal.signum() >= 0) {
            uiStateFlow.value.utility.previousReadingC1 = decimal
        } else {
            uiStateFlow.value.utility.previousReadingC1 = null
        }
        calculateSum()
    }

    fun setCurrentReading(reading: String) {
        val decimal = reading.toBigDecimal()
        if (decimal.signum() >= 0) {
            uiStateFlow.value.utility.previousReadingC2 = decimal
        } else {
            uiStateFlow.value.utility.previousReadingC2 = null
        }
        calculateSum()
    }

    fun setOtherReading(reading: String) {
        val decimal = reading.toBigDecimal()
        if (decimal.signum() >= 0) {
            uiStateFlow.value.utility.previousReadingC3 = decimal
        } else {
            uiStateFlow.value.utility.previousReadingC3 = null
        }
        calculateSum()
    }

    /**
     * Text that is not an integer sets periodicity to null.
     */
    fun setPeriodicity(periodicity: String) {
        uiStateFlow.value.utility.periodicity = periodicity.toIntOrNull()
        calculateSum()
    }

    fun onSaveClick() {
        if (validateInput()) {
            saveUtility()
        }
    }

    fun onServiceClick(): Job = viewModelScope.launch {
        val services = withContext(dispatchers.io) { dataRepository.getServices() }
        event().setValue(ShowServices(services))
    }

    /**
     * The utility's stored service id is compared with the picked one; on a change the tariff id
     * is reset to -1, so validation asks for a tariff again.
     */
    fun selectService(service: Service): Job = viewModelScope.launch {
        uiStateFlow.value = uiStateFlow.value.copy(service = service)
        if (uiStateFlow.value.utility.serviceId != service.id) {
            uiStateFlow.value.utility.tariffId = -1
        }
        event().setValue(ShowService(service))
    }

    /**
     * Ignored while the selected tariff has no price. Zero or a negative value clears the price
     * per unit.
     */
    fun setPricePerUnit(pricePerUnit: String) {
        val price = uiStateFlow.value.tariff?.price
        if (price != null) {
            val decimal = pricePerUnit.toBigDecimal()
            if (decimal.signum() > 0) {
                uiStateFlow.value.utility.pricePerUnit = decimal
            } else {
                uiStateFlow.value.utility.pricePerUnit = null
            }
            calculateSum()
        }
    }

    fun onTariffClick(): Job = viewModelScope.launch {
        val tariffs = withContext(dispatchers.io) { dataRepository.getTariffs() }
        event().setValue(ShowTariffs(tariffs))
    }

    fun selectTariff(tariff: Tariff): Job = viewModelScope.launch {
        uiStateFlow.value = uiStateFlow.value.copy(tariff = tariff)
        event().setValue(ShowTariff(tariff))
    }

    class ShowPricePerUnit(
            val pricePerUnit: BigDecimal?) : BaseViewModel.ViewEvent

    class ShowService(
            val service: Service) : BaseViewModel.ViewEvent

    class ShowServices(
            val services: List<Service>) : BaseViewModel.ViewEvent

    class ShowTariff(
            val tariff: Tariff) : BaseViewModel.ViewEvent

    class ShowTariffs(
            val tariffs: List<Tariff>) : BaseViewModel.ViewEvent

    fun getPurchaseCount(): LiveData<Int> {
        return billingRepository.purchaseCount.asLiveData()
    }

    fun buyPro(activity: Activity, skuId: String, location: String) {
        billingRepository.buy(activity, skuId, location)
    }

    fun setComment(comment: String) {
        uiStateFlow.value.utility.comment = comment.trim()
    }

    /**
     * Unlike the readings, zero clears the amount, because only a positive value is kept.
     */
    fun setFirstAmount(amount: String) {
        val decimal = amount.toBigDecimal()
        if (decimal.signum() > 0) {
            uiStateFlow.value.utility.currentReadingC1 = decimal
        } else {
            uiStateFlow.value.utility.currentReadingC1 = null
        }
        calculateSum()
    }

    fun setSecondAmount(amount: String) {
        val decimal = amount.toBigDecimal()
        if (decimal.signum() > 0) {
            uiStateFlow.value.utility.currentReadingC2 = decimal
        } else {
            uiStateFlow.value.utility.currentReadingC2 = null
        }
        calculateSum()
    }

    fun setThirdAmount(amount: String) {
        val decimal = amount.toBigDecimal()
        if (decimal.signum() > 0) {
            uiStateFlow.value.utility.currentReadingC3 = decimal
        } else {
            uiStateFlow.value.utility.currentReadingC3 = null
        }
        calculateSum()
    }

    fun logScreenView() {
        firebaseManager.logScreenView("Utility")
    }

    /**
     * The Int fields hold string resource ids, and 0 means no error; isEmpty() treats every
     * nonzero id or true flag as an error.
     */
    data class Errors(
            var showServiceError: Boolean = false,
            var showTariffError: Boolean = false,
            var showPreviousReadingC1Error: Int = 0,
            var showCurrentReadingC1Error: Int = 0,
            var showSumError: Int = 0,
            var showPricePerUnitRequired: Boolean = false,
            var showPreviousReadingC2Error: Int = 0,
            var showCurrentReadingC2Error: Int = 0,
            var showPreviousReadingC3Error: Int = 0,
            var showCurrentReadingC3Error: Int = 0,
            var showNameRequired: Boolean = false,
            var showPeriodicityRequired: Boolean = false,
            var showDateRequired: Boolean = false) {

        fun isEmpty(): Boolean {
            return !this.showServiceError
                    && !this.showTariffError
                    && !this.showPricePerUnitRequired
                    && this.showSumError == 0
                    && this.showPreviousReadingC1Error == 0
                    && this.showCurrentReadingC1Error == 0
                    && this.showPreviousReadingC2Error == 0
                    && this.showCurrentReadingC2Error == 0
                    && this.showPreviousReadingC3Error == 0
                    && this.showCurrentReadingC3Error == 0
                    && !this.showNameRequired
                    && !this.showPeriodicityRequired
                    && !this.showDateRequired
        }
    }

    companion object
}
