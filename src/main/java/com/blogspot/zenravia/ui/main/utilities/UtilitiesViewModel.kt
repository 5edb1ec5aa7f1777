/*
 * Builds the list of utility bill entries for one address and publishes it through LiveData, along
 * with one-shot events for messages, reloads and sharing. Depending on the view type, it shows
 * either one calendar month, where each sum is compared with the previous month, or one service
 * across all months. The shared `position` field selects the month or service, and `load` must run
 * first so that `address` is set. The delete, paid and refresh actions first change storage on the
 * IO dispatcher, then emit events and rebuild the list.
 */
package com.blogspot.zenravia.ui.main.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import billing.BillingRepository
import calculator.Calculator
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Utility
import common.SingleLiveEvent
import common.SumDifference
import common.ViewType
import coroutines.AppDispatchers
import data.DataRepository
import data.FirebaseManager
import data.PreferencesManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.AppLogger

class UtilitiesViewModel(
    private val dataRepository: DataRepository,
    private val preferencesManager: PreferencesManager,
    private val billingRepository: BillingRepository,
    private val firebaseManager: FirebaseManager,
    private val dispatchers: AppDispatchers
) : BaseViewModel() {

    /**
     * Stays null until `load` runs; before that, `loadItems` returns without doing anything.
     */
    private var address: Address? = null
    private var viewType: ViewType = ViewType.MONTHS
    private var itemCount = 0
    /**
     * Page index set by the UI. In month view it is a month offset from 200, so 198 means two
     * months back. In service view it is wrapped onto the service list.
     */
    var position = 200

    private val _items: MutableLiveData<List<UtilitiesItem>> = MutableLiveData()
    val items: LiveData<List<UtilitiesItem>>
        get() = _items

    /**
     * Carries the service in service view or the calendar in month view, with the other half null.
     */
    private val _picker: MutableLiveData<Pair<Service?, Calendar?>> = MutableLiveData()
    val picker: LiveData<Pair<Service?, Calendar?>>
        get() = _picker

    /**
     * Carries string resource ids.
     */
    private val _message: SingleLiveEvent<Int> = SingleLiveEvent()
    val message: LiveData<Int>
        get() = _message

    private val _reload: SingleLiveEvent<Unit> = SingleLiveEvent()
    val reload: LiveData<Unit>
        get() = _reload

    private val _shareList: SingleLiveEvent<ShareList> = SingleLiveEvent()
    val shareList: LiveData<ShareList>
        get() = _shareList

    private val _shareItem: SingleLiveEvent<ShareItem> = SingleLiveEvent()
    val shareItem: LiveData<ShareItem>
        get() = _shareItem

    // Position 200 corresponds to the current month
    private fun calendar() =
        Calendar.getInstance().apply { add(Calendar.MONTH, position - 200) }

    /**
     * Builds the items on the IO dispatcher. It then assigns `_items` back in viewModelScope,
     * because LiveData.value may only be set on the main thread.
     */
    private fun loadItems() = viewModelScope.launch {
        val address = address ?: return@launch
        val items = withContext(dispatchers.io) {
            var items = arrayListOf<UtilitiesItem>()

            val tariffs = dataRepository.tariffs
            val services = dataRepository.services(address.id)
            val utilities: List<Utility>
            var previousMonthUtilities: List<Utility>? = null

            if (viewType == ViewType.SERVICES) {
                // Wraps position round the service list; with no services the list is left empty.
                if (services.isEmpty()) return@withContext items
                // For example, position 200 with 3 services selects index 2.
                val currentService = services[position % services.size]
                utilities = dataRepository.allUtilities(address.id)
                    .filter { it.serviceId == currentService.id }
                    .sortedByDescending { it.year * 100 + it.month }
                val service = currentService
                // `_picker` is set on the main dispatcher because this code runs inside the IO
                // context.
                viewModelScope.launch(dispatchers.main) {
                    _picker.value = Pair(service, null)
                }
            } else {
                val calendar = calendar()
                utilities = dataRepository.utilitiesForMonth(
                    address.id,
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.YEAR)
                )
                viewModelScope.launch(dispatchers.main) {
                    // `calendar()` is called again here because the local `calendar` is moved back
                    // one month below.
                    _picker.value = Pair(null, calendar())
                }
                // previous month
                calendar.add(Calendar.MONTH, -1)
                // Only month view loads the previous month. In service view this stays null, so no
                // difference is computed.
                previousMonthUtilities = dataRepository.utilitiesForMonth(
                    address.id,
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.YEAR)
                )
                itemCount = dataRepository.utilityCount
            }

            for (utility in utilities) {
                // A utility whose tariff or service is not found is left out of the list.
                val tariff = tariffs.firstOrNull { it.id == utility.tariffId }
                val service = services.find { it.id == utility.serviceId }

                if (tariff != null && service != null) {
                    val utilityItem = UtilitiesItem.Utility(viewType, utility, tariff, service)
                    utilityItem.digits = address.decimals
                    utilityItem.currency = address.currency

                    // The price is set for every listed item, but the sum and its text are set
                    // only when `canCalculate` passes.
                    utilityItem.price = Calculator.calculatePrice(utility, tariff.rate)

                    if (Calculator.canCalculate(utility, tariff.rate)) {
                        val calculatedSum = Calculator.calculateSumText(utility, tariff)
                        val sum = Calculator.calculateSum(utility, tariff).run {
                            setScale(address.decimals, RoundingMode.HALF_UP)
                        }
                        utilityItem.sumText = calculatedSum
                        utilityItem.sum = sum

                        // previous month
                        val serviceCount = utilities.count { it.serviceId == utility.serviceId }
                        var previousMonthSum: BigDecimal = BigDecimal.ZERO
                        previousMonthUtilities?.filter { pu ->
                            pu.serviceId == utility.serviceId
                                && (serviceCount == 1 || pu.tariffId == utility.tariffId)
                        }?.forEach {
                            val tariff2 = tariffs.firstOrNull { t -> t.id == it.tariffId }
                            if (tariff2 != null && Calculator.canCalculate(it, tariff2.rate)) {
                                val previousMonthSum2 = Calculator.calculateSum(it, tariff2).run {
                                    setScale(address.decimals, RoundingMode.HALF_UP)
                                }
                                previousMonthSum = previousMonthSum.add(previousMonthSum2)
                            }
                        }
                        // A previous sum of zero, including no previous data, produces no
                        // difference.
                        if (previousMonthSum.signum() > 0) {
                            utilityItem.difference = SumDifference(
                                sum, previousMonthSum, address.decimals, address.currency
                            )
                        }
                    }

                    items.add(utilityItem)
                }
            }

            if (viewType != ViewType.SERVICES) {
                // set items with trial tariff at the end
                val (noTrial, withTrial) = items.partition { (it as UtilitiesItem.Utility).tariff.trial == null }
                val noTrialSorted = noTrial.sortedBy {
                    (it as UtilitiesItem.Utility).utility.name
                }
                val withTrialSorted = withTrial.sortedBy {
                    (it as UtilitiesItem.Utility).utility.name
                }
                // A separator is shown above the first trial item only when non-trial items come
                // before it.
                withTrialSorted.firstOrNull()?.let {
                    (it as UtilitiesItem.Utility).showSeparator = noTrialSorted.isNotEmpty()
                }
                items = ArrayList(noTrialSorted + withTrialSorted)

                // The TryTrial item is offered only to non-premium users, and only when that SKU
                // is among the loaded product details.
                if (!billingRepository.premium.value!! &&
                    billingRepository.skuDetails.any { it.sku == "pro_for_12_months_with_trial_period_v2" }
                ) {
                    // check trial
                    val calendar = Calendar.getInstance()
                    // Calendar.MONTH is zero-based, so January gives year*100+0.
                    val yearMonth = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH)
                    // Requires at least 5 items, and the last item after sorting must have a
                    // tariff whose trial is available for this year and month.
                    if (items.size >= 5 && (items.last() as UtilitiesItem.Utility).tariff.isTrialAvailable(
                            yearMonth
                        )
                    ) {
                        firebaseManager.logEvent("utilities_try_trial")
                        items.add(UtilitiesItem.TryTrial)
                    }
                }
            }

            items
        }

        AppLogger.log("showItems ${address.name}, viewType $viewType, position $position, size ${items.size}")

        _items.value = items
    }

    /**
     * Does not reset `position`, so the caller sets it beforehand for the page it wants.
     */
    fun load(address: Address, viewType: ViewType) {
        this.address = address
        this.viewType = viewType
        val calendar = calendar()
        AppLogger.log("Load ${address.name}, viewType $viewType, position $position, ${calendar.get(Calendar.MONTH)} ${calendar.get(Calendar.YEAR)}")
        loadItems()
    }

    /**
     * The delete finishes on IO before the list is rebuilt, so the rebuilt list no longer contains
     * the item.
     */
    fun onDeleteClick(id: Int) = viewModelScope.launch {
        withContext(dispatchers.io) {
            dataRepository.deleteUtility(id)
        }

        _message.value = R.string.utility_deleted
        _reload.call()
        loadItems()
    }

    fun onPaidDateSelected(id: Int, date: Date) = viewModelScope.launch {
        withContext(dispatchers.io) {
            // If no utility has this id, nothing is updated, but the message and reload still
            // fire.
            dataRepository.findUtility(id)?.let {
                it.paidDate = date
                dataRepository.updateUtility(it)
            }
        }

        _message.value = R.string.utility_paid
        _reload.call()
        loadItems()
    }

    fun onPaidClick(id: Int) {
        // Uses the current moment as the paid date.
        onPaidDateSelected(id, Date())
    }

    fun refresh() {
        // Emits the reload event before rebuilding this model's own list.
        _reload.call()
        loadItems()
    }

    fun onTotalShareClick(clickedPosition: Int?) {
        // Only a click from the page at the current position is handled; null or other positions
        // are ignored.
        if (clickedPosition != null && position == clickedPosition) {
            AppLogger.log("onTotalShareClick $clickedPosition, items ${_items.value?.size}")
            _items.value?.let {
                // Drops the TryTrial entry so that only bill items are shared.
                val items = it.filterIsInstance(UtilitiesItem.Utility::class.java)
                // Defaults to true when the preference has never been set.
                val shareWithLink = preferencesManager.getBoolean("share_with_link", true)
                firebaseManager.logShare("all", shareWithLink)
                _shareList.value = ShareList(items, shareWithLink)
            }
        }
    }

    fun onItemShareClick(item: UtilitiesItem.Utility) {
        val shareWithLink = preferencesManager.getBoolean("share_with_link", true)
        firebaseManager.logShare("one", shareWithLink)
        _shareItem.value = ShareItem(item, shareWithLink)
    }

    /**
     * Payload of the share-all event; `shareWithLink` is read from preferences at click time.
     */
    class ShareList(val items: List<UtilitiesItem.Utility>, val shareWithLink: Boolean)

    class ShareItem(val item: UtilitiesItem.Utility, val shareWithLink: Boolean)
}
