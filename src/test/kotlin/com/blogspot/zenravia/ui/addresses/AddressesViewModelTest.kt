package com.blogspot.zenravia.ui.addresses

import accounting.database.DatabaseManager
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager
import app.menu.BuyProViewModel
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.provider.DispatcherProvider
import com.blogspot.zenravia.ui.addresses.address.AddressViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AddressesViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val repository = DataRepository(DatabaseManager(context), context)
    private val preferences = PreferencesManager(context.getSharedPreferences("test", 0))
    private val analytics = Analytics(0, 0, preferences)
    private val dispatchers = object : DispatcherProvider {
        override fun io() = Dispatchers.Unconfined
        override fun getDefault() = Dispatchers.Unconfined
    }

    private fun eventsOf(model: BuyProViewModel) = mutableListOf<BuyProViewModel.UiEvent>().also { events ->
        CoroutineScope(Dispatchers.Unconfined).launch { model.eventFlow.collect { events += it } }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aNewAddressWithoutNameIsRefusedThenSavedWithTheFirstAddressCurrency() {
        val model = AddressViewModel(repository, analytics, dispatchers, SavedStateHandle())
        val events = eventsOf(model)
        model.onScreenOpened()
        idle()
        model.onSaveClicked()
        idle()
        assertTrue(events.single() is AddressViewModel.EmptyNameEvent)
        assertEquals(1, repository.getAddresses().size)

        model.setName("Cottage")
        model.onSaveClicked()
        idle()
        assertTrue(events.last() is BuyProViewModel.DismissEvent)
        val (home, cottage) = repository.getAddresses(2)
        assertEquals("Cottage", cottage.name)
        assertEquals(home.valuta, cottage.valuta)
    }

    @Test
    fun theListShowsEachAddressWithItsOwnServicesByName() {
        val flat = Address(name = "Flat", valuta = "EUR", modulo = 2).also { repository.addAddress(it) }
        repository.addService(Service(-1, "Water", "ic_service_water", 1, flat.id, ""))
        repository.addService(Service(-1, "Gas", "ic_service_gas", 2, flat.id, ""))
        val model = AddressesViewModel(repository, preferences, analytics, dispatchers)
        model.uiState.observeForever {}
        model.setSortOrder(0)
        idle()

        val items = model.uiState.value!!.items
        assertEquals(listOf("Flat", "My home"), items.map { it.address.name })
        assertEquals(listOf("Gas", "Water"), items[0].services.map { it.name })
        assertEquals(3, items[1].services.size)
    }
}
