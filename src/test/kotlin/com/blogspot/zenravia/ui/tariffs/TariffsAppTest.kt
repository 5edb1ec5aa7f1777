/*
 * Drives the tariff screens of the running app the way a user would, and checks each result
 * against a DataRepository that opens the same database. The AppDriver helpers do the tapping,
 * typing and dialog answers. The tests create, list, switch and edit tariffs, compare the reading
 * editor's sum with TariffCalculator, and add a tariff from the neutral button of the tariff
 * picker. Each test must call start() before it touches activity, and makeTariff expects the
 * tariff editor to be open already.
 */
package com.blogspot.zenravia.ui.tariffs

import accounting.database.DatabaseManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.billing.tariff.TariffCalculator
import app.data.DataRepository
import com.blogspot.zenravia.AppDriver.answerDialog
import com.blogspot.zenravia.AppDriver.click
import com.blogspot.zenravia.AppDriver.context
import com.blogspot.zenravia.AppDriver.dialog
import com.blogspot.zenravia.AppDriver.drawer
import com.blogspot.zenravia.AppDriver.start
import com.blogspot.zenravia.AppDriver.text
import com.blogspot.zenravia.AppDriver.type
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigDecimal

/** The tariffs list and editor from the running app, reached as a user does. */
@RunWith(AndroidJUnit4::class)
class TariffsAppTest {
    /**
     * The repository reads what the app writes, so tests use it both to seed tariffs before
     * start() and to check saves afterwards.
     */
    private val repository = DataRepository(DatabaseManager(context), context)
    /**
     * Set by start() in each test; view, price and makeTariff throw if they are called before
     * that.
     */
    private lateinit var activity: FragmentActivity

    /**
     * The !! fails at once when the id is not in the layout that is currently shown.
     */
    private fun view(id: Int) = activity.findViewById<View>(id)!!
    /**
     * Each price row is an included view with the same inner EditText id, so the row id chooses
     * which price is filled.
     */
    private fun price(id: Int, text: String) = view(id).findViewById<EditText>(R.id.view_tariff_price_et_price).setText(text)

    /** Fills the open tariff editor and saves it; type is the index in R.array.tariff_types. */
    private fun makeTariff(name: String, type: Int, vararg prices: Pair<Int, String>) {
        // The type is picked before the prices are typed, because rows such as price_0_t1 only
        // belong to some types.
        activity.click(R.id.b_type)
        answerDialog(type)
        (view(R.id.et_name) as EditText).setText(name)
        (view(R.id.et_unit_measure) as EditText).setText("kWh")
        // Each pair is a price-row id and the text typed into it.
        prices.forEach { price(it.first, it.second) }
        // If validation fails the editor stays open, so the caller can fill the missing field and
        // save again.
        activity.click(R.id.b_save)
    }

    /**
     * single() throws when there is no tariff with that name or more than one, so every lookup
     * also checks that no duplicate was saved.
     */
    private fun tariff(name: String) = repository.getTariffs().single { it.name == name }

    @Test
    fun singleRateAndTwoZoneTariffsAreMadeListedSwitchedAndEditedAndAMissingPriceIsRefused() {
        activity = start()
        activity.drawer("Tariffs")
        activity.click(R.id.fab)
        // Picker index 0 gives a single-price tariff, so only price_0_t0 is filled.
        makeTariff("Water", 0, R.id.price_0_t0 to "3.5")
        activity.click(R.id.fab)
        // Index 4 is a two-zone type, but only the first zone's price is typed here.
        makeTariff("Power", 4, R.id.price_0_t0 to "2")
        // the second zone's price is missing: the editor stays, marks it, saves nothing
        assertEquals("Required field", view(R.id.price_0_t1).findViewById<TextInputLayout>(R.id.view_tariff_price_til_price).error)
        assertTrue(repository.getTariffs().none { it.name == "Power" })
        price(R.id.price_0_t1, "1.5")
        activity.click(R.id.b_save)
        // The saved params hold exactly the two typed prices and no other keys.
        assertEquals(mapOf("price_0_t0" to "2", "price_0_t1" to "1.5"), tariff("Power").params.toMap())
        // The picker index (4) and the stored type code (10) differ.
        assertEquals(10, tariff("Power").type)

        val list = view(R.id.rv_list) as RecyclerView
        // Only rows that are laid out are children; with two tariffs both are on screen.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Power is listed first even though Water was made first.
        assertEquals(listOf("Power", "Water"), rows.map { it.findViewById<TextView>(R.id.item_tariff_tv_title).text.toString() })
        // The type line joins two descriptions with a space.
        assertEquals("Two-zone meter Single price", rows[0].findViewById<TextView>(R.id.item_tariff_tv_type).text.toString())
        val enable = rows[0].findViewById<View>(R.id.item_tariff_s_enable)!!
        // Each tap on the switch is written to the database straight away: 1 becomes 0, then 0
        // becomes 1.
        click(enable)
        assertEquals(0, tariff("Power").enable)
        click(enable)
        assertEquals(1, tariff("Power").enable)

        // Row 1 is Water, given the order checked above; tapping it opens the editor for that
        // tariff.
        click(rows[1]!!)
        price(R.id.price_0_t0, "4")
        activity.click(R.id.b_save)
        // BigDecimal.equals also compares scale, so the stored price must come back as "4" and not
        // as "4.00".
        assertEquals(BigDecimal("4"), tariff("Water").price0T0)
        // Editing a tariff that no bill uses keeps a single Water entry in the same place, with no
        // archived copy.
        assertEquals(listOf("Power", "Water"), repository.getTariffs().map { it.name })
    }

    @Test
    fun aReadingEnteredWithEachTariffShowsTheCalculatorsSum() {
        val water = Tariff().apply { name = "Water"; unitMeasure = "m3"; params["price_0_t0"] = "3.5" }
        // Type 10 is the two-zone code, with one price for each zone.
        val power = Tariff().apply { name = "Power"; type = 10; unitMeasure = "kWh"; params["price_0_t0"] = "2"; params["price_0_t1"] = "1.5" }
        repository.addTariff(water)
        repository.addTariff(power)
        activity = start()
        activity.click(R.id.fab)
        // Each pair is the tariff's index in the picker and the tariff; Water comes second,
        // matching the list order seen in the first test.
        for ((index, tariff) in listOf(1 to water, 0 to power)) {
            activity.click(R.id.utility_b_tariff)
            answerDialog(index)
            activity.type(R.id.utility_et_previous_reading_c1, "100")
            activity.type(R.id.utility_et_current_reading_c1, "150")
            // The second counter's fields are only filled for the two-zone tariff.
            if (tariff.type == 10) {
                activity.type(R.id.utility_et_previous_reading_c2, "10")
                activity.type(R.id.utility_et_current_reading_c2, "30")
            }
            // The expected reading always carries the second counter's values; for Water the
            // calculator does not use them, as the sums below show.
            val reading = Utility(previousReadingC1 = BigDecimal("100"), currentReadingC1 = BigDecimal("150"),
                previousReadingC2 = BigDecimal("10"), currentReadingC2 = BigDecimal("30"))
            // setScale(2) has no rounding mode and throws if rounding would be needed; Water gives
            // 175.00 and Power gives 100 + 30 = 130.00.
            val sum = TariffCalculator.INSTANCE.calculateCharge(reading, tariff).setScale(2)
            assertEquals(sum.toPlainString(), activity.text(R.id.utility_tv_sum)) // 50 x 3.5; 50 x 2 + 20 x 1.5
        }
    }

    @Test
    fun theReadingEditorAndARegularPaymentAddANewTariffThroughTheEditor() {
        // With a single tariff, picker index 0 is Water.
        repository.addTariff(Tariff().apply { name = "Water"; unitMeasure = "m3"; params["price_0_t0"] = "3.5" })
        activity = start()
        activity.click(R.id.fab)
        activity.click(R.id.utility_b_tariff)
        answerDialog(0)
        activity.type(R.id.utility_et_previous_reading_c1, "100")
        activity.type(R.id.utility_et_current_reading_c1, "150")
        activity.click(R.id.utility_b_tariff)
        // The neutral button opens the tariff editor instead of picking from the list.
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL))
        // After saving, the new tariff is chosen and the typed readings are kept: 50 x 7 = 350.00.
        makeTariff("Gas", 0, R.id.price_0_t0 to "7")
        assertEquals("Gas", activity.text(R.id.utility_b_tariff))
        assertEquals("150", activity.text(R.id.utility_et_current_reading_c1))
        assertEquals("350.00", activity.text(R.id.utility_tv_sum))

        // idle() lets the back navigation finish before the drawer is opened.
        activity.onBackPressed(); idle()
        activity.drawer("Regular payments")
        activity.click(R.id.fab)
        activity.click(R.id.b_tariff)
        click(dialog().getButton(AlertDialog.BUTTON_NEUTRAL))
        // Picker index 2 is stored as type 4, as the last check shows.
        makeTariff("Rent", 2, R.id.price_0_t0 to "500")
        assertEquals("Rent", activity.text(R.id.b_tariff))
        assertEquals(4, tariff("Rent").type)
    }
}
