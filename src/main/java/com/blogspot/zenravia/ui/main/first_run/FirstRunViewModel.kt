package com.blogspot.zenravia.ui.main.first_run

import androidx.lifecycle.viewModelScope
import dispatchers.AppDispatchers
import base.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import data.DataRepository
import data.FirebaseManager
import data.PreferencesManager

class FirstRunViewModel(
    private val dataRepository: DataRepository,
    private val preferencesManager: PreferencesManager,
    private val firebaseManager: FirebaseManager,
    private val dispatchers: AppDispatchers,
) : BaseViewModel() {

    fun logScreenView() {
        firebaseManager.logScreenView("FirstRun")
    }

    fun setLanguage(language: String) {
        firebaseManager.setUserLanguage(language)
        preferencesManager.saveLanguage(language)
        preferencesManager.putString("language", language)
        _navigationEvents.value = Recreate()
    }

    fun onFirstRunFinished(
        addressName: String,
        addressCurrency: String,
        electricity: String,
        water: String,
        gas: String,
    ) {
        viewModelScope.launch {
            withContext(dispatchers.io) {
                // first() throws if no address is default. The coroutine then fails and
                // completeFirstRun is never reached.
                val address = dataRepository.getAddresses().first { it.isDefault }
                val services = dataRepository.getServicesByAddress(address.id)
                // Service types 1, 2 and 3 receive the electricity, water and gas values
                services.firstOrNull { it.type == 1 }?.let {
                    it.initialValue = electricity
                    dataRepository.updateService(it)
                }
                services.firstOrNull { it.type == 2 }?.let {
                    it.initialValue = water
                    dataRepository.updateService(it)
                }
                services.firstOrNull { it.type == 3 }?.let {
                    it.initialValue = gas
                    dataRepository.updateService(it)
                }
                // The address is saved after the services, on the same default address found
                // above.
                address.name = addressName
                address.currency = addressCurrency
                dataRepository.updateAddress(address)
            }
            // This runs after withContext returns, so it is back on viewModelScope's main
            // dispatcher, where setting _navigationEvents.value is allowed.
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
            dataRepository.currentVersionCode)

        _navigationEvents.value = NavigateToMain()
    }
}
