package com.blogspot.zenravia.ui.charts

import accounting.database.DatabaseManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal
import java.util.Calendar

/** The charts' sums from bills in three months for two services, as the chart stand-in holds them. */
@RunWith(AndroidJUnit4::class)
class ChartsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = DataRepository(DatabaseManager(context), context)
    private val preferences = PreferencesManager(context.getSharedPreferences("charts_test", Context.MODE_PRIVATE))

    /** Lets the view model's IO loads finish and their results reach the main thread. */
    private fun settle() = repeat(40) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }

    /** Electricity uses 10, 20, 30 units and water 5 a month, two months ago to this month, at 2 a unit; gas has none. */
    private fun addBills(): Address {
        val address = repository.getAddresses().single()
        val (electricity, water) = repository.getServicesByAddress(address.id)
        val tariff = Tariff().apply { name = "Unit"; params = mutableMapOf("price_0_t0" to "2") }
        repository.addTariff(tariff)
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, -2) }
        for (i in 1..3) {
            for ((service, used) in listOf(electricity to 10 * i, water to 5)) {
                repository.addUtility(Utility(serviceId = service.serviceId, addressId = address.id, tariffId = tariff.id,
                    previousReadingC1 = BigDecimal(100), currentReadingC1 = BigDecimal(100 + used),
                    year = month[Calendar.YEAR], month = month[Calendar.MONTH]))
            }
            month.add(Calendar.MONTH, 1)
        }
        return address
    }

    @Test
    fun chartsHoldTheSumsOfTheBillsAndFollowPeriodAndAddress() {
        addBills()
        val viewModel = ChartsViewModel(repository, Analytics(0, 0, preferences), preferences)
        settle()

        val pie = viewModel.pieChartLive.value!!.chartData as PieData
        assertEquals(listOf("Electricity" to 120f, "Water" to 30f), pie.dataSet.entries.map { it.label to it.value })
        assertEquals(150f, pie.yValueSum)
        val months = (viewModel.serviceChartLive.value!!.chartData as BarData).dataSets.single().entries
        assertEquals(listOf(listOf(20f, 10f, 0f), listOf(40f, 10f, 0f), listOf(60f, 10f, 0f)), months.map { it.yVals.toList() })
        @Suppress("UNCHECKED_CAST")
        val balance = viewModel.lineChartLive.value!!.chartData as List<BarEntry>
        assertEquals(listOf(30f, 20f, 20f), balance.map { it.y })

        viewModel.setPeriod(4) // this month only
        settle()
        assertEquals(listOf(60f, 10f), (viewModel.pieChartLive.value!!.chartData as PieData).dataSet.entries.map { it.value })

        val empty = Address(name = "Empty", valuta = "EUR", modulo = 2)
        repository.addAddress(empty)
        viewModel.onAddressClick(empty.id)
        settle()
        assertNull(viewModel.pieChartLive.value)
        assertNull(viewModel.serviceChartLive.value)
    }
}
