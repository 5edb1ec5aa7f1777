/*
 * Starts the app and checks two start-up paths against the database and the default preferences.
 * The first is the first-run form, which names the default address and its currency and then shows
 * the main screen. The second is a drawer entry that switches to another address. Both tests read
 * what the app wrote through a separate repository on the same database.
 */
package com.blogspot.zenravia.ui.main

import accounting.database.DatabaseManager
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.DataRepository
import com.blogspot.zenravia.AppDriver.click
import com.blogspot.zenravia.AppDriver.context
import com.blogspot.zenravia.AppDriver.drawer
import com.blogspot.zenravia.AppDriver.start
import com.blogspot.zenravia.AppDriver.type
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp
import com.blogspot.zenravia.model.data.Address
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** The app started from its launcher: the first run, and the drawer's address switch. */
@RunWith(AndroidJUnit4::class)
class StartTest {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val repository = DataRepository(DatabaseManager(context), context)

    @Test
    fun firstRunNamesTheDefaultAddressThenTheMainScreenShowsIt() {
        // A fresh install opens on the first-run form, whose fields name the default address.
        val activity = StartApp.launch(StartApp.launcherIntent())
        activity.type(R.id.title, "Flat 5")
        activity.type(R.id.currency, "EUR")
        activity.click(R.id.save_button)

        // Address 1 is the default address that the form renames.
        val address = repository.getAddress(1)!!
        assertEquals("Flat 5" to "EUR", address.name to address.valuta)
        // The flag defaults to true when missing, so false shows the app stored it.
        assertFalse(preferences.getBoolean("is_first_run", true))
        assertEquals("Flat 5", activity.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun theDrawerSwitchesTheAddress() {
        // Added before start() so the drawer lists it.
        val office = Address(name = "Office", valuta = "EUR", modulo = 2).also { repository.addAddress(it) }
        val activity = start()

        activity.drawer("Office")

        assertEquals("Office", activity.findViewById<Toolbar>(R.id.toolbar).title)
        // The choice is stored under last_selected_address_id; the 0 default only applies if
        // nothing was written.
        assertEquals(office.id, preferences.getInt("last_selected_address_id", 0))
    }
}
