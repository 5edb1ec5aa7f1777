/*
 * Checks that the charts view model starts its "all time" period at the oldest bill's month even
 * when today's day number does not exist in that month. The test shifts the default time zone so
 * that today falls on the 29th or later. It then adds a tariff and a single bill for February
 * 2023, builds the view model over the real database and reads its live data after idling. The
 * default zone is put back after each test.
 */
package com.blogspot.zenravia.ui.charts

import accounting.database.DatabaseManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.github.mikephil.charting.data.PieData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigDecimal
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.SimpleTimeZone
import java.util.TimeZone

/** The period rule the app tests don't reach: "all time" starts at the oldest bill's month whatever today's day. */
@RunWith(AndroidJUnit4::class)
class ChartsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = DataRepository(DatabaseManager(context), context)
    private val preferences = PreferencesManager(context.getSharedPreferences("charts_test", Context.MODE_PRIVATE))
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun allTimeStartsAtTheOldestMonthOnADayThatMonthLacks() {
        // A zone offset (under 25 days) that makes today the 29th-31st, so February 2023 has no such day.
        val now = System.currentTimeMillis()
        // Tries day offsets in the order 0, 0, 1, -1, 2, -2 … 24, -24 and keeps the first under
        // which today's day of month is 29 or more. If none qualifies, offset zero is used. The
        // largest offset, 24 × 86 400 000 = 2 073 600 000 ms, still fits the Int raw offset that
        // SimpleTimeZone takes.
        val offset = (0..24).flatMap { listOf(it, -it) }.map { it * 86_400_000 }
            .firstOrNull { GregorianCalendar(SimpleTimeZone(it, "T")).apply { timeInMillis = now }[Calendar.DAY_OF_MONTH] >= 29 }
        TimeZone.setDefault(SimpleTimeZone(offset ?: 0, "T"))
        // single() requires the fresh database to hold exactly one address, the default one.
        val address = repository.getAddresses().single()
        val tariff = Tariff().apply { name = "Unit"; params = mutableMapOf("price_0_t0" to "2") }
        repository.addTariff(tariff)
        repository.addUtility(Utility(serviceId = repository.getServicesByAddress(address.id).first().serviceId,
            addressId = address.id, tariffId = tariff.id, previousReadingC1 = BigDecimal(100),
            currentReadingC1 = BigDecimal(110), year = 2023, month = Calendar.FEBRUARY))

        val viewModel = ChartsViewModel(repository, Analytics(0, 0, preferences), preferences)
        idle()

        assertEquals(Calendar.FEBRUARY, viewModel.serviceChartLive.value!!.months.first())
        // The pie sums the one bill: readings 100 to 110 are 10 units at the tariff's price of 2,
        // so 20.
        assertEquals(20f, (viewModel.pieChartLive.value!!.chartData as PieData).yValueSum)
    }
}
