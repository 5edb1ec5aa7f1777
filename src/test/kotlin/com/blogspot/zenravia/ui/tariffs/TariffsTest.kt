package com.blogspot.zenravia.ui.tariffs

import accounting.database.DatabaseManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.billing.tariff.TariffCalculator
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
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
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

@RunWith(AndroidJUnit4::class)
class TariffsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val repository = DataRepository(DatabaseManager(context), context)
    private val prefs = PreferencesManager(PreferenceManager.getDefaultSharedPreferences(context))
    private val analytics = Analytics(0, 0, prefs)
    /** Everything on the main thread, so each call has finished when it returns. */
    private val dispatchers = object : DispatcherProvider {
        override fun io() = Dispatchers.Main.immediate
        override fun getDefault() = Dispatchers.Main.immediate
    }
    private val events = mutableListOf<Any>()

    private fun editor(tariff: Tariff) =
        TariffViewModel(repository, prefs, analytics, dispatchers, SavedStateHandle(mapOf("tariff" to tariff))).also { vm ->
            vm.viewModelScope.launch { vm.eventFlow.collect { events += it } }
        }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun listed(): List<Tariff> {
        val list = TariffsViewModel(repository, analytics, dispatchers)
        list.state.observeForever {}
        list.loadTariffs()
        idle()
        return list.state.value!!.tariffs
    }

    @Test
    fun twoZoneTariffIsMadeListedDisabledAndBillsAsTheCalculatorSays() {
        val vm = editor(Tariff())
        vm.setName("Night and day")
        vm.changeType(10)
        vm.setUnitMeasure("kWh")
        vm.setParameter("price_0_t0", "2")
        vm.setParameter("price_0_t1", "1.5")
        vm.onSave()
        idle()
        val saved = listed().single { it.name == "Night and day" }
        assertEquals(10, saved.type)
        assertTrue(events.any { it is TariffViewModel.Success })

        TariffsViewModel(repository, analytics, dispatchers).deleteTariff(saved.apply { enable = 0 })
        idle()
        assertEquals(0, listed().single { it.id == saved.id }.enable)

        val reading = Utility(previousReadingC1 = BigDecimal("100"), currentReadingC1 = BigDecimal("150"),
            previousReadingC2 = BigDecimal("10"), currentReadingC2 = BigDecimal("30"))
        assertEquals(0, BigDecimal("130").compareTo(TariffCalculator.INSTANCE.calculateCharge(reading, repository.getTariff(saved.id))))
    }

    @Test
    fun tariffWithoutItsPriceIsRefused() {
        val vm = editor(Tariff())
        vm.setName("No price")
        vm.setUnitMeasure("m3")
        vm.onSave()
        idle()
        val validation = events.filterIsInstance<TariffViewModel.ValidationEvent>().single()
        assertEquals(setOf("price_0_t0"), validation.validator.errors)
        assertTrue(listed().none { it.name == "No price" })
    }

    @Test
    fun changedTariffUsedByBillsIsArchivedAndSavedAnew() {
        val used = Tariff().apply { name = "Water"; unitMeasure = "m3"; params["price_0_t0"] = "3" }
        repository.addTariff(used)
        repository.addUtility(Utility(serviceId = 1, addressId = 1, tariffId = used.id, year = 2026, month = 11))
        val vm = editor(repository.getTariff(used.id))
        vm.setParameter("price_0_t0", "4")
        vm.onSave()
        idle()
        assertEquals(-1, repository.getTariff(used.id).enable)
        val replacement = listed().single { it.name == "Water" }
        assertTrue(replacement.id != used.id)
        assertEquals(0, BigDecimal("4").compareTo(replacement.price0T0))
    }
}
