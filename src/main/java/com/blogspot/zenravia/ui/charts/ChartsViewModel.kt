/*
 * Builds the data for a set of MPAndroidChart charts of one address's utility costs over a chosen
 * period, and exposes each chart as a nullable LiveData. Startup reads the saved period and
 * address, loads the enabled addresses and all tariffs, then calls reloadData; onAddressClick and
 * setPeriod call it again. reloadData loads the address's services and records, fills yearMonths
 * from computeStartCalendar, and only then starts the loaders, which all read the shared services,
 * utilities, tariffs and yearMonths lists. Each cost is TariffCalculator's charge for a record
 * whose tariff is found and valid, rounded to the address's modulo scale.
 */
package com.blogspot.zenravia.ui.charts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.menu.BuyProViewModel
import app.billing.tariff.TariffCalculator
import app.chart.ChartData
import app.chart.PieItem
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.ColorTemplate
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber
import java.math.BigDecimal
import java.util.Calendar

class ChartsViewModel constructor(
    private val dataRepository: DataRepository,
    private val firebaseManager: Analytics,
    private val preferencesManager: PreferencesManager,
) : BuyProViewModel() {

    /**
     * Period codes as read by computeStartCalendar: 0 all records, 1 twelve months, 2 six, 3
     * three, 5 the current calendar year, 6 twenty-four; any other value yields only the current
     * month. address is a var and is changed in place by onAddressClick.
     */
    data class UiState(
        val addresses: List<Address> = ArrayList(),
        var address: Address = Address(),
        val period: Int = 0
    )

    private val _uiState = MutableStateFlow(UiState())
    /**
     * Observers get the state through asLiveData, which collects the flow only while the LiveData
     * is active.
     */
    val uiStateFlow: LiveData<UiState> = _uiState.asLiveData()

    /**
     * Set to null when no service has a cost worth showing; _barChart receives the same items, one
     * bar per service.
     */
    private val _pieChart = MutableLiveData<ChartData?>()
    val pieChartLive: LiveData<ChartData?> = _pieChart

    private val _barChart = MutableLiveData<ChartData?>()
    val barChartLive: LiveData<ChartData?> = _barChart

    /**
     * Stacked per-month bars with one stack segment per service, filled by loadMonthlyCosts.
     */
    private val _serviceChart = MutableLiveData<ChartData?>()
    val serviceChartLive: LiveData<ChartData?> = _serviceChart

    /**
     * Разница суммарных расходов с предыдущим месяцем.
     */
    private val _lineChart = MutableLiveData<ChartData?>()
    val lineChartLive: LiveData<ChartData?> = _lineChart

    /**
     * _usageChart and _stackedChart are both filled by loadServiceChart, as one line set and one
     * bar set per service.
     */
    private val _usageChart = MutableLiveData<ChartData?>()
    val usageChartLive: LiveData<ChartData?> = _usageChart

    private val _stackedChart = MutableLiveData<ChartData?>()
    val stackedChartLive: LiveData<ChartData?> = _stackedChart

    /**
     * Filled by loadStackedChart with one LineData of base values per service; unlike the other
     * charts it is never set to null.
     */
    private val _monthlyChart = MutableLiveData<ChartData?>()
    val monthlyChartLive: LiveData<ChartData?> = _monthlyChart

    /**
     * Per-month totals as PieEntry values from loadUsageChart; its months hold full year * 100 +
     * month keys, not bare months.
     */
    private val _comparisonChart = MutableLiveData<ChartData?>()
    val comparisonChartLive: LiveData<ChartData?> = _comparisonChart

    /**
     * One stacked bar per year split into season segments, also from loadUsageChart.
     */
    private val _legendChart = MutableLiveData<ChartData?>()
    val legendChartLive: LiveData<ChartData?> = _legendChart

    /**
     * Loaded once in init and searched by id for each record; records whose tariffId has no match
     * add nothing to any chart.
     */
    private val tariffs = ArrayList<Tariff>()

    /**
     * Услуги и записи выбранного адреса
     */
    private var services = ArrayList<Service>()
    /**
     * reloadData replaces both lists with new ones rather than refilling them.
     */
    private var utilities = ArrayList<Utility>()

    /**
     * Месяцы выбранного периода в формате year * 100 + month
     */
    private val yearMonths = ArrayList<Int>()

    init {
        viewModelScope.launch {
            _uiState.value = withContext(Dispatchers.IO) {
                // Default 0 selects the whole recorded history.
                val lastPeriod = preferencesManager.getInt(
                    PREFERENCES_PERIOD,
                    0
                )
                val lastAddressId = preferencesManager.getInt(
                    PREFERENCES_LAST_SELECTED_ADDRESS_ID
                )
                Timber.d("init addressId " + lastAddressId + ", period " + lastPeriod)

                // Only enabled addresses are offered; a saved id that is no longer present or
                // enabled falls back to the first one, so at least one enabled address must exist
                // or first() throws.
                val addresses = dataRepository.getAddresses().filter { it.enable }
                val lastAddress = addresses.find { it.id == lastAddressId }
                    ?: addresses.first()

                // Tariffs are added before the state is published and reloadData runs, so every
                // cost lookup sees them.
                tariffs.addAll(dataRepository.getTariffs())
                UiState(addresses = addresses, address = lastAddress, period = lastPeriod)
            }
            // Runs on the main thread after the IO block returns, so _uiState already holds the
            // restored address and period.
            reloadData()
        }
    }

    /**
     * Возвращает начало выбранного периода; для всего периода - месяц самой старой записи,
     * но не позже текущего времени
     */
    private fun computeStartCalendar(): Calendar {
        // Starts from the current instant; each branch moves the month back so that counting
        // forward to now gives the period's month count, e.g. period 2 in August moves to March,
        // giving March through August, six months.
        val cal = Calendar.getInstance()
        when (_uiState.value.period) {
            0 -> {

                /**
                 * Устанавливает время на самую старую запись в базе данных
                 */
                val firstUtility = utilities.minByOrNull { it.year * 100 + it.month }
                firstUtility?.let {
                    cal[Calendar.DAY_OF_MONTH] = 1 // today's day may not exist in that month
                    cal[Calendar.MONTH] = it.month
                    cal[Calendar.YEAR] = it.year
                }

                /**
                 * Проверка на тот случай, если все данные введены за будущее время
                 */
                if (cal.after(Calendar.getInstance())) {
                    // Only month and year are reset; the day is already 1, so the start lands on
                    // the first of the current month.
                    cal[Calendar.MONTH] = Calendar.getInstance()[Calendar.MONTH]
                    cal[Calendar.YEAR] = Calendar.getInstance()[Calendar.YEAR]
                }
            }
            // Twelve months counting the current one.
            1 -> cal.add(Calendar.MONTH, -11)
            2 -> cal.add(Calendar.MONTH, -5)
            3 -> cal.add(Calendar.MONTH, -2)
            // January of the current year, keeping today's day and time.
            5 -> cal[Calendar.MONTH] = 0
            6 -> cal.add(Calendar.MONTH, -23)
        }
        return cal
    }

    /**
     * Возвращает сумму стоимостей по всем утилитам которые подходят под критерии
     */
    private fun sumUtilityCost(
        monthAndYear: Int,
        aService: Int? = null
    ): BigDecimal {
        // Each record's charge is rounded to the address's modulo scale before adding: with modulo
        // 2, charges 1.005 and 2.004 give 1.01 + 2.00 = 3.01. Records without a matching tariff or
        // failing isValid are skipped; if nothing matches the result is zero.
        var totalCharge = BigDecimal.ZERO
        for (utility in utilities) {
            if (utility.matchesYearMonth(monthAndYear)) {
                // A null aService sums every service.
                if (aService == null || utility.serviceId == aService) {
                    tariffs.find { it.id == utility.tariffId }?.let { tariff ->
                        if (TariffCalculator.INSTANCE.isValid(utility, tariff.type)) {
                            val charge = TariffCalculator.INSTANCE.calculateCharge(utility, tariff)
                            totalCharge = totalCharge.add(
                                charge.setScale(_uiState.value.address.modulo, BigDecimal.ROUND_HALF_UP)
                            )
                        }
                    }
                }
            }
        }
        return totalCharge
    }

    /**
     * Загружает услуги и записи для выбранного адреса, расчитывает месяцы периода
     * и перестраивает все графики.
     */
    private fun reloadData() {
        // The loads run in order inside one coroutine: services, then utilities, then yearMonths,
        // and only then the chart loaders, which all depend on those three.
        viewModelScope.launch {

            /**
             * Загружает услуги выбранного адреса
             */
            services = withContext(Dispatchers.IO) {
                // Reads the address id from the current state, so onAddressClick must set the
                // address before calling.
                ArrayList(dataRepository.getServicesByAddress(_uiState.value.address.id))
            }

            /**
             * Загружает записи для выбранного адреса
             */
            utilities = withContext(Dispatchers.IO) {
                ArrayList(dataRepository.getUtilities(_uiState.value.address.id))
            }
            Timber.d("load utilities: " + utilities.size)

            /**
             * Расчитывает все года и месяцы для выбранного периода
             */
            val cal = computeStartCalendar()
            // Cleared first so a reload with a shorter period drops the old months.
            yearMonths.clear()
            while (!cal.after(Calendar.getInstance())) {
                // Each entry is year * 100 + Calendar.MONTH, so months run 0..11: March 2024 gives
                // 202402. Elsewhere "% 100" recovers that month and "/ 100" the year. The loop
                // starts at the period's first month and stops once the start calendar, which
                // keeps its day and time, passes the current instant. The list therefore always
                // holds at least one month, and yearMonths.first() has an element.
                yearMonths.add(cal[Calendar.YEAR] * 100 + cal[Calendar.MONTH])
                cal.add(Calendar.MONTH, 1)
            }
            Timber.d("load yearAndMonth: $yearMonths")

            // Each loader launches its own coroutine on viewModelScope, reads the lists just
            // filled and writes its own LiveData fields.
            loadPieChart()
            loadMonthlyCosts()

            loadServiceChart()
            loadStackedChart()
            loadUsageChart()
        }
    }

    /**
     * Обрабатывает кеш и формирует модель для [PieChart]
     */
    private fun loadPieChart() = viewModelScope.launch {
        val items = ArrayList<PieItem>() // Содержит указатель на цвет
        var maxTotalCost = 0f

        // Стоимость всех услуг для pie chart
        for (service in services) {
            var serviceCost = 0f
            for (utility in utilities) {
                if (service.serviceId == utility.serviceId) {
                    // Only a lower bound: records from the period's first month onward count,
                    // including any dated after now.
                    if (utility.year * 100 + utility.month >= yearMonths.first()) {
                        tariffs.find { it.id == utility.tariffId }?.let { tariff ->
                            if (TariffCalculator.INSTANCE.isValid(utility, tariff.type)) {

                                val charge = TariffCalculator.INSTANCE.calculateCharge(utility, tariff)

                                serviceCost += charge.setScale(_uiState.value.address.modulo, BigDecimal.ROUND_HALF_UP)
                                    .toFloat()
                            }
                        }
                    }
                }
            }

            // Services with no positive total get no slice, so the pie never has zero-sized
            // entries.
            if (serviceCost > 0f) {
                items.add(PieItem(serviceCost, service.name, service.color))
                maxTotalCost += serviceCost
            }
        }

        if (items.size > 1) {
            items.sortWith(DescendingValueComparator()) // по убыванию стоимости услуг от больших к меньшим
        }

        /**
         * Если значение для сервиса пренебрежительно мало, то не заснчит шум на графике
         */
        items.removeAll { it.value < 0.005 * maxTotalCost }
        val entries = items.map { PieEntry(it.value, it.label) }
        // Bars take the sorted order as x positions, so bar 0 is the most expensive service, and
        // colors line up by the same index.
        val barEntries = items.mapIndexed { i, item -> BarEntry(i.toFloat(), item.value) }
        val colors = items.map { it.color }

        // Both charts are cleared together when no service survives the cut.
        if (entries.isEmpty()) {
            _pieChart.value = null
            _barChart.value = null
        } else {
            // The pie gets an empty months list plus the address's modulo and valuta.
            _pieChart.value = ChartData(
                PieData(
                    PieDataSet(entries, "").apply {
                        setColors(colors)
                        setSliceSpace(1f)
                        setSelectionShift(10f)
                    }),
                ArrayList<Int>(),
                _uiState.value.address.modulo,
                _uiState.value.address.valuta
            )
            _barChart.value = ChartData(
                BarData(
                    BarDataSet(barEntries, "")
                        .apply {
                            setColors(colors)
                        }
                )
            )
        }
    }

    /**
     * Считает стоимость услуг по месяцам.
     * Если данных нет, то ставит нулевые значения
     */
    private fun loadMonthlyCosts() = viewModelScope.launch {
        val serviceChartCostList = ArrayList<BarEntry>()

        for (monthAndYear in yearMonths) {
            // One slot per service in services order, so stack segment i always belongs to service
            // i and zero-cost services still hold their slot.
            val values = FloatArray(services.size)
            services.forEachIndexed { i, service ->
                var totalServiceMonthlyCost = BigDecimal.ZERO
                for (utility in utilities) {
                    if ((service.serviceId == utility.serviceId) && utility.matchesYearMonth(
                            monthAndYear
                        )
                    ) {
                        tariffs.find { it.id == utility.tariffId }?.let { tariff ->
                            if (TariffCalculator.INSTANCE.isValid(utility, tariff.type)
                            ) {
                                val charge = TariffCalculator.INSTANCE.calculateCharge(utility, tariff)

                                totalServiceMonthlyCost =
                                    totalServiceMonthlyCost.add(charge.setScale(
                                        _uiState.value.address.modulo,
                                        BigDecimal.ROUND_HALF_UP
                                    ))
                            }
                        }
                    }
                }
                values[i] = totalServiceMonthlyCost.toFloat()
            }
            // x is the month's index in yearMonths.
            serviceChartCostList.add(
                BarEntry(
                    serviceChartCostList.size.toFloat(),
                    values
                )
            )
        }

        // The check is on records, not costs: an address with records but no valid charges in the
        // period still gets a chart of zero bars.
        if (utilities.isEmpty()) {
            _serviceChart.value = null
        } else {
            val legendColors = services.map { it.color }
            val legendLabels = services.map { it.name }.toTypedArray()
            _serviceChart.value = ChartData(BarData(
                BarDataSet(
                    serviceChartCostList,
                    ""
                ).apply {
                    setColors(legendColors)
                    setStackLabels(legendLabels)
                }
            )).apply {
                // Only the 0-based month is kept for labels; the year is dropped.
                months.addAll(yearMonths.map { it % 100 })
            }
        }

        // The difference series needs the month before the period as its baseline: for a period
        // starting March 2024 it sums February 2024 (202401), so the first bar is March's total
        // minus February's.
        val cal = computeStartCalendar()
        cal.add(Calendar.MONTH, -1)
        var previousCharge =
            sumUtilityCost(cal[Calendar.YEAR] * 100 + cal[Calendar.MONTH])

        /**
         * Разница суммарных расходов с предыдущим месяцем
         */
        val entryUtilityList = ArrayList<BarEntry>()
        for (monthAndYear in yearMonths) {
            val totalMonthlyCost =
                sumUtilityCost(monthAndYear)

            // Positive when spending rose, negative when it fell; the exact BigDecimal text plus
            // the currency is stored as the entry's data.
            val plusMinus = totalMonthlyCost.subtract(previousCharge)
            entryUtilityList.add(
                BarEntry(
                    entryUtilityList.size.toFloat(),
                    plusMinus.toFloat(),
                    plusMinus.toString() + " " + _uiState.value.address.valuta
                )
            )
            previousCharge = totalMonthlyCost
        }

        // A single month, for example from an unknown period code, gives no difference chart.
        if (entryUtilityList.size >= 2) {
            _lineChart.value = ChartData(entryUtilityList).apply { months.addAll(yearMonths.map { it % 100 }) }
        } else {
            _lineChart.value = null
        }
    }

    /**
     * Для каждой услуги строит линию и столбцы с суммой затрат по месяцам
     */
    private fun loadServiceChart() = viewModelScope.launch {

        val lineChartDataList = ArrayList<LineDataSet>() // usageChart
        val barChartDataList = ArrayList<BarDataSet>() // stackedChart

        // Each service gets one point per month, zero where it has no valid records, so every
        // series has the same length as yearMonths.
        for (service in services) {
            val eul = ArrayList<Entry>() // sum of monthly cost for each month
            val ebl = ArrayList<BarEntry>() // sum of monthly cost for each month

            for (monthAndYear in yearMonths) {
                var monthlyPrice = BigDecimal.ZERO
                for (utility in utilities) {
                    if ((service.serviceId == utility.serviceId) && utility.matchesYearMonth(
                            monthAndYear
                        )
                    ) {
                        tariffs.find { it.id == utility.tariffId }?.let { tariff ->
                            if (TariffCalculator.INSTANCE.isValid(utility, tariff.type)) {
                                val charge = TariffCalculator.INSTANCE.calculateCharge(utility, tariff)

                                monthlyPrice =
                                    monthlyPrice.add(charge.setScale(_uiState.value.address.modulo, BigDecimal.ROUND_HALF_UP))
                            }
                        }
                    }
                }

                // Line and bar entries carry the same value at the same x index.
                eul.add(Entry(eul.size.toFloat(), monthlyPrice.toFloat()))
                ebl.add(BarEntry(ebl.size.toFloat(), monthlyPrice.toFloat()))
            }

            lineChartDataList.add(LineDataSet(eul, service.name).apply {
                setAxisDependency(YAxis.AxisDependency.LEFT)
                setColor(service.color)

                setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

                setCircleColor(service.color)
                setLineWidth(2f)
                setCircleRadius(3f)
            })
            barChartDataList.add(BarDataSet(ebl, service.name).apply {
                setColor(service.color)

                // sets the axis that the DataSet should be plotted against.
                setAxisDependency(YAxis.AxisDependency.LEFT)
            })
        }

        // As in loadMonthlyCosts, cleared only when the address has no records at all.
        if (utilities.isEmpty()) {
            _usageChart.value = null
            _stackedChart.value = null
        } else {
            _usageChart.value = ChartData(LineData(lineChartDataList)).apply { months.addAll(yearMonths.map { it % 100 }) }

            _stackedChart.value = ChartData(BarData(barChartDataList))
                .apply { months.addAll(yearMonths.map { it % 100 }) }
        }
    }

    /**
     * Для каждой услуги, у которой есть значения, строит линию базовых значений по месяцам
     */
    private fun loadStackedChart() = viewModelScope.launch {
        // chartData is an untyped list that collects one LineData per service with base values.
        val cd = ChartData(ArrayList<Any>())

        // Generating XLabels
        val cal = computeStartCalendar()
        // Rebuilds the month labels by walking the calendar again instead of reading yearMonths;
        // labels are 0-based months.
        while (!cal.after(Calendar.getInstance())) {
            cd.months.add(cal[Calendar.MONTH])
            cal.add(Calendar.MONTH, 1)
        }

        services.forEachIndexed { index, service ->
            val serviceSet = ArrayList<Entry>() // base value for each month

            var hasService = false

            var j = 0
            // A fresh start calendar per service; j counts months from the start to give each
            // point its x.
            val cal = computeStartCalendar()
            while (!cal.after(Calendar.getInstance())) {

                var lastValue = BigDecimal.ZERO
                for (utility in utilities) {
                    // Matches the year and month fields directly instead of using
                    // matchesYearMonth.
                    if ((service.serviceId == utility.serviceId) && (utility.year == cal[Calendar.YEAR]) && (utility.month == cal[Calendar.MONTH])
                    ) {
                        tariffs.find { it.id == utility.tariffId }?.let { tariff ->
                            TariffCalculator.INSTANCE.getBaseValue(utility, tariff.type)?.let {
                                lastValue = lastValue.add(it)
                                hasService = true
                            }
                        }
                    }
                }

                // Months without a value still get a zero point, keeping x positions aligned with
                // the labels.
                serviceSet.add(Entry(j.toFloat(), lastValue.toFloat()))

                cal.add(Calendar.MONTH, 1)
                j++
            }

            // Services whose records never produced a base value are left out entirely.
            if (hasService) {
                val lineDataSet = LineDataSet(
                    serviceSet,
                    service.name
                )
                lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)

                lineDataSet.setColor(service.color)

                lineDataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)

                lineDataSet.setCircleColor(service.color)
                lineDataSet.setCircleRadius(3f)
                lineDataSet.setLineWidth(2f)

                val dataSets = LineData()
                dataSets.addDataSet(lineDataSet)
                @Suppress("UNCHECKED_CAST")
                (cd.chartData as ArrayList<Any>).add(dataSets)
            }
        }

        // Published even when no service qualifies, as an empty list with labels.
        _monthlyChart.value = cd
    }

    /**
     * Суммы расходов по месяцам и по сезонам каждого года
     */
    private fun loadUsageChart() = viewModelScope.launch {

        val winterColor = ColorTemplate.rgb("#4671d5")
        val summerColor = ColorTemplate.rgb("#00cc00")
        val springColor = ColorTemplate.rgb("#ffee40")
        val autumnColor = ColorTemplate.rgb("#ffa700")

        val entryComparisonList = ArrayList<PieEntry>()
        val chartData = ChartData(
            entryComparisonList,
            ArrayList<Int>(),
            _uiState.value.address.modulo,
            _uiState.value.address.valuta
        )
        for (monthAndYear in yearMonths) {
            val total = sumUtilityCost(monthAndYear)

            // Months with a zero or negative total are skipped, so the entry list may be shorter
            // than yearMonths; months records the kept keys in the same order so labels stay
            // aligned.
            if (total.signum() > 0) {
                entryComparisonList.add(PieEntry(total.toFloat(), "Will be changed in fragment"))
                chartData.months.add(monthAndYear)
            }
        }

        if (utilities.isEmpty()) {
            _comparisonChart.value = null
        } else {
            _comparisonChart.value = chartData
        }

        // Раскраска по сезонам
        val pieColors = ArrayList<Int>()
        val solarYears = ArrayList<Int>()
        val relations = ArrayList<ArrayList<Float>>()

        // для каждого года соответствует определенный ArrayList
        val sookzon = LinkedHashMap<Int, ArrayList<Int>>()
        for (it in yearMonths) {
            val entry: ArrayList<Int> = sookzon[it / 100] ?: ArrayList()
            entry.add(it)
            sookzon[it / 100] = entry
        }

        // lastMonth holds the previous month's color, not a month; it is reset to 0 for each year
        // so a year's first month always opens a new segment.
        var lastMonth = 0
        for ((year, monthList) in sookzon) {
            val monthColor = ArrayList<Float>()
            var price: Float

            lastMonth = 0
            for (it in monthList) {
                price = sumUtilityCost(it).toFloat()
                val month = it % 100
                // Months 2..4 map to summerColor, 5..7 to springColor, 8..10 to autumnColor and 0,
                // 1 and 11 to winterColor.
                val pieColor =
                    if (month in Calendar.MARCH..Calendar.MAY) summerColor else
                        if (month in Calendar.JUNE..Calendar.AUGUST) springColor else
                            if (month in Calendar.SEPTEMBER..Calendar.NOVEMBER) autumnColor else winterColor

                // Consecutive months with the same color add into one segment: January 100 and
                // February 80 then March 50 give segments [180, 50] colored winterColor then
                // summerColor. December opens another winterColor segment after autumn.
                if (lastMonth == pieColor) { // the same color is not split
                    monthColor[monthColor.size - 1] = monthColor.last() + price
                } else {
                    monthColor.add(price)
                    // pieColors is one flat list across all years, appended in the order segments
                    // are created.
                    pieColors.add(pieColor)
                }
                lastMonth = pieColor
            }
            solarYears.add(year)
            relations.add(monthColor)
        }

        if (utilities.isEmpty()) {
            _legendChart.value = null
        } else {
            val dataBar = ArrayList<BarEntry>()
            // x runs backwards, so the last year sits at 0 and the first at relations.size - 1;
            // months gets solarYears reversed so label index k names the year at x = k.
            relations.forEachIndexed { i, it -> dataBar.add(BarEntry((relations.size - i - 1).toFloat(), it.toFloatArray())) }
            _legendChart.value = ChartData(BarData(
                BarDataSet(
                    dataBar,
                    ""
                ).apply { setColors(pieColors) }
            )).apply { months.addAll(solarYears.reversed()) }
        }
    }

    /**
     * Выбранный адрес
     */
    fun onAddressClick(aid: Int) {
        Timber.d("onAddressClick::: $aid")
        // Does nothing for the already selected address; otherwise reloads the enabled addresses
        // so the id is checked against current data, and an id not found there is ignored.
        if (aid != _uiState.value.address.id) viewModelScope.launch {
            val addresses = withContext(Dispatchers.IO) {
                dataRepository.getAddresses().filter { it.enable }
            }
            addresses.find { it.id == aid }?.let {
                // Sets the address on the existing state object rather than copying it, then
                // rebuilds all charts for it.
                _uiState.value.address = it
                reloadData()
            }
        }
    }

    /**
     * Only logs the page index; no chart data depends on it.
     */
    fun onPageSelected(position: Int) {
        Timber.d("onPageSelected $position")
    }

    /**
     * Сохраняет выбранный период и перестраивает графики
     */
    fun setPeriod(period: Int) {
        Timber.d("setPeriod $period")
        // An unchanged period skips the write and the reload.
        if (_uiState.value.period != period) {
            // Saved so init restores the same period next time.
            preferencesManager.putInt(PREFERENCES_PERIOD, period)
            // copy produces a new state value, so observers of uiStateFlow see the new period.
            _uiState.value = _uiState.value.copy(period = period)
            reloadData()
        }
    }

    fun logScreenView() {
        // Reports the screen name through the Analytics wrapper's logClose.
        firebaseManager.logClose("Charts")
    }

    companion object {
        /**
         * Key read in init for the restored address; it is not written in this class.
         */
        const val PREFERENCES_LAST_SELECTED_ADDRESS_ID = "last_selected_address_id"
        const val PREFERENCES_PERIOD = "period"
    }

    /**
     * Orders items from largest value to smallest by comparing b against a.
     */
    private class DescendingValueComparator : Comparator<PieItem> {
        override fun compare(a: PieItem, b: PieItem): Int {
            return b.value.compareTo(a.value)
        }
    }
}
