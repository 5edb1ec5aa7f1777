/*
 * Exercises regular payments from the drawer. It creates one through the address, service, tariff
 * and periodicity pickers and checks the one-payment free limit. It also covers the worker that
 * turns an overdue payment into a bill and moves its date, and removal of a payment along with its
 * service. A last test checks the first-week weekday rule of PaymentDates. Each test adds a fresh
 * fixed Rent tariff at construction, and every payment here uses it.
 */
package com.blogspot.zenravia.ui.regular_payments

import accounting.database.DatabaseManager
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.DataRepository
import app.data.PaymentDates
import com.blogspot.zenravia.AppDriver.answerDialog
import com.blogspot.zenravia.AppDriver.click
import com.blogspot.zenravia.AppDriver.context
import com.blogspot.zenravia.AppDriver.drawer
import com.blogspot.zenravia.AppDriver.fireAlarm
import com.blogspot.zenravia.AppDriver.row
import com.blogspot.zenravia.AppDriver.start
import com.blogspot.zenravia.AppDriver.texts
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.RegularPayment
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Tariff
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/** Regular payments, run from the app's drawer entry "Regular payments". */
@RunWith(AndroidJUnit4::class)
class RegularPaymentsTest {
    private val repository = DataRepository(DatabaseManager(context), context)
    /**
     * One day in milliseconds.
     */
    private val day = 86_400_000L
    // a fixed-amount tariff (type 4) of 300 a month
    private val tariff = Tariff().apply { name = "Rent"; type = 4; enable = 1; params = mutableMapOf("price_0_t0" to "300") }
        .also { repository.addTariff(it) }

    @Test
    fun aPaymentIsMadeForAnAddressServiceWithAFixedTariffAndListedWithItsNextDate() {
        val office = Address(name = "Office", valuta = "EUR", modulo = 2).also { repository.addAddress(it) }
        val internet = Service(-1, "Internet", "ic_service_internet", 0, office.id, "").also { repository.addService(it) }
        val activity = start()
        activity.drawer("Regular payments")
        activity.click(R.id.fab)
        activity.click(R.id.b_address)
        // Position 0 is the default address, so position 1 is the Office added above.
        answerDialog(1) // Office
        activity.click(R.id.b_service)
        answerDialog(0) // Internet
        activity.click(R.id.b_tariff)
        answerDialog(0) // Rent
        activity.click(R.id.b_periodicity)
        val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
        // Periodicity n is day n of the month at list position n - 1. On the 14th, for example,
        // position 13 gives periodicity 14, which is asserted below.
        answerDialog(today - 1) // today's day of the month: next due in a month
        activity.click(R.id.b_save)

        val payment = repository.regularPayments.single()
        val ids = listOf(office.id, internet.serviceId, tariff.id, today)
        assertEquals(ids, with(payment) { listOf(addressId, serviceId, tariffId, periodicity) })
        val row = activity.texts(activity.findViewById(R.id.rv_list))
        // toDays truncates, so a payment 30.6 days away counts as 30, as in the row's "in 30
        // days".
        val days = TimeUnit.MILLISECONDS.toDays(payment.date.time - System.currentTimeMillis())
        assertTrue(row, row.startsWith("Office\nInternet, Rent\nNext: ") && row.contains("in $days days"))
    }

    @Test
    fun withoutProTheOnePaymentIsEditedButASecondOneOpensTheBuyProDialog() {
        // A payment for service 1, due in seven days; the list labels it "Electricity, Rent".
        repository.addRegularPayment(RegularPayment(-1, 1, 1, tariff.id, 5, Date(System.currentTimeMillis() + 7 * day)))
        val activity = start()
        activity.drawer("Regular payments")
        click(activity.row("Electricity, Rent"))
        activity.click(R.id.b_periodicity)
        // Position 9 is periodicity 10.
        answerDialog(9)
        activity.click(R.id.b_save)
        assertEquals(10, repository.regularPayments.single().periodicity)
        activity.click(R.id.fab)
        // Without pro, saving a second payment navigates to buy-pro instead of storing it.
        activity.click(R.id.b_save)

        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        // The navigation controller's current destination shows the dialog was reached, while the
        // count stays at 1.
        assertEquals(R.id.buyProDialog, host.navController.currentDestination!!.id)
        assertEquals(1, repository.regularPayments.size)
    }

    @Test
    fun theWorkerRunADayPastItsDateWritesTheBillOnThatMonthsPageAndMovesTheDateOn() {
        val payment = RegularPayment(-1, 1, 2, tariff.id, 5, Date(System.currentTimeMillis() - day))
        repository.addRegularPayment(payment)
        // Service 99 belongs to no address; this is the payment the worker drops.
        repository.addRegularPayment(RegularPayment(-1, 1, 99, tariff.id, 5, Date(System.currentTimeMillis() - day)))
        val activity = start()

        fireAlarm()

        val now = Calendar.getInstance()
        // single(): the worker wrote exactly one bill this month, for service 2 at the Rent
        // tariff.
        val bill = repository.getUtilityPayments(1, now[Calendar.MONTH], now[Calendar.YEAR]).single()
        assertEquals(2 to tariff.id, bill.serviceId to bill.tariffId)
        // The main screen shows it as Water at the fixed 300.
        assertTrue(activity.texts().contains("Water\n300.00"))
        val left = repository.regularPayments.single() // the one whose service is gone is dropped
        assertEquals(payment.paymentId, left.paymentId)
        // The date has moved past now.
        assertTrue(left.date.after(Date()))
    }

    @Test
    fun deletingItsServiceRemovesThePayment() {
        repository.addRegularPayment(RegularPayment(-1, 1, 1, tariff.id, 5, Date(System.currentTimeMillis() + 7 * day)))
        val activity = start()
        activity.drawer("Manage addresses")
        click(activity.row("Electricity"))
        activity.click(R.id.b_delete)
        // -1 is DialogInterface.BUTTON_POSITIVE, which confirms the delete.
        answerDialog(-1)
        // Back to the main screen before opening Regular payments, where the empty view should
        // show.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.drawer("Regular payments")

        assertTrue(repository.regularPayments.isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun aFirstWeekWeekdayDateLiesInAMonthsFirstSevenDaysEvenWhenTomorrowIsThatWeekday() {
        // periodicity 32..38: weekday 1..7 in a month's first week; here tomorrow's weekday, which
        // shows the fault on every day whose tomorrow is the 8th or later
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        // Periodicity 31 + day of week maps Calendar's SUNDAY 1 … SATURDAY 7 to 32 … 38. If
        // tomorrow is a Tuesday (3), this asks for 34.
        val next = Calendar.getInstance().apply { time = PaymentDates.getPaymentDate(31 + tomorrow[Calendar.DAY_OF_WEEK]) }
        assertEquals(tomorrow[Calendar.DAY_OF_WEEK], next[Calendar.DAY_OF_WEEK])
        // The result must be tomorrow's weekday within days 1 to 7 and later than now. When
        // tomorrow is the 8th or later, that date lies in a following month.
        assertTrue(next.time.toString(), next[Calendar.DAY_OF_MONTH] <= 7 && next.after(Calendar.getInstance()))
    }
}
