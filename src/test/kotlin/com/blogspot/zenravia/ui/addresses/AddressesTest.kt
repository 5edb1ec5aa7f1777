/*
 * Drives the addresses screen through AppDriver on a fresh database: the default "My home" address
 * with Electricity, Water and Gas, where Water is service 2 and Gas is service 3. Each step then
 * checks both the visible texts and the DataRepository rows. Three flows are covered. The first
 * adds, edits, sorts and deletes a second address with its services and bill. The second edits and
 * deletes a service. The third adds a service from the readings screen's service picker.
 */
package com.blogspot.zenravia.ui.addresses

import accounting.database.DatabaseManager
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.DataRepository
import com.blogspot.zenravia.AppDriver.answerDialog
import com.blogspot.zenravia.AppDriver.click
import com.blogspot.zenravia.AppDriver.context
import com.blogspot.zenravia.AppDriver.dialog
import com.blogspot.zenravia.AppDriver.drawer
import com.blogspot.zenravia.AppDriver.start
import com.blogspot.zenravia.AppDriver.texts
import com.blogspot.zenravia.AppDriver.type
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.Utility
import com.chimbori.colorpicker.ColorPickerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigDecimal

/** Addresses and their services, run from the app's launcher as a user would. */
@RunWith(AndroidJUnit4::class)
class AddressesTest {
    /**
     * Reads the same database the running app writes, so saved changes can be checked right after
     * each tap.
     */
    private val repository = DataRepository(DatabaseManager(context), context)
    private lateinit var activity: FragmentActivity

    private fun error(id: Int) = activity.findViewById<TextInputLayout>(id).error
    private fun shown(id: Int) = activity.findViewById<View>(id).isShown

    private fun openAddressesFromTheDrawer() {
        activity = start()
        activity.drawer("Manage addresses")
    }

    @Test
    fun aSecondAddressIsAddedWithTwoServicesEditedSortedAndDeleted() {
        openAddressesFromTheDrawer()
        activity.click(R.id.fab)
        // The new-address form starts with USD filled in and no delete button.
        assertEquals("USD" to false, activity.findViewById<EditText>(R.id.et_currency).text.toString() to shown(R.id.b_delete))
        activity.type(R.id.et_currency, "")
        activity.click(R.id.b_save)
        // Both empty required fields show the error, and the address count stays at 1, so nothing
        // was saved.
        assertEquals("Required field" to "Required field", error(R.id.til_name) to error(R.id.til_currency))
        assertEquals(1, repository.getAddresses().size)
        activity.type(R.id.et_name, "Cottage"); activity.type(R.id.et_comment, "Lake road 1"); activity.type(R.id.et_currency, "EUR")
        activity.click(R.id.b_save)
        val cottage = repository.getAddresses(2).last()
        assertEquals("Cottage" to "EUR", cottage.name to cottage.valuta)

        activity.click("New service") // on the Cottage card, first by name
        activity.click(R.id.b_save)
        assertEquals("Required field", error(R.id.til_name))
        activity.type(R.id.et_name, "Power"); activity.click(R.id.b_save)
        activity.click("New service"); activity.type(R.id.et_name, "Heat"); activity.click(R.id.b_save)
        // Each card lists its services sorted by name, followed by a "New service" row, and the
        // new Cottage card comes before My home.
        assertTrue(activity.texts().contains("Cottage\nLake road 1\nHeat\nPower\nNew service\nMy home\nElectricity\nGas\nWater\n"))
        val services = repository.getServicesByAddress(cottage.id)
        assertEquals(setOf("Power", "Heat"), services.map { it.name }.toSet())
        // A bill on one of Cottage's services, used to check that deleting the address removes it
        // too.
        val bill = Utility(serviceId = services[0].serviceId, addressId = cottage.id).also { repository.addUtility(it) }

        activity.click("Cottage")
        assertTrue(shown(R.id.b_delete))
        activity.type(R.id.et_name, "Attic"); activity.type(R.id.et_area, "42.5"); activity.type(R.id.et_modulo, "0")
        // With modulo set to 0, the example amount shows no decimal part.
        assertEquals("Example: 1,000 EUR", activity.findViewById<TextView>(R.id.tv_example).text)
        activity.click(R.id.b_save)
        val attic = repository.getAddress(cottage.id)
        assertEquals(Triple("Attic", BigDecimal("42.5"), 0), Triple(attic.name, attic.square, attic.modulo))
        assertTrue(activity.texts().startsWith("Addresses\nAttic\nLake road 1\nHeat\nPower\nNew service\nMy home\n"))

        // After sorting by date, My home (created first) leads. The repository returns the same
        // order, so the choice is stored, not just shown.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.sort_by_date, 0); idle()
        assertTrue(activity.texts().startsWith("Addresses\nMy home\nElectricity\nGas\nWater\nNew service\nAttic\n"))
        assertEquals(listOf("My home", "Attic"), repository.getAddresses(2).map { it.name })

        activity.click("Attic"); activity.click(R.id.b_delete)
        answerDialog(-1)
        assertEquals("Addresses\nMy home\nElectricity\nGas\nWater\nNew service\n", activity.texts())
        assertEquals(listOf("My home"), repository.getAddresses().map { it.name })
        // Deleting the address also removed its services and the bill added above.
        assertTrue(repository.getServicesByAddress(cottage.id).isEmpty())
        assertNull(repository.getUtility(bill.id))
    }

    @Test
    fun aServiceIsEditedWithSuggestionsIconAndColourThenDeletedWithItsBills() {
        // Bills for Gas (service 3) and Water (service 2) of address 1, added before the app
        // starts.
        val gasBill = Utility(serviceId = 3, addressId = 1).also { repository.addUtility(it) }
        val waterBill = Utility(serviceId = 2, addressId = 1).also { repository.addUtility(it) }
        openAddressesFromTheDrawer()
        activity.click("My home")
        assertFalse(shown(R.id.b_delete)) // the only address can't be deleted
        activity.onBackPressed(); idle()

        activity.click("Gas")
        activity.type(R.id.et_name, "wa"); idle()
        // Typing "wa" offers the existing service name Water as the first suggestion.
        assertEquals("Water", activity.findViewById<AutoCompleteTextView>(R.id.et_name).adapter.getItem(0))
        activity.type(R.id.et_name, "Town gas")
        activity.click(R.id.iv_icon)
        val grid = dialog().findViewById<GridView>(R.id.gv_icons)!!
        // Position 3 in the icon grid is expected to be ic_service_heating.
        grid.performItemClick(grid, 3, 3); idle()
        activity.click(R.id.b_color)
        val picker = dialog().findViewById<ColorPickerView>(R.id.color_picker_view)!!
        // A touch at 10,10 selects some colour. The check compares against the picker's
        // selectedColor, so the exact colour does not matter.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        answerDialog(-1)
        activity.click(R.id.b_save)
        val gas = repository.getService(3)
        assertEquals(Triple("Town gas", "ic_service_heating", picker.selectedColor), Triple(gas.name, gas.image, gas.color))
        assertTrue(activity.texts().contains("My home\nElectricity\nTown gas\nWater\n"))

        activity.click("Town gas"); activity.click(R.id.b_delete)
        answerDialog(-1)
        assertTrue(activity.texts().contains("My home\nElectricity\nWater\n"))
        assertNull(repository.getService(3))
        assertNull(repository.getUtility(gasBill.id))
        // Only the deleted service's bills go. The Water bill stays with service 2.
        assertEquals(2, repository.getUtility(waterBill.id).serviceId)
    }

    @Test
    fun theServicePickersAddNewMakesAServiceOfTheReadingsAddress() {
        activity = start()
        activity.click(R.id.fab)
        activity.click(R.id.utility_b_service)
        // The picker's neutral button opens the new-service form from the readings screen.
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL))
        activity.type(R.id.et_name, "Internet"); activity.click(R.id.b_save)
        assertEquals("Internet", activity.findViewById<TextView>(R.id.utility_b_service).text)
        // The new service belongs to address 1, the address of the reading being entered.
        assertEquals(listOf("Internet"), repository.getServicesByAddress(1).map { it.name } - listOf("Electricity", "Water", "Gas"))
    }
}
