package com.blogspot.zenravia.ui.main

import accounting.database.DatabaseManager
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.DataRepository
import com.blogspot.zenravia.R
import com.blogspot.zenravia.StartApp
import com.blogspot.zenravia.model.data.Address
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** The app started from its launcher, as issue "The start" asks: the first run, and the drawer's address switch. */
@RunWith(AndroidJUnit4::class)
class StartTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val repository = DataRepository(DatabaseManager(context), context)

    // the view models' database work runs on real background threads: give them real time too
    private fun idle() = repeat(20) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    @Test
    fun firstRunNamesTheDefaultAddressThenTheMainScreenShowsIt() {
        val activity = StartApp.launch(StartApp.launcherIntent())
        activity.findViewById<EditText>(R.id.title).setText("Flat 5")
        activity.findViewById<EditText>(R.id.currency).setText("EUR")
        activity.findViewById<View>(R.id.save_button).performClick()
        idle()

        val address = repository.getAddress(1)!!
        assertEquals("Flat 5" to "EUR", address.name to address.valuta)
        assertFalse(preferences.getBoolean("is_first_run", true))
        assertEquals("Flat 5", activity.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun theDrawerSwitchesTheAddress() {
        preferences.edit().putBoolean("is_first_run", false).commit()
        val office = Address(name = "Office", valuta = "EUR", modulo = 2).also { repository.addAddress(it) }
        val activity = StartApp.launch(StartApp.launcherIntent())

        val titles = ArrayList<View>()
        activity.findViewById<RecyclerView>(R.id.rv_menu).findViewsWithText(titles, "Office", View.FIND_VIEWS_WITH_TEXT)
        val row = titles.single().parent as View
        row.performClick()
        idle()

        assertEquals("Office", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(office.id, preferences.getInt("last_selected_address_id", 0))
    }
}
