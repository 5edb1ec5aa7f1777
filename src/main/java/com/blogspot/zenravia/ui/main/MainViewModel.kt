/*
 * Drives the main screen. It keeps the selected address, a view mode (by month or by service) and
 * a separate pager position for each mode, and publishes a UiState with a title, toolbar icon
 * flags, a menu list and computed totals. onResume runs loadHomeAddress, which may first send a
 * one-shot home or welcome event. It then starts either the change-log check or the app-rate
 * countdown, resolves the address and calls loadUiState, which calls loadTotals. Pager moves and
 * mode switches go through setPosition and setViewType, which store the position for the active
 * mode and recompute totals. Repository and resource reads run on the IO dispatcher, while state
 * updates and events happen in viewModelScope.
 */
package com.blogspot.zenravia.ui.main

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager2
import app.billing.tariff.TariffCalculator.INSTANCE as TariffCalculator
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import app.data.RemindersManager
import logging.AppLogger
import app.menu.BuyProViewModel
import app.menu.BuyProViewModel.UiEvent
import app.menu.MenuItem2
import app.model.UtilityKind
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Totals
import com.blogspot.zenravia.model.data.Utility
import com.blogspot.zenravia.provider.AppResources
import com.blogspot.zenravia.provider.DispatcherProvider
import com.blogspot.zenravia.ui.settings.SettingsViewModel
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel(
    private val preferences: PreferencesManager,
    private val reminders: RemindersManager,
    private val savedState: SavedStateHandle,
    private val repository: DataRepository,
    private val billing: BillingManager2,
    private val utils: AppResources,
    private val firebase: Analytics,
    private val dispatchers: DispatcherProvider
) : BuyProViewModel() {

    /**
     * Pairs the address with the active view mode. It is pushed to events each time loadUiState
     * runs or setViewType switches mode.
     */
    class AddressPosition(val address: Address, val viewType: UtilityKind)
    object ShowAppRate : UiEvent
    object ShowWelcome : UiEvent
    object ShowRateThanks : UiEvent
    object ShowHome : UiEvent
    data class ShowUtility(val utility: Utility) : UiEvent

    /**
     * position defaults to 200, the pager index of the current month. setPosition writes it in
     * place on the current state object, while setViewType replaces it through copy.
     */
    data class UiState(
        val showMonthsIcon: Boolean = false,
        val showServicesIcon: Boolean = false,
        val title: String = "",
        val menuItems: List<MenuItem2> = emptyList(),
        val totals: Totals = Totals(),
        var position: Int = 200
    )

    /**
     * Holds all screen state and is exposed only as LiveData, so only this class can change it.
     */
    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState = uiStateFlow.asLiveData()

    /**
     * Stays null until loadHomeAddress or selectAddress resolves an address. Until then,
     * loadUiState, loadTotals, showUtility and setViewType do nothing.
     */
    private var currentAddress: Address? = null

    /**
     * Null means the app-rate countdown has not run in this instance. checkAppRate sets it, so the
     * stored counter drops at most once per instance.
     */
    private var showAppRate: Boolean? = null
    private val eventChannel = MutableLiveData<AddressPosition>()
    val events: LiveData<AddressPosition> = eventChannel
    // the billing client's messages (string resource ids)
    val products get() = billing.purchaseFlow.map { it as Int }.asLiveData()
    /**
     * Has no replay, so a position emitted by updatePositionCount reaches only collectors that are
     * already subscribed.
     */
    private val positionsChannel = MutableSharedFlow<Int>()
    val positionsFlow = positionsChannel.asSharedFlow()

    /**
     * Holds the arg_shortcut argument. The value "utility" makes loadHomeAddress call showUtility
     * once and then clear it.
     */
    private var checkVersionChange = ""
    /**
     * On a normal launch this stays true, so the first loadHomeAddress sends ShowHome and stops. A
     * non-empty shortcut clears it in init.
     */
    private var autoSelect = true
    /**
     * Read from preferences but cleared only in memory, by loadHomeAddress after it sends
     * ShowWelcome.
     */
    private var isFirstRun = preferences.getBoolean("is_first_run", true)
    /**
     * A value of -1 means loadVersionChanges has not yet read the stored version. After that it
     * holds last_version_code.
     */
    private var lastVersionCode = -1
    private var viewType: UtilityKind = UtilityKind.MONTHS
    // Pager positions; position 200 is the current month.
    private var monthsPosition = 200
    private var servicesPosition = 200

    /**
     * An empty or missing shortcut keeps autoSelect true. Reminders are rescheduled each time this
     * ViewModel is created.
     */
    init {
        checkVersionChange = savedState["arg_shortcut"] ?: ""
        if (checkVersionChange.isNotEmpty()) {
            autoSelect = false
        }
        reminders.reschedule()
    }

    /**
     * Shows the change log only when a stored version exists and is older than the database
     * version. A stored 0 (nothing saved yet) skips the dialog. A stored 5 with dbVersion 7 shows
     * it if the newest entry's versionCode is above 5.
     */
    private fun loadVersionChanges() {
        viewModelScope.launch {
            // lastVersionCode is assigned inside the coroutine, so this guard stops repeat runs
            // only once an earlier launch has read it.
            if (lastVersionCode != -1) {
                return@launch
            }
            lastVersionCode = preferences.getInt("last_version_code", 0)
            val dbVersion = repository.getDatabaseVersion()
            if (lastVersionCode in 1..<dbVersion) {
                val changeLog = withContext(dispatchers.io()) {
                    utils.loadChangeLog()
                }
                // Compares only the last entry's versionCode, which relies on the list ending with
                // the newest version.
                if (changeLog.last().versionCode > lastVersionCode) {
                    dispatchEvent(SettingsViewModel.ShowChangeLogDialog(changeLog))
                }
            }
            // Stores dbVersion whether or not a dialog was shown, so the next launch compares
            // against it.
            preferences.putInt("last_version_code", dbVersion)
        }
    }

    /**
     * Counts down the stored counter once per instance. The default 10 becomes 9 on the first
     * call, and ShowAppRate is sent only when the result is exactly 0. A counter already at 0 goes
     * to -1 and below, so the prompt does not repeat unless onRateAnswer sets it back to 10.
     */
    private fun checkAppRate() {
        viewModelScope.launch {
            if (showAppRate != null) {
                return@launch
            }
            var timesToShow = preferences.getInt("time_to_show_app_rate", 10) - 1
            preferences.putInt("time_to_show_app_rate", timesToShow)
            AppLogger.log("#### timesToShowAppRate: $timesToShow")
            showAppRate = timesToShow == 0
            if (showAppRate == true) {
                dispatchEvent(ShowAppRate)
            }
        }
    }

    /**
     * On a normal first run, the first call only sends ShowHome, the next only sends ShowWelcome,
     * and only the call after that loads data. With a shortcut, the ShowHome step is skipped.
     */
    private fun loadHomeAddress() {
        viewModelScope.launch {
            firebase.logClose("Home")
            when {
                autoSelect -> {
                    autoSelect = false
                    dispatchEvent(ShowHome)
                    return@launch
                }

                isFirstRun -> {
                    isFirstRun = false
                    dispatchEvent(ShowWelcome)
                    return@launch
                }
            }
            // Only one check runs per call. The version check runs first, and the app-rate
            // countdown runs on a later call once lastVersionCode has been set.
            if (lastVersionCode == -1) {
                loadVersionChanges()
            } else if (showAppRate == null) {
                checkAppRate()
            }
            // If the stored id is missing or disabled, this falls back to the last enabled address
            // and stores its id, so later launches pick it directly.
            currentAddress = withContext(dispatchers.io()) {
                val address =
                    repository.getAddress(preferences.getInt("last_selected_address_id", 0))
                if (address == null || address.enable.not()) {
                    repository.getAddresses().filter { it.enable }
                        .also { list -> preferences.putInt("last_selected_address_id", list.last().id) }
                        .last()
                } else address
            }
            loadUiState()
            // A "utility" shortcut opens the entry screen once, after the address is known.
            if (checkVersionChange == "utility") {
                checkVersionChange = ""
                showUtility()
            }
        }
    }

    /**
     * The state update runs in a coroutine, but the AddressPosition event and loadTotals are
     * triggered synchronously. Observers can therefore get the event before the title and menu
     * change.
     */
    private fun loadUiState() {
        var address = currentAddress ?: return
        viewModelScope.launch {
            val services = withContext(dispatchers.io()) {
                repository.getServicesByAddress(address.id)
            }
            val showMonthsIcon = viewType != UtilityKind.MONTHS
            // In month mode, the services icon shows only when the address has services. In
            // service mode, the months icon shows instead.
            val showServicesIcon = showMonthsIcon.not() && services.isNotEmpty()
            val menuItems = withContext(dispatchers.io()) {
                // Fixed entries come first, then one entry per enabled address in the stored sort
                // order with the current address marked selected, then more fixed entries.
                buildList {
                    add(MenuItem2(0))
                    add(MenuItem2(8))
                    val sort = preferences.getInt("addresses_sort", 0)
                    repository.getAddresses(sort).forEach {
                        if (it.enable) {
                            add(MenuItem2(it).apply {
                                isSelected = it.id == address.id
                            })
                        }
                    }
                    add(MenuItem2(2))
                    add(MenuItem2(7))
                    add(MenuItem2(6))
                    add(MenuItem2(9))
                    add(MenuItem2(4))
                    add(MenuItem2(3))
                    add(MenuItem2(2))
                    add(MenuItem2(5))
                }
            }
            uiStateFlow.update { state ->
                state.copy(
                    showMonthsIcon = showMonthsIcon,
                    showServicesIcon = showServicesIcon,
                    title = address.name,
                    menuItems = menuItems
                )
            }
        }
        eventChannel.value = AddressPosition(address, viewType)
        loadTotals()
    }

    /**
     * Recomputes totals for the active mode off the main thread and replaces only the totals field
     * of the state.
     */
    private fun loadTotals() {
        viewModelScope.launch {
            val address = currentAddress ?: return@launch
            val totals = withContext(dispatchers.io()) {
                Totals().apply {
                    when (viewType) {
                        UtilityKind.MONTHS -> {
                            this.label = address.valuta
                            this.mode = address.modulo
                            // The offset comes from the pager position: 198 gives the month two
                            // months before now.
                            val date = Calendar.getInstance().apply {
                                add(Calendar.MONTH, monthsPosition - 200)
                            }
                            val tariffs = repository.getTariffs()
                            val utilities = repository.getUtilityPayments(
                                address.id,
                                date[Calendar.MONTH],
                                date[Calendar.YEAR]
                            )
                            for (utility in utilities) {
                                val tariff = tariffs.find { it.id == utility.tariffId }
                                // Utilities whose tariff is missing or fails isValid are left out
                                // of every sum.
                                if (tariff != null && TariffCalculator.isValid(utility, tariff.type)) {
                                    val charged = TariffCalculator.calculateCharge(utility, tariff)
                                        .setScale(address.modulo, BigDecimal.ROUND_HALF_UP)
                                    this.charged = this.charged.add(charged)
                                    // debt sums the charges of entries that have a paidDate.
                                    if (utility.paidDate != null) this.debt = debt.add(charged)
                                }
                            }
                            // The previous month's total is computed only when the shown month's
                            // charge is positive.
                            if (this.charged.signum() > 0) {
                                var paid = BigDecimal.ZERO
                                // Steps the same Calendar back one month to read the previous
                                // month's entries.
                                date.add(Calendar.MONTH, -1)
                                repository.getUtilityPayments(
                                    address.id,
                                    date[Calendar.MONTH],
                                    date[Calendar.YEAR]
                                ).forEach { utility ->
                                    tariffs.find { it.id == utility.tariffId }?.let { tariff ->
                                        if (TariffCalculator.isValid(utility, tariff.type)) {
                                            paid = paid.add(
                                                TariffCalculator.calculateCharge(
                                                    utility,
                                                    tariff
                                                )
                                                    .setScale(address.modulo, BigDecimal.ROUND_HALF_UP)
                                            )
                                        }
                                    }
                                }
                                this.paid = paid
                                if (paid.signum() > 0) {
                                    // benefit is the percent change against the previous month,
                                    // rounded to a whole number. Charged 120 and paid 100 give
                                    // 120*100/100 - 100 = 20.
                                    benefit = this.charged.multiply(TariffCalculator.hundred)
                                        .divide(paid, BigDecimal.ROUND_HALF_UP)
                                        .subtract(TariffCalculator.hundred)
                                        .setScale(0, BigDecimal.ROUND_HALF_UP)
                                }
                            }
                            if (this.debt.signum() > 0) {
                                // Passes debt as a whole percent of the month's charge: a debt of
                                // 30 out of 120 charged gives 25.
                                setCounter(this.debt.multiply(TariffCalculator.hundred)
                                    .divide(this.charged, 0, BigDecimal.ROUND_HALF_UP)
                                    .toInt())
                            }
                        }

                        UtilityKind.SERVICES -> {
                            val services =
                                repository.getServicesByAddress(address.id)
                            // An address without services has no totals.
                            if (services.isEmpty()) return@apply
                            // Wraps the pager position onto the service list: position 200 with 3
                            // services selects index 2.
                            val serviceId =
                                services[servicesPosition % services.size].serviceId
                            // Service mode sums every stored entry of the selected service for
                            // this address, across all months.
                            val utilities = repository.getUtilities(address.id)
                                .filter { it.serviceId == serviceId }
                            val tariffs = repository.getTariffs()
                            for (utility in utilities) {
                                val tariff = tariffs.find { it.id == utility.tariffId }
                                if (tariff != null && TariffCalculator.isValid(utility, tariff.type)) {
                                    val charged = TariffCalculator.calculateCharge(utility, tariff)
                                        .setScale(address.modulo, BigDecimal.ROUND_HALF_UP)
                                    this.charged = this.charged.add(charged)
                                }
                            }
                            // Only the currency label is set here; mode keeps its default in
                            // service mode.
                            this.label = address.valuta
                        }
                    }
                }
            }
            uiStateFlow.update {
                it.copy(totals = totals)
            }
        }
    }

    /**
     * Builds a new Utility prefilled for the screen. In service mode it uses the selected service
     * and the current month; in month mode it uses the pager month. It then sends the Utility as
     * ShowUtility.
     */
    fun showUtility() {
        viewModelScope.launch {
            val address = currentAddress ?: return@launch
            val utility = withContext(dispatchers.io()) {
                Utility().apply {
                    addressId = address.id
                    val date = Calendar.getInstance()
                    when (viewType) {
                        UtilityKind.SERVICES -> {
                            val services =
                                repository.getServicesByAddress(address.id)
                            // Uses the same wrap as loadTotals, so both pick the same service for
                            // a given position.
                            serviceId = services[servicesPosition % services.size].serviceId
                        }
                        UtilityKind.MONTHS -> {
                            AppLogger.log("positionMonth: $monthsPosition")
                            date.add(Calendar.MONTH, monthsPosition - 200)
                        }
                    }
                    // Calendar months are zero-based, so January is stored as 0.
                    month = date[Calendar.MONTH]
                    year = date[Calendar.YEAR]
                }
            }
            dispatchEvent(ShowUtility(utility))
        }
    }

    /**
     * Stores the choice before resolving it. A disabled or unknown id falls back to the last
     * enabled address in the chosen sort order.
     */
    fun selectAddress(addressId: Int) {
        viewModelScope.launch {
            preferences.putInt("last_selected_address_id", addressId)
            val list = mutableListOf<Address>()
            repository.getAddresses(preferences.getInt("addresses_sort", 0)).filterTo(list) { it.enable }
            currentAddress =
                list.find { it.id == addressId } ?: list.last()
            loadUiState()
        }
    }

    /**
     * "yes" sets the countdown to 0, so the next decrement gives -1 and never reaches 0 again.
     * "later" and "not_ready" restart it at 10 while the later budget lasts; the default of 3
     * allows two restarts, after which it stops the same way as "yes". Any other answer is only
     * logged.
     */
    fun onRateAnswer(answer: String) {
        firebase.logScreen(answer)
        var timesToShowLater = preferences.getInt("times_to_show_app_rate_later", 3) - 1
        when (answer) {
            "yes" -> {
                preferences.putInt("time_to_show_app_rate", 0)
                dispatchEvent(ShowRateThanks)
            }

            "later",
            "not_ready" -> {
                if (timesToShowLater > 0) {
                    preferences.putInt("time_to_show_app_rate", 10)
                    preferences.putInt("times_to_show_app_rate_later", timesToShowLater)
                } else {
                    preferences.putInt("time_to_show_app_rate", 0)
                }
            }
        }
    }

    fun purchase(activity: Activity, sku: String, location: String) {
        billing.launchBillingFlow(activity, sku, location)
    }

    fun startTrial(activity: Activity) {
        firebase.logPair("utilities_try_trial", "pro_for_12_months_with_trial_period_v2")
        // The same product id is logged and purchased, with the log key reused as the billing
        // location.
        purchase(activity, "pro_for_12_months_with_trial_period_v2", "utilities_try_trial")
    }

    /**
     * Saves the position only for the active mode, so each mode keeps its own pager place across
     * switches.
     */
    fun setPosition(position: Int) {
        when (viewType) {
            UtilityKind.MONTHS -> monthsPosition = position
            UtilityKind.SERVICES -> servicesPosition = position
        }
        // Sets the field on the current state object; the copy made by the update in loadTotals
        // then carries it along.
        uiStateFlow.value.position = position
        loadTotals()
    }

    fun onResume() {
        loadHomeAddress()
    }

    /**
     * Emits the stored pager position of the active mode.
     */
    fun updatePositionCount() {
        viewModelScope.launch {
            val count =
                if (viewType == UtilityKind.SERVICES) servicesPosition else monthsPosition
            positionsChannel.emit(count)
        }
    }

    /**
     * Does nothing until an address is loaded. It restores the new mode's saved position into the
     * state and sets the toggle icon for the other mode.
     */
    fun setViewType(viewType: UtilityKind) {
        val address = currentAddress ?: return
        this.viewType = viewType
        eventChannel.value = AddressPosition(address, viewType)
        when (viewType) {
            UtilityKind.MONTHS -> uiStateFlow.update { it.copy(position = monthsPosition) }
            UtilityKind.SERVICES -> uiStateFlow.update { it.copy(position = servicesPosition) }
        }
        AppLogger.log("showPosition: ${uiStateFlow.value.position}, viewType: $viewType")
        uiStateFlow.update {
            it.copy(
                showMonthsIcon = viewType == UtilityKind.SERVICES,
                showServicesIcon = viewType == UtilityKind.MONTHS
            )
        }
        loadTotals()
    }

    /**
     * Recomputes totals with the current address, mode and position.
     */
    fun reloadTotals() {
        loadTotals()
    }
}
