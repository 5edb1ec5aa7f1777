package com.blogspot.zenravia.ui.main.first_run

import androidx.lifecycle.viewModelScope
import app.menu.BuyProViewModel
import com.blogspot.zenravia.provider.DispatcherProvider
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.Analytics
import app.data.DataRepository
import app.data.PreferencesManager

/** Asks for the activity to be recreated in the newly chosen language. */
class Recreate : BuyProViewModel.UiEvent

/** The first run is over: back to the main screen. */
class NavigateToMain : BuyProViewModel.UiEvent

class FirstRunViewModel(
    private val dataRepository: DataRepository,
    private val preferencesManager: PreferencesManager,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider,
) : BuyProViewModel() {

    fun logScreenView() {
        firebaseManager.logScreen("FirstRun")
    }

    fun setLanguage(language: String) {
        firebaseManager.logSetting(language, "language")
        preferencesManager.language = language
        preferencesManager.putString("language", language)
        dispatchEvent(Recreate())
    }

    fun onFirstRunFinished(
        addressName: String,
        addressCurrency: String,
        electricity: String,
        water: String,
        gas: String,
    ) {
        viewModelScope.launch {
            withContext(dispatchers.io()) {
                // The default address is the first row the database was created with (id 1).
                // first() throws if it is gone. The coroutine then fails and completeFirstRun is
                // never reached.
                val address = dataRepository.getAddresses().first { it.id == 1 }
                val services = dataRepository.getServicesByAddress(address.id)
                // The default services 1, 2 and 3 receive the electricity, water and gas names
                services.firstOrNull { it.serviceId == 1 }?.let {
                    it.name = electricity
                    dataRepository.addService(it)
                }
                services.firstOrNull { it.serviceId == 2 }?.let {
                    it.name = water
                    dataRepository.addService(it)
                }
                services.firstOrNull { it.serviceId == 3 }?.let {
                    it.name = gas
                    dataRepository.addService(it)
                }
                // The address is saved after the services, on the same default address found
                // above.
                address.name = addressName
                address.valuta = addressCurrency
                dataRepository.addAddress(address)
            }
            // This runs after withContext returns, so the main screen reads the saved address.
            completeFirstRun()
        }

    }

    /**
     * This can also be called directly, leaving the defaults unchanged. It stores the current
     * version code along with the cleared flag.
     */
    fun completeFirstRun() {
        preferencesManager.putBoolean("is_first_run", false)
        preferencesManager.putInt("last_version_code",
            dataRepository.databaseVersion)

        dispatchEvent(NavigateToMain())
    }
}
