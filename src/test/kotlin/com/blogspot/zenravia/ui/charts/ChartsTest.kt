/*
 * Opens the charts screen in the running app and reads each tab's chart data back after bills are
 * added in @Before. The two bills of a month per address are priced at 2 a unit, and gas gets
 * none. Tab fragments are reached through the ViewPager2 they sit in. The period and address
 * pickers are driven through their list dialogs.
 */
package com.blogspot.zenravia.ui.charts

import accounting.database.DatabaseManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.viewpager2.widget.ViewPager2
import app.data.DataRepository
import com.blogspot.zenravia.AppDriver.answerDialog
import com.blogspot.zenravia.AppDriver.click
import com.blogspot.zenravia.AppDriver.context
import com.blogspot.zenravia.AppDriver.dialog
import com.blogspot.zenravia.AppDriver.drawer
import com.blogspot.zenravia.AppDriver.start
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.DataSet
import com.github.mikephil.charting.data.PieData
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigDecimal
import java.util.Calendar

/** The charts screen from the running app, read back from the chart stand-in. */
@RunWith(AndroidJUnit4::class)
class ChartsTest {
    private val repository = DataRepository(DatabaseManager(context), context)
    private lateinit var charts: Fragment

    /** Electricity uses 10, 20, 30 units and water 5 a month, two months ago to this month, at 2 a unit; gas has none. */
    @Before
    fun addBills() {
        val address = repository.getAddresses().single()
        // Destructuring takes the first two services, which come back in the order Electricity,
        // Water.
        val (electricity, water) = repository.getServicesByAddress(address.id)
        val tariff = Tariff().apply { name = "Unit"; params = mutableMapOf("price_0_t0" to "2") }
        repository.addTariff(tariff)
        // Calendar.MONTH is zero-based and is stored as it stands. add rolls the year over, so
        // starting in February still gives December of the year before.
        val month = Calendar.getInstance().apply { add(Calendar.MONTH, -2) }
        for (i in 1..3) {
            for ((service, used) in listOf(electricity to 10 * i, water to 5)) {
                repository.addUtility(Utility(serviceId = service.serviceId, addressId = address.id, tariffId = tariff.id,
                    previousReadingC1 = BigDecimal(100), currentReadingC1 = BigDecimal(100 + used),
                    year = month[Calendar.YEAR], month = month[Calendar.MONTH]))
            }
            month.add(Calendar.MONTH, 1)
        }
    }

    private fun open(byDrawer: Boolean) {
        val activity = start()
        if (byDrawer) {
            activity.drawer("Charts")
        } else {
            activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_charts, 0)
            idle()
        }
        // Finds the charts fragment through the view pager that its own view holds.
        charts = FragmentManager.findFragment(activity.findViewById(R.id.view_pager)!!)
    }

    /** Opens tab [i] and returns its view [id]. */
    private fun <T : View> tab(i: Int, id: Int): T {
        charts.requireView().findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(i, false)
        idle()
        // The tag "f" plus the position is the one ViewPager2's FragmentStateAdapter gives by
        // default, so tab i is found after it has been shown.
        return charts.childFragmentManager.findFragmentByTag("f$i")!!.requireView().findViewById(id)!!
    }

    /** The values of each data set of the chart [id] in tab [i]; a stacked bar gives its stack. */
    private fun values(i: Int, id: Int) = tab<Chart<*>>(i, id).data!!.dataSets.map { set ->
        (set as DataSet<*>).entries.map { (it as? BarEntry)?.yVals?.toList() ?: it.y }
    }

    /** Clicks [button] above the tabs and the entry [text] of the list it opens. */
    private fun choose(button: Int, text: String) {
        click(charts.requireView().findViewById(button))
        val list = dialog().listView
        // first throws NoSuchElementException when no entry shows this text.
        answerDialog((0 until list.count).first { list.adapter.getItem(it).toString() == text })
    }

    @Test
    fun eachTabHoldsTheSumsOfTheBills() {
        open(byDrawer = false)
        val pie = tab<Chart<*>>(0, R.id.pie_chart).data as PieData
        // Electricity uses 10 + 20 + 30 = 60 units, giving 120 at 2 a unit. Water uses 3 × 5 = 15
        // units, giving 30. Gas has no slice.
        assertEquals(listOf("Electricity" to 120f, "Water" to 30f), pie.dataSet.entries.map { it.label to it.value })
        assertEquals(listOf(listOf(120f, 30f)), values(0, R.id.bar_chart))
        // One stack per month in the order Electricity, Water, Gas, for example 2 × 20 = 40 for
        // electricity in the middle month.
        assertEquals(listOf(listOf(listOf(20f, 10f, 0f), listOf(40f, 10f, 0f), listOf(60f, 10f, 0f))), values(1, R.id.bar_chart))
        assertEquals(listOf(listOf(30f, 20f, 20f)), values(1, R.id.balance_chart))
        val byService = listOf(listOf(20f, 40f, 60f), listOf(10f, 10f, 10f), listOf(0f, 0f, 0f))
        assertEquals(byService, values(2, R.id.line_chart))
        assertEquals(byService, values(2, R.id.bar_chart))
        val rows = tab<RecyclerView>(3, R.id.recycler_view)
        // The rows hold units used rather than money: 10, 20, 30 for electricity and 5 a month for
        // water.
        assertEquals(listOf(listOf(10f, 20f, 30f), listOf(5f, 5f, 5f)), (0 until rows.childCount).map {
            (rows.getChildAt(it).findViewById<Chart<*>>(R.id.line_chart).data!!.dataSets.single() as DataSet<*>).entries.map { e -> e.y }
        })
        // Monthly totals: 20 + 10, 40 + 10 and 60 + 10.
        assertEquals(listOf(listOf(30f, 50f, 70f)), values(4, R.id.pie_chart))
        // All stacks together add up to 120 + 30 = 150.
        assertEquals(150f, values(4, R.id.bar_chart).single().flatMap { it as List<*> }.sumOf { (it as Float).toDouble() }.toFloat())
    }

    @Test
    fun periodAndAddressChangeTheSumsAndAnAddressWithoutBillsShowsTheEmptyView() {
        repository.addAddress(Address(name = "Empty", valuta = "EUR", modulo = 2))
        open(byDrawer = true)
        choose(R.id.b_period, "This month")
        // This month alone leaves 30 electricity units and 5 water units, which give 60 and 10.
        assertEquals(listOf(listOf(60f, 10f)), values(0, R.id.pie_chart))
        assertEquals(listOf(listOf(listOf(60f, 10f, 0f))), values(1, R.id.bar_chart))

        choose(R.id.b_address, "Empty")
        assertEquals(null, tab<Chart<*>>(1, R.id.bar_chart).data)
        // Every one of the five tabs shows its empty view for the address without bills.
        assertEquals(List(5) { View.VISIBLE }, (0..4).map { tab<View>(it, R.id.empty_view).visibility })
    }
}
