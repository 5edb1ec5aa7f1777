package com.blogspot.zenravia.ui.utility

import accounting.database.DatabaseManager
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.billing.BillingManager
import app.billing.BillingManager2
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import app.menu.BuyProViewModel
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.blogspot.zenravia.provider.DispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

@RunWith(AndroidJUnit4::class)
class UtilityViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val repository = DataRepository(DatabaseManager(context), context)
    private val prefs = PreferencesManager(PreferenceManager.getDefaultSharedPreferences(context))
    private val analytics = Analytics(0, 0, prefs)
    /** Everything on the main thread, so each call has finished when it returns. */
    private val dispatchers = object : DispatcherProvider {
        override fun io() = Dispatchers.Main.immediate
        override fun getDefault() = Dispatchers.Main.immediate
    }
    private val events = mutableListOf<BuyProViewModel.UiEvent>()
    private val power = Tariff().apply {
        name = "Power"; type = 0; enable = 1; unitMeasure = "kWh"; params = mutableMapOf("price_0_t0" to "2")
    }.also { repository.addTariff(it) }

    /** Month 5 of 2026 at the default address, whose first service is Electricity (id 1). */
    private fun bill(serviceId: Int, previous: String, current: String, month: Int = 5) =
        Utility(serviceId = serviceId, addressId = 1, tariffId = power.id, month = month, year = 2026,
            previousReadingC1 = BigDecimal(previous), currentReadingC1 = BigDecimal(current)).also { repository.addUtility(it) }

    private fun editor(utility: Utility = Utility(month = 5, year = 2026)) = UtilityViewModel(prefs, repository,
        BillingManager2(BillingManager(context, analytics, MainScope())), analytics, dispatchers,
        SavedStateHandle(mapOf("utility" to utility))).also { vm ->
        vm.uiState.observeForever {}
        vm.viewModelScope.launch { vm.eventFlow.collect { events += it } }
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun newBillTakesLastMonthsTariffAndReadingsShowsItsSumAgainstLastMonthAndIsSaved() {
        val lastMonth = bill(1, "100", "150", month = 4)
        val vm = editor()
        val state = vm.uiState.value!!
        assertEquals("Electricity", state.service!!.name)
        assertEquals(power.id, state.tariff!!.id)
        assertEquals(lastMonth, state.previousUtility)

        vm.setPreviousReading("150")
        vm.setFirstAmount("180")
        idle()
        val sum = events.filterIsInstance<UtilityViewModel.SumCalculated>().last()
        assertEquals(BigDecimal("60.00"), sum.sum)
        assertTrue(sum.sumDiff.isDecreased)

        vm.onSaveClick()
        idle()
        assertTrue(events.last() is BuyProViewModel.DismissEvent)
        assertEquals(BigDecimal("180"), repository.getUtilityPayments(1, 5, 2026).single().currentReadingC1)
    }

    @Test
    fun readingBelowThePreviousOneOrAnEmptyFieldIsRefused() {
        val vm = editor()
        vm.selectTariff(power)
        vm.setPreviousReading("150")
        vm.setFirstAmount("120")
        vm.onSaveClick()
        idle()
        assertEquals(R.string.utility_error_required_field_2,
            (events.last() as UtilityViewModel.ShowErrors).errors.showCurrentReadingC1Error)

        vm.setFirstAmount("")
        vm.onSaveClick()
        idle()
        assertEquals(R.string.common_required_field,
            (events.last() as UtilityViewModel.ShowErrors).errors.showCurrentReadingC1Error)
        assertTrue(repository.getUtilityPayments(1, 5, 2026).isEmpty())
    }

    @Test
    fun sixthBillOfAMonthWithoutProOpensBuyProWhileABillOfThatMonthCanStillBeChanged() {
        val water = (1..5).map { bill(2, "0", "$it") }
        val vm = editor()
        vm.selectTariff(power)
        vm.setPreviousReading("1")
        vm.setFirstAmount("2")
        vm.onSaveClick()
        idle()
        assertEquals("utilities_per_month", (events.last() as BuyProViewModel.ShowBuyProDialog).location)
        assertEquals(5, repository.getUtilityPayments(1, 5, 2026).size)

        val change = editor(repository.getUtility(water[0].id))
        change.setFirstAmount("7")
        change.onSaveClick()
        idle()
        assertTrue(events.last() is BuyProViewModel.DismissEvent)
        assertEquals(BigDecimal("7"), repository.getUtility(water[0].id).currentReadingC1)
    }

    @Test
    fun backupHintShowsOnceTheReminderIsDueWithNoNewerBackup() {
        prefs.putLong("last_showed_need_backup", 1L)
        assertTrue(editor().uiState.value!!.showNeedBackup!!)
        assertTrue(prefs.getLong("last_showed_need_backup") > System.currentTimeMillis())
    }
}
