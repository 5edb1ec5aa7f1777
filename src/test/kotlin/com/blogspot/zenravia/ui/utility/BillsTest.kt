/*
 * Drives the reading editor and the monthly bill list of the running app. Bills are seeded through
 * the repository at address 1, for this month or some months back, and read back with bills().
 * Robolectric shadows trigger popup menus, capture started activities, and fake the camera and
 * permissions. Each test instance adds the Power (price 2) and Water (price 3) tariffs when it is
 * constructed, before any test calls start(). Sums below are the reading difference times the
 * price, since every seeded previous reading is zero.
 */
package com.blogspot.zenravia.ui.utility

import accounting.database.DatabaseManager
import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.DataRepository
import com.blogspot.zenravia.AppDriver.answerDialog
import com.blogspot.zenravia.AppDriver.click
import com.blogspot.zenravia.AppDriver.context
import com.blogspot.zenravia.AppDriver.drawer
import com.blogspot.zenravia.AppDriver.row
import com.blogspot.zenravia.AppDriver.start
import com.blogspot.zenravia.AppDriver.text
import com.blogspot.zenravia.AppDriver.type
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.xmlpull.v1.XmlPullParser
import java.math.BigDecimal
import java.util.Calendar
import java.util.TimeZone

/** The reading editor and the month list of bills, from the running app. */
@RunWith(AndroidJUnit4::class)
class BillsTest {
    private val repository = DataRepository(DatabaseManager(context), context)
    /**
     * Power is added before Water, so in the tariff picker Power is at index 0 and Water at index
     * 1, which enter(1, 1, ...) relies on.
     */
    private val power = tariff("Power", "2")
    private val water = tariff("Water", "3")
    private lateinit var activity: FragmentActivity

    private fun tariff(name: String, price: String) = Tariff().apply {
        // params is replaced as a whole, so price_0_t0 is the only key; type 0 has a single price.
        this.name = name; type = 0; enable = 1; unitMeasure = "u"; params = mutableMapOf("price_0_t0" to price)
    }.also { repository.addTariff(it) }

    /** A bill of this month (or months back) at the default address (services: 1 Electricity, 2 Water, 3 Gas). */
    private fun bill(serviceId: Int, tariff: Tariff, current: String, monthsBack: Int = 0): Utility {
        // add() handles the year boundary: going back one month from January gives December of the
        // previous year, and the month is stored as Calendar's zero-based value.
        val date = Calendar.getInstance().apply { add(Calendar.MONTH, -monthsBack) }
        // Because the previous reading is zero, consumption equals current: "30" with Power gives
        // 60.00.
        return Utility(serviceId = serviceId, addressId = 1, tariffId = tariff.id, month = date[Calendar.MONTH],
            year = date[Calendar.YEAR], previousReadingC1 = BigDecimal.ZERO, currentReadingC1 = BigDecimal(current))
            .also { repository.addUtility(it) }
    }

    /**
     * Reads the bills of address 1 for the current month only, so bills seeded months back are not
     * included.
     */
    private fun bills() = Calendar.getInstance().let { repository.getUtilityPayments(1, it[Calendar.MONTH], it[Calendar.YEAR]) }

    /** The part of the shown month page's row of this service that takes taps. */
    private fun billRow(title: String) = activity.row(title).findViewById<View>(R.id.item_utility_ll_background)!!
    private fun popupAction(title: String, itemId: Int) {
        billRow(title).performLongClick()
        // The long click opens the bill's popup menu; in the tests below item 2 deletes the bill
        // and item 0 shares it.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /** Enters a bill from the editor: service and tariff at these places in their pickers, then the readings. */
    private fun enter(service: Int, tariff: Int, previous: String, current: String) {
        // The numbers are positions in the service and tariff pickers, not ids.
        activity.click(R.id.utility_b_service); answerDialog(service)
        activity.click(R.id.utility_b_tariff); answerDialog(tariff)
        activity.type(R.id.utility_et_previous_reading_c1, previous)
        activity.type(R.id.utility_et_current_reading_c1, current)
    }

    @Test
    fun twoBillsFromTheAddButtonShowTheirSumsAndTheMonthListsThemWithTheTotal() {
        // Last month's Electricity bill supplies the editor's defaults: the tariff, and a previous
        // reading of 100.
        bill(1, power, "100", monthsBack = 1)
        activity = start()
        activity.click(R.id.fab)
        // Electricity (no bill yet this month) with the tariff and the reading of its last bill
        assertEquals(listOf("Electricity", "Power", "100"), listOf(R.id.utility_b_service, R.id.utility_b_tariff,
            R.id.utility_et_previous_reading_c1).map { activity.text(it) })
        activity.type(R.id.utility_et_current_reading_c1, "130")
        // (130 - 100) x 2 = 60.00.
        assertEquals("60.00", activity.text(R.id.utility_tv_sum))
        // Last month's sum was 100 x 2 = 200, so the difference is 60 - 200 = -140.00.
        assertTrue(activity.text(R.id.utility_tv_sum_diff).startsWith("-140.00"))
        activity.click(R.id.utility_b_save)
        activity.click(R.id.fab)
        // Service 1 is Water and tariff 1 is Water, so the sum is (25 - 10) x 3 = 45.00.
        enter(1, 1, "10", "25")
        assertEquals("45.00", activity.text(R.id.utility_tv_sum))
        activity.click(R.id.utility_b_save)

        // The bills are sorted by service id because the repository's order is not part of what is
        // tested.
        assertEquals(listOf(1 to power.id, 2 to water.id), bills().map { it.serviceId to it.tariffId }.sortedBy { it.first })
        assertEquals("60.00", activity.row("Electricity").findViewById<TextView>(R.id.item_utility_tv_sum).text.toString())
        assertEquals("45.00", activity.row("Water").findViewById<TextView>(R.id.item_utility_tv_sum).text.toString())
        // 60.00 + 45.00 = 105.00.
        assertEquals("Total 105.00", activity.text(R.id.tv_total))
    }

    @Test
    fun aBillIsMarkedPaidOneDeletedAndOneSharedFromTheMonthList() {
        // The sums are 30 x 2 = 60 and 5 x 3 = 15, so the month's total is 75.
        bill(1, power, "30")
        bill(2, water, "5")
        activity = start()
        // The pay icon sets the bill's paid date, and the total then shows paid against due.
        click(activity.row("Electricity").findViewById(R.id.item_utility_iv_pay))
        assertNotNull(bills().single { it.serviceId == 1 }.paidDate)
        assertEquals("Paid 60.00 of 75.00", activity.text(R.id.tv_total))

        // Deleting Water leaves only Electricity, which is already paid: 60 of 60.
        popupAction("Water", 2)
        assertEquals(listOf(1), bills().map { it.serviceId })
        assertEquals("Paid 60.00 of 60.00", activity.text(R.id.tv_total))

        popupAction("Electricity", 0)
        // Sharing starts a chooser, and the text intent sits inside it as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is also the failure message, so a mismatch shows it.
        assertTrue(shared, shared.contains("Electricity") && shared.contains("Sum: 60.00"))
    }

    @Test
    fun theServicesViewTotalsAServicesBillsAndShowsNothingForAnAddressWithoutServices() {
        (1..3).forEach { bill(it, power, "30", monthsBack = 2) }
        // A second address that has no services.
        repository.addAddress(Address(name = "Office", valuta = "EUR", modulo = 2))
        // Makes sure address 1 is the selected one when the app starts.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("last_selected_address_id", 1).commit()
        activity = start()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_services, 0)
        idle()
        // The page of one service: its one bill, two months back
        assertEquals("Total 60.00", activity.text(R.id.tv_total))

        // Switching to Office changes the title and hides the total bar, because there is nothing
        // to total.
        activity.drawer("Office")
        assertEquals("Office", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertFalse(activity.findViewById<View>(R.id.rl_total).isShown)
    }

    @Test
    fun aTapOnABillOpensItToChangeItEvenWithFiveBillsInTheMonthOrToDeleteIt() {
        // Electricity plus four Gas bills gives five bills in the month.
        val bills = listOf(bill(1, power, "30")) + (1..4).map { bill(3, power, "$it") }
        activity = start()
        click(billRow("Electricity"))
        assertEquals("30", activity.text(R.id.utility_et_current_reading_c1))
        activity.type(R.id.utility_et_current_reading_c1, "40")
        activity.click(R.id.utility_b_save)
        assertEquals(BigDecimal("40"), repository.getUtility(bills[0].id).currentReadingC1)
        // Editing changes the bill in place, so there are still five bills.
        assertEquals(5, bills().size)

        click(billRow("Electricity"))
        activity.click(R.id.utility_b_delete)
        // -1 is the value of DialogInterface.BUTTON_POSITIVE, and the check below shows that the
        // delete went ahead.
        answerDialog(-1)
        // Only the Gas bills remain.
        assertEquals(listOf(3), bills().map { it.serviceId }.distinct())
    }

    @Test
    fun aPaidDatePickedWestOfUtcIsKeptOnThatDay() {
        // The default zone is restored in finally so later tests in the same JVM are not affected.
        val zone = TimeZone.getDefault()
        // Five hours west of UTC, where local midnight falls at 05:00 UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"))
        try {
            // Noon on the 10th, local time.
            val paid = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 10); set(Calendar.HOUR_OF_DAY, 12) }
            val electricity = bill(1, power, "30").apply { paidDate = paid.time }.also { repository.addUtility(it) }
            activity = start()
            click(billRow("Electricity"))
            activity.click(R.id.utility_b_paid_date)
            // The editor is nested as the primary fragment of the nav host's child manager.
            val editor = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
            // The date picker is the only dialog fragment in the editor's child manager.
            val picker = editor.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
            // Confirms the date that is already set, without changing it.
            click(picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button))
            activity.click(R.id.utility_b_save)

            val saved = Calendar.getInstance().apply { time = repository.getUtility(electricity.id).paidDate!! }
            // The date must come back as the 10th at local midnight; if it were read as UTC
            // midnight, it would show as 19:00 on the 9th.
            assertEquals(10 to 0, saved[Calendar.DAY_OF_MONTH] to saved[Calendar.HOUR_OF_DAY])
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theManifestsLauncherShortcutOpensTheEditorWhichRefusesAReadingBelowThePreviousOneOrAnEmptyField() {
        // Reads the shortcuts XML from the launcher activity's meta-data.
        val parser = context.packageManager.getActivityInfo(StartApp.launcherIntent().component!!,
            PackageManager.GET_META_DATA).loadXmlMetaData(context.packageManager, "android.app.shortcuts")
        // Skips ahead to the first intent tag; the parser is then positioned there for
        // parseIntent.
        while (parser.next() != XmlPullParser.START_TAG || parser.name != "intent") continue
        activity = start(Intent.parseIntent(context.resources, parser, parser))
        // The shortcut opens the editor directly.
        assertEquals("New reading", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // A current reading of 120 is below the previous reading of 150.
        enter(0, 0, "150", "120")
        activity.click(R.id.utility_b_save)
        val field = activity.findViewById<TextInputLayout>(R.id.utility_til_current_reading_c1)
        // A reading below the previous one is marked on the current-reading field with its own
        // message.
        assertEquals(context.getString(R.string.utility_error_required_field_2), field.error)
        activity.type(R.id.utility_et_current_reading_c1, "")
        activity.click(R.id.utility_b_save)
        // An empty field gets the common required-field message instead.
        assertEquals(context.getString(R.string.common_required_field), field.error)
        // Neither attempt saved a bill.
        assertTrue(bills().isEmpty())
    }

    @Test
    fun theTorchLightsFromTheEditorAndGoesOutWhenTheEditorIsLeft() {
        val camera = context.getSystemService(CameraManager::class.java)
        // A fake camera, the flash feature and the camera permission are all set up so that the
        // flash menu item is shown.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        activity = start()
        activity.click(R.id.fab)
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.action_flash).isVisible)
        menu.performIdentifierAction(R.id.action_flash, 0)
        assertTrue(shadowOf(camera).getTorchMode("0"))
        // Leaving the editor turns the torch off.
        activity.onBackPressedDispatcher.onBackPressed(); idle()
        assertFalse(shadowOf(camera).getTorchMode("0"))
    }

    @Test
    fun theEditorShowsTheBackupReminderOnceItIsDueWithNoNewerBackup() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A timestamp of 1 ms is long past, so the reminder is due.
        preferences.edit().putLong("last_showed_need_backup", 1L).commit()
        activity = start()
        activity.click(R.id.fab)
        assertTrue(activity.findViewById<View>(R.id.utility_tv_need_backup).isShown)
        // Once the reminder has been shown, the stored time is moved into the future, which holds
        // the next reminder back.
        assertTrue(preferences.getLong("last_showed_need_backup", 0) > System.currentTimeMillis())
    }
}
