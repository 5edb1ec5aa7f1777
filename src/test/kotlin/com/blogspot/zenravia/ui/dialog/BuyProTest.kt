/*
 * Drives the running app through the pro purchase. It covers the buy-pro dialog opened from
 * settings and from the free bill limit, and the purchase flow that the billing client refuses
 * when no store is present. It also checks the limits lifted after a reported purchase, which
 * products count as pro, and the crash log written for an uncaught exception. Each UI test starts
 * the main activity, then writes an offer into the app's billing manager so the dialog has a
 * product to list. The repository here reads the same database as the app, so rows added before
 * start() are what the app sees.
 */
package com.blogspot.zenravia.ui.dialog

import accounting.database.DatabaseManager
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.billing.BillingManager
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.blogspot.zenravia.AppDriver.click
import com.blogspot.zenravia.AppDriver.context
import com.blogspot.zenravia.AppDriver.drawer
import com.blogspot.zenravia.AppDriver.start
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.RegularPayment
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.blogspot.zenravia.ui.main.MainActivity
import java.io.File
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import kotlinx.coroutines.launch
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog

/** Buy pro from settings and from the free limits, the limits lifted once paid, and the crash log. */
@RunWith(AndroidJUnit4::class)
class BuyProTest {
    private val repository = DataRepository(DatabaseManager(context), context)
    /**
     * The current month and year: the page the free limit counts bills on, used by bills() and
     * fiveBills().
     */
    private val month = Calendar.getInstance()[Calendar.MONTH]
    private val year = Calendar.getInstance()[Calendar.YEAR]

    /** The running app's billing; what the store would tell it is told here by the test. */
    private fun billing(activity: Activity) = (activity as MainActivity).billingRepository.lifecycleObserver as BillingManager

    /**
     * Puts one in-app product, pro_v2 at 9.99 EUR, into the manager's SKU map under its id, as a
     * store query would; the dialog's first radio row is built from it.
     */
    private fun offer(activity: Activity) = billing(activity).skuDetailsMap.put("pro_v2", SkuDetails(
        """{"productId":"pro_v2","type":"inapp","price":"9.99 EUR","price_amount_micros":9990000,"description":"Pro"}"""))

    /**
     * Counts this month's bills for address 1, the default address.
     */
    private fun bills() = repository.getUtilityPayments(1, month, year).size

    /** Five bills of Electricity this month (the free limit), and last month's Water bill, whose tariff the editor takes. */
    private fun fiveBills() {
        val power = Tariff().apply { name = "Power"; type = 0; enable = 1; params = mutableMapOf("price_0_t0" to "2") }
        repository.addTariff(power)
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        // This bill is for service 2 and sits on last month, so this month's limit counts only the
        // five service 1 bills.
        repository.addUtility(Utility(serviceId = 2, addressId = 1, tariffId = power.id, month = lastMonth[Calendar.MONTH],
            year = lastMonth[Calendar.YEAR], previousReadingC1 = BigDecimal(1), currentReadingC1 = BigDecimal(5)))
        // Five bills without readings fill the free limit; enterBill then tries a sixth.
        repeat(5) { repository.addUtility(Utility(serviceId = 1, addressId = 1, tariffId = power.id, month = month, year = year)) }
    }

    /** A new bill entered from the main screen's add button. */
    private fun enterBill(activity: Activity) {
        activity.click(R.id.fab)
        activity.findViewById<EditText>(R.id.utility_et_previous_reading_c1).setText("5")
        activity.findViewById<EditText>(R.id.utility_et_current_reading_c1).setText("9")
        // Saving is the step the free limit checks; the readings 5 and 9 only make the bill valid
        // to save.
        activity.click(R.id.utility_b_save)
    }

    /** The buy-pro dialog, once the view model's background counts have let it show. */
    private fun buyPro(): Dialog {
        // The view model decides in the background whether to show the dialog. This therefore
        // polls up to 50 times, idling a step each round while no dialog is showing. The assertion
        // below fails if the dialog never appears.
        repeat(50) { if (ShadowDialog.getLatestDialog()?.isShowing != true) idle(1) }
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    @Test
    fun buyProFromSettingsListsTheOffersAndLaterClosesIt() {
        val activity = start()
        offer(activity)
        activity.drawer("Settings")
        activity.click(R.id.settings_ll_buy_pro)
        val dialog = buyPro()
        // The row text joins the SKU's description and price as "description - price".
        assertEquals("Pro - 9.99 EUR", (dialog.findViewById<RadioGroup>(R.id.buy_pro_rg_list).getChildAt(0) as TextView).text)
        click(dialog.findViewById(R.id.buy_pro_b_later))
        assertFalse(dialog.isShowing)
        // The buy row stays visible because nothing was bought.
        assertTrue(activity.findViewById<View>(R.id.settings_ll_buy_pro).isShown)
    }

    @Test
    fun buyStartsThePurchaseFlowForTheChosenOfferWhichTheStorelessClientRefuses() {
        val activity = start()
        offer(activity)
        val answers = ArrayList<Int>()
        // An unconfined dispatcher adds each emitted connection result at once, on the emitting
        // thread. The job is cancelled before the assertions.
        val listening = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) {
            billing(activity).connectionAttempts.collect { answers.add(it) }
        }
        activity.drawer("Settings")
        activity.click(R.id.settings_ll_buy_pro)
        val dialog = buyPro()
        click(dialog.findViewById<RadioGroup>(R.id.buy_pro_rg_list).getChildAt(0))
        click(dialog.findViewById(R.id.buy_pro_b_buy))
        idle()
        listening.cancel()
        assertFalse(dialog.isShowing)
        // Exactly one answer arrives, the Google Play error, because the client has no store to
        // connect to; the dialog closes anyway.
        assertEquals(listOf(R.string.buy_pro_error_google_play), answers)
    }

    @Test
    fun sixthBillOfAMonthOpensBuyProAndLaterOffersItAgain() {
        fiveBills()
        val activity = start()
        offer(activity)
        enterBill(activity)
        val dialog = buyPro()
        // "later" saves the bill again, which the limit still refuses
        click(dialog.findViewById(R.id.buy_pro_b_later))
        // A new dialog shows, because "later" retries the save and the limit refuses it again.
        assertNotSame(dialog, buyPro())
        // The sixth bill was never stored.
        assertEquals(5, bills())
    }

    @Test
    fun paidBillingLiftsBothLimits() {
        fiveBills()
        val rent = Tariff().apply { name = "Rent"; type = 4; enable = 1; params = mutableMapOf("price_0_t0" to "300") }
        repository.addTariff(rent)
        // One regular payment fills its free allowance, so the second one made below needs pro.
        repository.addRegularPayment(RegularPayment(-1, 1, 1, rent.id, 1, Date()))
        val activity = start()
        // Response code 0 is BillingClient's OK. An acknowledged pro_v2 purchase is reported as if
        // it came from the store.
        billing(activity).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(),
            mutableListOf(Purchase("""{"productId":"pro_v2","purchaseToken":"token","acknowledged":true}""", "")))
        activity.drawer("Settings")
        assertFalse(activity.findViewById<View>(R.id.settings_ll_buy_pro).isShown)
        // Pro shows on the settings screen in two ways: the buy row is hidden and the version
        // label gets the pro suffix.
        assertEquals("Version 2.1.6 (pro)", activity.findViewById<TextView>(R.id.settings_tv_version).text)
        activity.onBackPressed()
        // Back returns to the main screen, whose add button enterBill uses.
        idle()

        enterBill(activity)
        // With pro the sixth bill is stored.
        assertEquals(6, bills())
        activity.drawer("Regular payments")
        activity.click(R.id.fab)
        activity.click(R.id.b_save)
        // The second regular payment is saved rather than sent to buy-pro.
        assertEquals(2, repository.regularPayments.size)
    }

    @Test
    fun onlyAPurchasedProProductMakesItProUntilThePurchasesAreGone() {
        // A separate manager, not the app's one, is fed purchases directly; Analytics gets zero
        // counts and the default preferences.
        val billing = BillingManager(context, Analytics(0, 0, PreferencesManager(PreferenceManager.getDefaultSharedPreferences(context))), MainScope())
        // Reports the given purchases as a successful update and returns the pro state that
        // follows from them.
        fun pro(vararg purchases: String): Boolean {
            billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), purchases.map { Purchase(it, "") }.toMutableList())
            return billing.proFlowState.value
        }
        // A purchaseState of 4 does not count, even though the product is pro_v2.
        assertFalse(pro("""{"productId":"pro_v2","purchaseState":4,"acknowledged":true}"""))
        assertFalse(pro("""{"productId":"coffee","acknowledged":true}"""))
        // The product pro_for_6_months counts as pro too.
        assertTrue(pro("""{"productId":"pro_for_6_months","acknowledged":true}"""))
        // An empty list turns pro off again, so the state follows the latest update alone.
        assertFalse(pro())
    }

    @Test
    fun thrownExceptionWritesTheStackTracesFile() {
        start()
        // The exception escapes a fresh thread and reaches the app's uncaught-exception handling,
        // which writes StackTraces; join waits for the thread to end before the file is read.
        Thread { throw IllegalStateException("crash") }.apply { start(); join() }
        assertTrue(File(context.filesDir, "StackTraces").readText().contains("IllegalStateException: crash"))
    }
}
