/*
 * Loads one address's utility records and shows them either as every service's records for one
 * month or as one service's records across months, and turns user actions into UI events. load
 * stores the address and view mode. loadItems then reads tariffs, services and records on the IO
 * dispatcher, computes each item's charge and its change from the previous month, and publishes
 * the list through the UiState flow exposed as LiveData. Marking paid and deleting write through
 * the repository, then emit a message and RefreshTotals and reload. Until load has run, loadItems
 * does nothing.
 */
package utilities

import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.billing.BillingManager2
import app.billing.tariff.TariffCalculator.INSTANCE as TariffCalculator
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import app.menu.BuyProViewModel
import app.model.ChartData
import app.model.UtilityKind
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Utility
import com.blogspot.zenravia.provider.DispatcherProvider
import com.android.billingclient.api.SkuDetails
import timber.log.Timber
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

class UtilitiesViewModel(
  private val dataRepository: DataRepository,
  private val preferencesManager: PreferencesManager,
  private val billingRepository: BillingManager2,
  private val firebaseManager: Analytics,
  private val dispatchers: DispatcherProvider
) : BuyProViewModel() {

  /**
   * service is filled in services mode and calendar in months mode, with the other left null;
   * showEmpty is true exactly when a load produced no items.
   */
  data class UiState(
    val service: Service? = null,
    val calendar: Calendar? = null,
    val items: List<ListItem> = listOf(),
    val showEmpty: Boolean = false
  )

  private val mutableState = MutableStateFlow(UiState())
  val state = mutableState.asLiveData()

  /**
   * Stays null until load is called; loadItems returns early while it is null.
   */
  private var address: Address? = null

  // position 200 maps to the current month
  var position: Int = 200
  private var viewType: UtilityKind = UtilityKind.MONTHS

  /**
   * Set only in months mode, from the repository's utility count.
   */
  private var pendingCount = 0

  /**
   * Emitted after each data change and on refresh so listeners can recompute totals.
   */
  data object RefreshTotals : UiEvent


  /**
   * shareWithLink comes from the "share_with_link" preference, which defaults to true;
   * ShareOneAction gets it the same way.
   */
  class ShareAllAction(
    val items: List<ListItem.UtilityItem>,
    val shareWithLink: Boolean
  ) : UiEvent

  class ShareOneAction(
    val item: ListItem.UtilityItem,
    val shareWithLink: Boolean
  ) : UiEvent

  fun markPaidToday(utilityId: Int) = markPaid(utilityId, Date())

  /**
   * If the utility is not found nothing is saved, but the message, RefreshTotals and reload still
   * happen.
   */
  private fun markPaid(utilityId: Int, date: Date) {
    viewModelScope.launch {
      withContext(dispatchers.io()) {
        dataRepository.getUtility(utilityId)?.run {
          paidDate = date
          dataRepository.addUtility(this)
        }
      }
      dispatchEvent(ShowMessage(resId = R.string.utility_paid))
      dispatchEvent(RefreshTotals)
      loadItems()
    }
  }

  /**
   * Shifts the current date by position minus 200 months: 198 gives two months back. Calendar.add
   * carries into the year, so 205 in October gives March of the next year.
   */
  private fun calendarWithOffset(): Calendar {
    val locationCalendar = Calendar.getInstance()
    val offset = position - 200
    locationCalendar.add(Calendar.MONTH, offset)
    return locationCalendar
  }

  private fun loadItems() {
    viewModelScope.launch {
      val address = address ?: return@launch
      val items = withContext(dispatchers.io()) {
        val utilities: List<Utility>
        var prevPayments: List<Utility>? = null
        val list = mutableListOf<ListItem>()
        val tariffs = dataRepository.getTariffs()
        val services = dataRepository.getServicesByAddress(address.id)
        if (viewType == UtilityKind.SERVICES) {
          // In services mode the position wraps through this address's services, so 7 with 3
          // services selects index 1; with no services the list is left empty.
          if (services.isEmpty()) return@withContext list
          val service = services[position % services.size]
          utilities = dataRepository
            .getUtilities(address.id)
            .filter { it.serviceId == service.serviceId }
            .sortedByDescending { it.year * 100 + it.month }
          mutableState.update {
            it.copy(service = service, calendar = null)
          }
        } else {
          // Calendar.MONTH is zero-based, and that value is passed to the repository unchanged.
          val locationCalendar = calendarWithOffset()
          val month = locationCalendar.get(Calendar.MONTH)
          val year = locationCalendar.get(Calendar.YEAR)
          utilities = dataRepository.getUtilityPayments(address.id, month, year)
          mutableState.update {
            // A fresh calendar is used here because locationCalendar is moved back one month just
            // below; this keeps the displayed month in state.
            it.copy(service = null, calendar = calendarWithOffset())
          }
          // Moves to the previous month for the comparison; January rolls back to December of the
          // prior year.
          locationCalendar.add(Calendar.MONTH, -1)
          prevPayments = dataRepository.getUtilityPayments(
            address.id, locationCalendar.get(Calendar.MONTH), locationCalendar.get(Calendar.YEAR)
          )
          pendingCount = dataRepository.getUtilityCount()
        }
        utilities.forEach { utility ->
          val tariff = tariffs.firstOrNull { it.id == utility.tariffId }
          val service = services.firstOrNull { it.serviceId == utility.serviceId }
          // Records whose tariff or service is not found are left out of the list.
          if (tariff != null && service != null) {
            val item = ListItem.UtilityItem(viewType, utility, tariff, service)
            item.modulo = address.modulo
            item.valuta = address.valuta
            item.used = TariffCalculator.getBaseValue(utility, tariff.type)
            // Invalid records still appear with their used value, but they get no sum and no
            // comparison.
            if (TariffCalculator.isValid(utility, tariff.type)) {
              val sumDetail = TariffCalculator.describeCharge(utility, tariff)
              // Rounds half up to address.modulo decimals, so 12.345 with modulo 2 becomes 12.35.
              val sum = TariffCalculator.calculateCharge(utility, tariff).setScale(address.modulo, BigDecimal.ROUND_HALF_UP)
              item.sumDetail = sumDetail
              item.sum = sum
              // If this service has one record this month, all of last month's records for the
              // service are summed. With several records, only those with the same tariff are
              // summed, so each tariff is compared with itself.
              val count = utilities.count { it.serviceId == utility.serviceId }
              var diff = BigDecimal.ZERO
              val prevUtilities = prevPayments?.filter { u ->
                u.serviceId == utility.serviceId && (count == 1 || u.tariffId == utility.tariffId)
              }
              prevUtilities?.forEach { u ->
                val prevTariff = tariffs.firstOrNull { it.id == u.tariffId }
                if (prevTariff != null) {
                  if (TariffCalculator.isValid(u, prevTariff.type)) {
                    diff = diff.add(TariffCalculator.calculateCharge(u, prevTariff).setScale(address.modulo, BigDecimal.ROUND_HALF_UP))
                  }
                }
              }
              // A comparison is attached only when last month's total is positive. In services
              // mode prevPayments stays null, so none is attached.
              if (diff.signum() > 0) item.sumDiff = ChartData(sum, diff, address.modulo, address.valuta)
            }
            list.add(item)
          }
        }
        // Services mode keeps the newest-first order, with no paid/unpaid split and no divider.
        if (viewType == UtilityKind.SERVICES) return@withContext list
        // Every entry added above is a UtilityItem. Unpaid items, those with a null paidDate, go
        // first, and each group is sorted by service name.
        val (opened, closed) = list.partition { (it as ListItem.UtilityItem).utility.paidDate == null }
        val sorter = kotlin.Comparator<ListItem> { p0, p1 ->
          val a = (p0 as ListItem.UtilityItem).service.name
          val b = (p1 as ListItem.UtilityItem).service.name
          compareValues(a, b)
        }
        val openedSorted = opened.sortedWith(sorter)
        val closedSorted = closed.sortedWith(sorter)
        // The first paid item is marked to show a divider only when unpaid items come before it.
        closedSorted.firstOrNull()?.run { (this as ListItem.UtilityItem).isShowDivider = openedSorted.isNotEmpty() }
        val showList = openedSorted + closedSorted
        val result = ArrayList(showList)
        // trial promotion is switched off
        if (false) {
          val detailsList = billingRepository.getSkuDetailsList()
          if (detailsList == null || detailsList.isEmpty()) return@withContext result
          if (!detailsList.any { (it as SkuDetails).sku == "pro_for_12_months_with_trial_period_v2" }) return@withContext result
          val calendar = Calendar.getInstance()
          val yearMonth = calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH)
          if (result.size >= 4 && (result.last() as ListItem.UtilityItem).utility.matchesYearMonth(yearMonth)) {
            firebaseManager.logWarning("utilities_try_trial")
            result.add(ListItem.Divider.INSTANCE)
          }
        }
        return@withContext result
      }
      Timber.d("showItems ${address.name}, viewType $viewType, position $position, size ${items.size}")
      // Runs on the launching coroutine after the IO work, and replaces the whole item list in one
      // update.
      mutableState.update { it.copy(items = items, showEmpty = items.isEmpty()) }
    }
  }

  /**
   * Emits RefreshTotals and reloads the current address, mode and position without changing them.
   */
  fun refresh() {
    dispatchEvent(RefreshTotals)
    loadItems()
  }

  /**
   * Acts only when serviceId is non-null and equals the current position. It shares every
   * UtilityItem currently held in state.
   */
  fun onTotalShareClick(serviceId: Int?) {
    if (serviceId != null && position == serviceId) {
      Timber.d("onTotalShareClick $serviceId, items ${mutableState.value.items.size}")
      val items = mutableState.value.items.filterIsInstance<ListItem.UtilityItem>()
      val shareWithLink = preferencesManager.getBoolean("share_with_link", true)
      firebaseManager.logFlag("all", shareWithLink)
      dispatchEvent(ShareAllAction(items, shareWithLink))
    }
  }

  fun onShareClick(item: ListItem.UtilityItem) {
    val shareWithLink = preferencesManager.getBoolean("share_with_link", true)
    firebaseManager.logFlag("one", shareWithLink)
    dispatchEvent(ShareOneAction(item, shareWithLink))
  }

  /**
   * Same sequence as markPaid: delete on IO, then message, RefreshTotals and reload.
   */
  fun deleteUtility(utilityId: Int) {
    viewModelScope.launch {
      withContext(dispatchers.io()) {
        dataRepository.deleteUtility(utilityId)
      }
      dispatchEvent(ShowMessage(resId = R.string.utility_deleted))
      dispatchEvent(RefreshTotals)
      loadItems()
    }
  }

  /**
   * Both fields must be set before loadItems, which reads them on its coroutine. The calendar
   * computed here is used only for the log line.
   */
  fun load(address: Address, viewType: UtilityKind) {
    this.address = address
    this.viewType = viewType
    val locationCalendar = calendarWithOffset()
    Timber.d("Load ${address.name}, viewType $viewType, position $position, " + "${locationCalendar.get(Calendar.MONTH)} " + "${locationCalendar.get(Calendar.YEAR)}")
    loadItems()
  }

}
