/*
 * Tests the tariff view models directly, with no screen. All coroutines run in place on the main
 * thread, and idle() runs whatever work has been posted to it. editor() builds a TariffViewModel
 * from a SavedStateHandle holding the tariff and collects the events it sends into events.
 * listed() reads the list through a fresh TariffsViewModel, so it sees what was saved. JUnit makes
 * a new instance for each test, so events starts empty every time.
 */
package com.blogspot.zenravia.ui.tariffs

import accounting.database.DatabaseManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import com.blogspot.zenravia.StartApp.idle
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.blogspot.zenravia.provider.DispatcherProvider
import com.blogspot.zenravia.ui.tariffs.tariff.TariffViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.math.BigDecimal

@RunWith(AndroidJUnit4::class)
class TariffsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val repository = DataRepository(DatabaseManager(context), context)
    private val prefs = PreferencesManager(PreferenceManager.getDefaultSharedPreferences(context))
    /**
     * Analytics is built with zeros and the same preferences as the view models.
     */
    private val analytics = Analytics(0, 0, prefs)
    /** Everything on the main thread, so each call has finished when it returns. */
    private val dispatchers = object : DispatcherProvider {
        // Main.immediate runs a launched block at once when the caller is already on the main
        // thread, so "io" work finishes before the call returns.
        override fun io() = Dispatchers.Main.immediate
        override fun getDefault() = Dispatchers.Main.immediate
    }
    /**
     * Every editor made in one test adds to this list, so a test that checks events should make
     * only one editor.
     */
    private val events = mutableListOf<Any>()

    /**
     * The view model reads the tariff it edits from the "tariff" key of the saved state.
     */
    private fun editor(tariff: Tariff) =
        TariffViewModel(repository, prefs, analytics, dispatchers, SavedStateHandle(mapOf("tariff" to tariff))).also { vm ->
            vm.viewModelScope.launch { vm.eventFlow.collect { events += it } }
        }

    private fun listed(): List<Tariff> {
        val list = TariffsViewModel(repository, analytics, dispatchers)
        // Without an active observer the LiveData would not dispatch the loaded state.
        list.state.observeForever {}
        list.loadTariffs()
        // Runs the posted load before the state is read; the !! then fails if no state was set.
        idle()
        return list.state.value!!.tariffs
    }

    @Test
    fun aZeroPriceCountsAsMissingAndLevelsOutOfOrderAreRefusedOnTheFirstLevel() {
        val vm = editor(Tariff())
        vm.setName("Steps")
        vm.setUnitMeasure("kWh")
        // Type 2 uses level_N_t0 thresholds between prices.
        vm.changeType(2)
        // The first price is zero, and level 2 (100) is below level 1 (200).
        listOf("price_0_t0" to "0", "price_1_t0" to "2", "price_2_t0" to "3", "level_1_t0" to "200", "level_2_t0" to "100")
            .forEach { vm.setParameter(it.first, it.second) }
        vm.onSave()
        idle()
        // Only price_0_t0 (the zero price, counted as missing) and level_1_t0 are reported; the
        // non-zero prices and level_2_t0 pass.
        assertEquals(setOf("price_0_t0", "level_1_t0"), events.filterIsInstance<TariffViewModel.ValidationEvent>().single().validator.errors)
        // When validation fails, nothing is saved.
        assertTrue(listed().none { it.name == "Steps" })
    }

    @Test
    fun turningTwoZoneMovesAQuantityBenefitToThePercentOne() {
        // Starts with both a quantity benefit and a sum benefit.
        val vm = editor(Tariff().apply { params["benefit_quantity_0_t0"] = "5"; params["benefit_sum_0_t0"] = "10" })
        vm.changeType(10)
        idle()
        // After switching to type 10, only benefit_percent remains, holding the quantity's value
        // 5; the sum benefit is gone.
        assertEquals(mapOf("benefit_percent_0_t0" to "5"), vm.state.value!!.tariff.params.toMap())
    }

    @Test
    fun changedTariffUsedByBillsIsArchivedAndSavedAnewButNotForItsCoefficientTypedAgain() {
        // A coefficient of 1.5 is set so it can be typed again with a different scale.
        val used = Tariff().apply { name = "Water"; unitMeasure = "m3"; params["price_0_t0"] = "3"; sumCoefficient = BigDecimal("1.5") }
        repository.addTariff(used)
        // A bill that points at the tariff makes it a used tariff.
        repository.addUtility(Utility(serviceId = 1, addressId = 1, tariffId = used.id, year = 2026, month = 11))
        // Typing "1.50" over the stored 1.5 does not count as a change: the tariff keeps its id,
        // as the next check shows.
        editor(repository.getTariff(used.id)).apply { setOptionalValue("1.50"); onSave() }
        idle()
        assertEquals(listOf(used.id), listed().filter { it.name == "Water" }.map { it.id })
        val vm = editor(repository.getTariff(used.id))
        vm.setParameter("price_0_t0", "4")
        vm.onSave()
        idle()
        // After the price changes, the old row stays with enable -1 so the bill keeps its tariff.
        assertEquals(-1, repository.getTariff(used.id).enable)
        // Only the new copy is listed, under the same name and with a new id.
        val replacement = listed().single { it.name == "Water" }
        assertTrue(replacement.id != used.id)
        // compareTo ignores scale, so 4 matches 4.00.
        assertEquals(0, BigDecimal("4").compareTo(replacement.price0T0))

        editor(replacement).saveAndClose() // the editor's delete
        idle()
        // After the delete, no Water tariff is listed.
        assertTrue(listed().none { it.name == "Water" })
    }
}
