/*
 * Backs the screen for entering or editing one utility bill. The bill, its service, tariff and
 * address live in one state flow that the screen observes as LiveData, and dialogs, errors and
 * results go out as UiEvent objects through dispatchEvent. On creation the bill comes from the
 * saved state, the current month and year replace any -1 there, and the rest of the state is
 * loaded before the first sum is calculated. Most setters change the bill inside the current state
 * in place and then start a new sum calculation, which cancels any older one still running. Saving
 * runs validation first, then a monthly limit check for users without pro, and only then stores
 * the bill and dismisses the screen.
 */
package com.blogspot.zenravia.ui.utility

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager2
import app.billing.tariff.TariffCalculator
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import app.menu.BuyProViewModel
import app.menu.BuyProViewModel.UiEvent
import app.model.ChartData
import com.android.billingclient.api.SkuDetails
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.blogspot.zenravia.provider.DispatcherProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Hilt supplies every constructor argument; savedStateHandle may carry the bill to edit under the
 * key utility.
 */
@HiltViewModel
class UtilityViewModel @Inject constructor(
    internal val preferences: PreferencesManager,
    internal val dataRepository: DataRepository,
    private val billingRepository: BillingManager2,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider,
    private val savedStateHandle: SavedStateHandle
) : BuyProViewModel() {

    /**
     * The setters change the Utility inside the current value in place, which makes no new
     * emission; the flow emits only when a whole new UiState is assigned, as in loadData and
     * selectTariff.
     */
    internal val uiStateFlow: MutableStateFlow<UiState>
    /**
     * Made from uiStateFlow at the end of init, after the flow holds its first value.
     */
    val uiState: LiveData<UiState>

    init {
        // A missing saved bill becomes a default Utility, and -1 in month or year marks an unset
        // value; a new bill opened in March gets month 2, because Calendar.MONTH counts from 0.
        val utility = savedStateHandle.get<Utility>("utility")
                ?: Utility()
        if (utility.month == -1) {
            utility.month = Calendar.getInstance()[Calendar.MONTH]
        }
        if (utility.year == -1) {
            utility.year = Calendar.getInstance()[Calendar.YEAR]
        }
        uiStateFlow = MutableStateFlow(UiState(utility = utility))
        // Must come after uiStateFlow is assigned, because loadData replaces its value and
        // calculateSum reads it.
        loadData()
        uiState = uiStateFlow.asLiveData()
    }

    fun saveUtility(): Job = viewModelScope.launch {
        // Both lookups run on the IO dispatcher and finish before the limit decision is made.
        val utilitiesCount = withContext(dispatchers.io()) { countUtilitiesPerMonth() }
        val isMonthNotChanged = withContext(dispatchers.io()) { isMonthNotChanged() }
        // Without pro, a month may hold only a limited number of utilities
        if (billingRepository.productFlow.value != true && utilitiesCount >= 5 && !isMonthNotChanged) {
            showBuyPro("utilities_per_month")
        } else {
            val serviceName = uiStateFlow.value.service?.name ?: ""
            val tariffType = uiStateFlow.value.tariff?.type?.toString() ?: "null"
            val currency = uiStateFlow.value.address.valuta
            // Only a new bill is reported to analytics, with an empty service name or the text
            // null when service or tariff is missing.
            if (uiStateFlow.value.utility.id == -1) {
                firebaseManager.logTriple(serviceName, tariffType, currency)
            }
            // The same addUtility call is made for new and edited bills.
            dataRepository.addUtility(uiStateFlow.value.utility)
            dispatchEvent(DismissEvent())
        }
    }

    /**
     * The service is checked first, then the tariff, and readings only when both are set, so
     * service and tariff errors never appear together with reading errors. Returns false after
     * sending ShowErrors, or true when nothing was flagged.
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
            // A null tariff or an unlisted type adds no reading error. A missing value gets
            // common_required_field, and a current reading below its previous one gets
            // utility_error_required_field_2, for example previous 120 with current 100.
            when (uiStateFlow.value.tariff?.type) {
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
                // Type 3 needs only the first current value, and its error is shown on the sum
                // field.
                3 -> {
                    if (reading1_1 == null) {
                        errors.showSumError = R.string.common_required_field
                    }
                }
                // These types need only the first current reading, with no previous one.
                6, 20 -> {
                    if (reading1_1 == null) {
                        errors.showCurrentReadingC1Error = R.string.common_required_field
                    }
                }
                // Checks the first pair like the first group and also requires a price per unit.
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
                // These types check the second pair and then the first pair.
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
                // These types check all three pairs independently, so several fields can be
                // flagged at once.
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
        return if (!errors.isEmpty()) {
            dispatchEvent(ShowErrors(errors))
            false
        } else {
            true
        }
    }

    private var sumJob: Job? = null // tariff: a newer calculation drops one still running, so the last state's sum is shown

    /**
     * Works on a snapshot of the state taken at the start, so edits made meanwhile are picked up
     * by the next call. With no tariff, or a bill that isValid rejects for the tariff type, it
     * still sends SumCalculated with a null sum, empty text and an empty ChartData.
     */
    private fun calculateSum(): Job = viewModelScope.launch {
        // Cancels the previous calculation and records this coroutine as the running one; a
        // cancelled run stops at its next withContext and sends nothing.
        sumJob?.cancel(); sumJob = coroutineContext[Job]
        val startTime = System.currentTimeMillis()
        val localUiState = uiStateFlow.value
        val currentTariff = localUiState.tariff
        var sum: BigDecimal? = null
        var context = ""
        var notPaidSumDetails = ChartData()
        var price: BigDecimal? = null
        var unitMeasure = ""
        if (currentTariff != null && TariffCalculator.INSTANCE.isValid(localUiState.utility, currentTariff.type)) {
            context = TariffCalculator.INSTANCE.describeCharge(localUiState.utility, currentTariff)
            // Rounded half up to the address modulo as the number of decimal places, so 12.345
            // with modulo 2 becomes 12.35.
            sum = TariffCalculator.INSTANCE.calculateCharge(localUiState.utility, currentTariff).setScale(localUiState.address.modulo, BigDecimal.ROUND_HALF_UP)
            price = TariffCalculator.INSTANCE.getBaseValue(localUiState.utility, currentTariff.type)
            unitMeasure = currentTariff.unitMeasure
            var previousSum = BigDecimal.ZERO
            val tariffs = withContext(dispatchers.io()) { dataRepository.getTariffs() }
            // Set to the bill's month and year, both kept zero-based for the month as Calendar
            // expects.
            val currentCalendar: Calendar = Calendar.getInstance().apply {
                // The first day, so that setting a shorter month does not roll over into the next.
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.MONTH, localUiState.utility.month)
                set(Calendar.YEAR, localUiState.utility.year)
            }
            // The returned list is copied to a mutable one so that a new bill (id -1), which is
            // not stored yet, can be added to it.
            val currentUtilities = withContext(dispatchers.io()) { ReadUtilitiesCoroutine(localUiState, currentCalendar).toMutableList() }
            if (localUiState.utility.id == -1) {
                currentUtilities.add(localUiState.utility)
            }
            // Counts the entries with this bill's service; two stored bills of that service plus a
            // new one give 3, which is passed to FilterUtilitiesCoroutine for the previous month.
            var notPaidServicesCount = 0
            for (currentUtility in currentUtilities) {
                if (currentUtility.serviceId == localUiState.utility.serviceId) {
                    ++notPaidServicesCount
                }
            }
            // Sum of the same service in the previous month
            currentCalendar.add(Calendar.MONTH, -1)
            val notPaidServices = withContext(dispatchers.io()) {
                FilterUtilitiesCoroutine(localUiState, currentCalendar, notPaidServicesCount)
            }
            // Each previous-month bill is priced with its own tariff found by id; a bill whose
            // tariff is missing or fails isValid adds nothing.
            for (notPaidService in notPaidServices) {
                val tariff: Tariff? = tariffs.firstOrNull { it.id == notPaidService.tariffId }
                if (tariff != null) {
                    if (TariffCalculator.INSTANCE.isValid(notPaidService, tariff.type)) {
                        val sum = TariffCalculator.INSTANCE.calculateCharge(notPaidService, tariff)
                                .setScale(localUiState.address.modulo, BigDecimal.ROUND_HALF_UP)
                        previousSum = previousSum.add(sum)
                    }
                }
            }
            // Only a positive previous total produces details; otherwise the default empty
            // ChartData is sent.
            if (previousSum.signum() > 0) {
                // Pairs this bill's sum with the previous-month total, using the address scale and
                // currency.
                notPaidSumDetails = ChartData(sum, previousSum, localUiState.address.modulo, localUiState.address.valuta)
            }
        }
        // Sent in every case that is not cancelled, including when no tariff is set.
        dispatchEvent(SumCalculated(sum, localUiState.address.modulo, notPaidSumDetails, context, price, unitMeasure))
        AppLogger.log(">>>> calculateSum in ${System.currentTimeMillis() - startTime} ms")
    }

    /**
     * Address, service, tariff and the backup hint are set up by InitializeStateCoroutine, and the
     * sum is calculated only after they are in the state.
     */
    private fun loadData() {
        viewModelScope.launch {
            uiStateFlow.value = withContext(dispatchers.io()) {
                InitializeStateCoroutine()
            }
            // calculateSum launches its own coroutine, so this one ends right after starting it.
            calculateSum()
        }
    }

    /**
     * Offers the products known to billing except the SKU pro_for_12_months_with_trial_period_v2,
     * tagged with the place the offer came from.
     */
    protected fun showBuyPro(location: String) {
        val items: List<SkuDetails> = billingRepository.skuDetailsList.filterIsInstance<SkuDetails>()
                .filter { it.sku != "pro_for_12_months_with_trial_period_v2" }
        showBuyPro(items, location)
    }

    /**
     * service, tariff and previousUtility stay null until loading or selection fills them;
     * previousUtility is the earlier bill found for the chosen tariff.
     */
    data class UiState(
            val utility: Utility = Utility(),
            var service: Service? = null,
            var tariff: Tariff? = null,
            var address: Address = Address(),
            var previousUtility: Utility? = null,
            var showNeedBackup: Boolean? = null)

    class ShowErrors(
            val errors: Errors) : UiEvent

    /**
     * scale is the address modulo, sumDiff holds the comparison with the previous month, and
     * sumDetails holds the text from describeCharge.
     */
    class SumCalculated(
            val sum: BigDecimal?,
            val scale: Int,
            val sumDiff: ChartData,
            val sumDetails: String,
            val price: BigDecimal?,
            val unitMeasure: String) : UiEvent

    /**
     * Dismisses only after the delete call has returned.
     */
    fun onDeleteClick(): Job = viewModelScope.launch {
        dataRepository.deleteUtility(uiStateFlow.value.utility.id)
        dispatchEvent(DismissEvent())
    }

    /**
     * Sends the bill's zero-based month and year so a picker can start from them.
     */
    fun onMonthYearClick() {
        dispatchEvent(MonthYearEvent(uiStateFlow.value.utility.month, uiStateFlow.value.utility.year))
    }

    /**
     * Recalculates because the previous-month comparison in calculateSum depends on the month and
     * year.
     */
    fun setMonthYear(month: Int, year: Int) {
        uiStateFlow.value.utility.month = month
        uiStateFlow.value.utility.year = year
        calculateSum()
    }

    class MonthYearEvent(
            val month: Int,
            val year: Int) : UiEvent

    fun setDate(date: Date) {
        uiStateFlow.value.utility.paidDate = date
        dispatchEvent(DateChanged(date))
    }

    /**
     * Checked sets the current date and unchecked clears it, so DateChanged may carry null.
     */
    fun setDateToToday(isChecked: Boolean) {
        val date = if (isChecked) Date() else null
        uiStateFlow.value.utility.paidDate = date
        dispatchEvent(DateChanged(date))
    }

    /**
     * No picker opens while the paid date is unset.
     */
    fun onDateClick() {
        val date = uiStateFlow.value.utility.paidDate
        if (date != null) {
            dispatchEvent(ShowDatePicker(date))
        }
    }

    class ShowDatePicker(
            val date: Date) : UiEvent

    class DateChanged(
            val date: Date?) : UiEvent

    /**
     * Empty or non-numeric text and a negative value clear the field, while zero is kept as a
     * valid reading.
     */
    fun setPreviousReading(reading: String) {
        val decimal = reading.toBigDecimalOrNull()
        if (decimal != null && decimal.signum() >= 0) {
            uiStateFlow.value.utility.previousReadingC1 = decimal
        } else {
            uiStateFlow.value.utility.previousReadingC1 = null
        }
        calculateSum()
    }

    fun setCurrentReading(reading: String) {
        val decimal = reading.toBigDecimalOrNull()
        if (decimal != null && decimal.signum() >= 0) {
            uiStateFlow.value.utility.previousReadingC2 = decimal
        } else {
            uiStateFlow.value.utility.previousReadingC2 = null
        }
        calculateSum()
    }

    fun setOtherReading(reading: String) {
        val decimal = reading.toBigDecimalOrNull()
        if (decimal != null && decimal.signum() >= 0) {
            uiStateFlow.value.utility.previousReadingC3 = decimal
        } else {
            uiStateFlow.value.utility.previousReadingC3 = null
        }
        calculateSum()
    }

    /**
     * Text that is not a number sets the coefficient to null.
     */
    fun setSumCoefficient(sumCoefficient: String) {
        uiStateFlow.value.utility.sumCoefficient = sumCoefficient.toBigDecimalOrNull()
        calculateSum()
    }

    fun onSaveClick() {
        // validateInput has already sent the errors when it returns false, so nothing else is
        // needed on that path.
        if (validateInput()) {
            saveUtility()
        }
    }

    fun onServiceClick(): Job = viewModelScope.launch {
        // Services are loaded on the IO dispatcher and then sent to the screen for a chooser.
        val services = withContext(dispatchers.io()) { LoadServicesCoroutine() }
        dispatchEvent(ShowServices(services))
    }

    /**
     * A new service (id -1) is sent out to be created; another one is set by SelectServiceCoroutine,
     * which also preselects the last tariff of that service for a new utility.
     */
    fun selectService(service: Service): Job = viewModelScope.launch {
        SelectServiceCoroutine(service)
    }

    /**
     * Ignored while no tariff is selected. Empty text, zero or a negative value clears the price
     * per unit.
     */
    fun setPricePerUnit(pricePerUnit: String) {
        // Input is taken only when the tariff's price0T0 is set, so a selected tariff with a null
        // price0T0 also ignores it.
        val price = uiStateFlow.value.tariff?.price0T0
        if (price != null) {
            val decimal = pricePerUnit.toBigDecimalOrNull()
            if (decimal != null && decimal.signum() > 0) {
                uiStateFlow.value.utility.pricePerUnit = decimal
            } else {
                uiStateFlow.value.utility.pricePerUnit = null
            }
            calculateSum()
        }
    }

    fun onTariffClick(): Job = viewModelScope.launch {
        // Only tariffs whose enable equals 1 are offered.
        val tariffs = withContext(dispatchers.io()) { filterTariffs() }
        dispatchEvent(ShowTariffs(tariffs))
    }

    /**
     * Sets a tariff picked in the list, made in the tariff editor, or taken from the last utility
     * of the chosen service.
     */
    fun selectTariff(tariff: Tariff): Job = viewModelScope.launch {
        // Id -1 marks a tariff that still has to be created, so the editor is opened instead of
        // selecting it.
        if (tariff.id == -1) {
            dispatchEvent(ShowTariff(tariff))
        } else {
            uiStateFlow.value.utility.tariffId = tariff.id

            // An edited bill keeps the previousUtility already in the state, while a new bill
            // looks up the latest bill of the same service.
            val previousUtility = if (uiStateFlow.value.utility.id != -1) {
                uiStateFlow.value.previousUtility
            } else {
                withContext(dispatchers.io()) {
                    findUtilityForTariff(tariff)
                }
            }

            // Assigning a copied UiState makes the flow emit, which the in-place tariffId change
            // above does not.
            uiStateFlow.value = uiStateFlow.value.copy(
                tariff = tariff,
                previousUtility = previousUtility
            )

            calculateSum()
        }
    }

    class ShowPricePerUnit(
            val pricePerUnit: BigDecimal?) : UiEvent

    class ShowService(
            val service: Service) : UiEvent

    class ShowServices(
            val services: List<Service>) : UiEvent

    class ShowTariff(
            val tariff: Tariff) : UiEvent

    class ShowTariffs(
            val tariffs: List<Tariff>) : UiEvent

    fun getPurchaseCount(): LiveData<Int> {
        // Each purchaseFlow value is cast to Int before it reaches the LiveData.
        return billingRepository.purchaseFlow.map { it as Int }.asLiveData()
    }

    fun buyPro(activity: Activity, skuId: String, location: String) {
        billingRepository.launchBillingFlow(activity, skuId, location)
    }

    fun setComment(comment: String) {
        // Stored trimmed; unlike the numeric setters, it does not recalculate the sum.
        uiStateFlow.value.utility.comment = comment.trim()
    }

    /**
     * Unlike the readings, zero clears the amount, because only a positive value is kept; so does
     * empty or non-numeric text.
     */
    fun setFirstAmount(amount: String) {
        val decimal = amount.toBigDecimalOrNull()
        if (decimal != null && decimal.signum() > 0) {
            uiStateFlow.value.utility.currentReadingC1 = decimal
        } else {
            uiStateFlow.value.utility.currentReadingC1 = null
        }
        calculateSum()
    }

    fun setSecondAmount(amount: String) {
        // Same rule as setFirstAmount, applied to the second current reading.
        val decimal = amount.toBigDecimalOrNull()
        if (decimal != null && decimal.signum() > 0) {
            uiStateFlow.value.utility.currentReadingC2 = decimal
        } else {
            uiStateFlow.value.utility.currentReadingC2 = null
        }
        calculateSum()
    }

    fun setThirdAmount(amount: String) {
        // Same rule as setFirstAmount, applied to the third current reading.
        val decimal = amount.toBigDecimalOrNull()
        if (decimal != null && decimal.signum() > 0) {
            uiStateFlow.value.utility.currentReadingC3 = decimal
        } else {
            uiStateFlow.value.utility.currentReadingC3 = null
        }
        calculateSum()
    }

    fun logScreenView() {
        firebaseManager.logScreen("Utility")
    }

    /**
     * Int fields hold a string resource id, with 0 meaning no error, and Boolean fields are plain
     * flags.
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

        /**
         * True only when every flag is false and every resource id is 0.
         */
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

    private suspend fun filterTariffs(): List<Tariff> {
        val allTariffs = dataRepository.getTariffs()
        return allTariffs.filter {
            it.enable == 1
        }
    }

    /**
     * Among bills of the state's address and service, keeps those on this tariff, or all of them
     * when none use it, and returns the latest; null when the service has no bills there.
     */
    private suspend fun findUtilityForTariff(tariff: Tariff): Utility? {
        val utilities = dataRepository.getUtilities(
            uiStateFlow.value.utility.addressId
        )
        val serviceId = uiStateFlow.value.utility.serviceId
        val tempUtility = utilities.filter {
            it.serviceId == serviceId
        }
        // Prefer utilities already bound to this tariff, if there are any
        val utilitiesForSpecificTariff = if (tempUtility.none { it.tariffId == tariff.id }) {
            tempUtility
        } else {
            tempUtility.filter { it.tariffId == tariff.id }
        }

        // Latest one by year and month
        return utilitiesForSpecificTariff.maxByOrNull {
            // Orders by year, then by month; December 2023 gives 202311 and January 2024 gives
            // 202400.
            it.year * 100 + it.month
        }
    }

    /**
     * True only when the stored bill with this id has the same month and year as the state; a null
     * lookup gives false.
     */
    private suspend fun isMonthNotChanged(): Boolean {
        val utility = dataRepository.getUtility(
            uiStateFlow.value.utility.id
        )
        return utility != null &&
                utility.month == uiStateFlow.value.utility.month &&
                utility.year == uiStateFlow.value.utility.year
    }

    /**
     * Adds up the payment list sizes across addresses, so 3 bills at one address and 2 at another
     * give 5, which already reaches the limit in saveUtility.
     */
    private suspend fun countUtilitiesPerMonth(): Int {
        val utility = uiStateFlow.value.utility
        // Bills of that month at every address.
        return dataRepository.getAddresses().sumOf {
            dataRepository.getUtilityPayments(it.id, utility.month, utility.year).size
        }
    }

    companion object
}
