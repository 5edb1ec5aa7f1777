package com.blogspot.zenravia.ui.addresses

import accounting.database.DatabaseManager
import android.app.Activity
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.DataRepository
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp
import com.blogspot.zenravia.model.data.Utility
import com.chimbori.colorpicker.ColorPickerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal
import java.time.Duration

/** Issue "Addresses and their services", run from the app's launcher as a user would. */
@RunWith(AndroidJUnit4::class)
class AddressesTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val repository = DataRepository(DatabaseManager(context), context)
    private lateinit var activity: Activity

    // the view models' database work runs on real background threads: give them real time too
    private fun idle() = repeat(15) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun click(text: String) {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var view = found.first { it.isShown }
        while (!view.isClickable) view = view.parent as View
        view.performClick(); idle()
    }

    private fun click(id: Int) { activity.findViewById<View>(id).performClick(); idle() }
    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
    private fun error(id: Int) = activity.findViewById<TextInputLayout>(id).error
    private fun shown(id: Int) = activity.findViewById<View>(id).isShown
    private fun texts() = StringBuilder().also { StartApp.collectTexts(activity.window.decorView, it) }.toString()
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun launch() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("is_first_run", false).commit()
        activity = StartApp.launch(StartApp.launcherIntent())
    }

    private fun openAddressesFromTheDrawer() {
        launch()
        val menu = activity.findViewById<RecyclerView>(R.id.rv_menu)
        (menu.parent as DrawerLayout).openDrawer(menu, false)
        menu.scrollToPosition(menu.adapter!!.itemCount - 1); idle()
        click("Manage addresses")
    }

    @Test
    fun aSecondAddressIsAddedWithTwoServicesEditedSortedAndDeleted() {
        openAddressesFromTheDrawer()
        click(R.id.fab)
        assertEquals("USD" to false, activity.findViewById<EditText>(R.id.et_currency).text.toString() to shown(R.id.b_delete))
        type(R.id.et_currency, "")
        click(R.id.b_save)
        assertEquals("Required field" to "Required field", error(R.id.til_name) to error(R.id.til_currency))
        assertEquals(1, repository.getAddresses().size)
        type(R.id.et_name, "Cottage"); type(R.id.et_comment, "Lake road 1"); type(R.id.et_currency, "EUR")
        click(R.id.b_save)
        val cottage = repository.getAddresses(2).last()
        assertEquals("Cottage" to "EUR", cottage.name to cottage.valuta)

        click("New service") // on the Cottage card, first by name
        click(R.id.b_save)
        assertEquals("Required field", error(R.id.til_name))
        type(R.id.et_name, "Power"); click(R.id.b_save)
        click("New service"); type(R.id.et_name, "Heat"); click(R.id.b_save)
        assertTrue(texts().contains("Cottage\nLake road 1\nHeat\nPower\nNew service\nMy home\nElectricity\nGas\nWater\n"))
        val services = repository.getServicesByAddress(cottage.id)
        assertEquals(setOf("Power", "Heat"), services.map { it.name }.toSet())
        val bill = Utility(serviceId = services[0].serviceId, addressId = cottage.id).also { repository.addUtility(it) }

        click("Cottage")
        assertTrue(shown(R.id.b_delete))
        type(R.id.et_name, "Attic"); type(R.id.et_area, "42.5"); type(R.id.et_modulo, "0")
        assertEquals("Example: 1,000 EUR", activity.findViewById<TextView>(R.id.tv_example).text)
        click(R.id.b_save)
        val attic = repository.getAddress(cottage.id)
        assertEquals(Triple("Attic", BigDecimal("42.5"), 0), Triple(attic.name, attic.square, attic.modulo))
        assertTrue(texts().startsWith("Addresses\nAttic\nLake road 1\nHeat\nPower\nNew service\nMy home\n"))

        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.sort_by_date, 0); idle()
        assertTrue(texts().startsWith("Addresses\nMy home\nElectricity\nGas\nWater\nNew service\nAttic\n"))
        assertEquals(listOf("My home", "Attic"), repository.getAddresses(2).map { it.name })

        click("Attic"); click(R.id.b_delete)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertEquals("Addresses\nMy home\nElectricity\nGas\nWater\nNew service\n", texts())
        assertEquals(listOf("My home"), repository.getAddresses().map { it.name })
        assertTrue(repository.getServicesByAddress(cottage.id).isEmpty())
        assertNull(repository.getUtility(bill.id))
    }

    @Test
    fun aServiceIsEditedWithSuggestionsIconAndColourThenDeletedWithItsBills() {
        val gasBill = Utility(serviceId = 3, addressId = 1).also { repository.addUtility(it) }
        val waterBill = Utility(serviceId = 2, addressId = 1).also { repository.addUtility(it) }
        openAddressesFromTheDrawer()
        click("My home")
        assertFalse(shown(R.id.b_delete)) // the only address can't be deleted
        activity.onBackPressed(); idle()

        click("Gas")
        type(R.id.et_name, "wa"); idle()
        assertEquals("Water", activity.findViewById<AutoCompleteTextView>(R.id.et_name).adapter.getItem(0))
        type(R.id.et_name, "Town gas")
        click(R.id.iv_icon)
        val grid = dialog().findViewById<GridView>(R.id.gv_icons)!!
        grid.performItemClick(grid, 3, 3); idle()
        click(R.id.b_color)
        val picker = dialog().findViewById<ColorPickerView>(R.id.color_picker_view)!!
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        click(R.id.b_save)
        val gas = repository.getService(3)
        assertEquals(Triple("Town gas", "ic_service_heating", picker.selectedColor), Triple(gas.name, gas.image, gas.color))
        assertTrue(texts().contains("My home\nElectricity\nTown gas\nWater\n"))

        click("Town gas"); click(R.id.b_delete)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle()
        assertTrue(texts().contains("My home\nElectricity\nWater\n"))
        assertNull(repository.getService(3))
        assertNull(repository.getUtility(gasBill.id))
        assertEquals(2, repository.getUtility(waterBill.id).serviceId)
    }

    @Test
    fun theServicePickersAddNewMakesAServiceOfTheReadingsAddress() {
        launch()
        click(R.id.fab)
        click(R.id.utility_b_service)
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); idle()
        type(R.id.et_name, "Internet"); click(R.id.b_save)
        assertEquals("Internet", activity.findViewById<TextView>(R.id.utility_b_service).text)
        assertEquals(listOf("Internet"), repository.getServicesByAddress(1).map { it.name } - listOf("Electricity", "Water", "Gas"))
    }
}
