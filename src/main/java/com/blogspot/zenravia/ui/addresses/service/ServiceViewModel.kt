/*
 * Holds the state for the screen that edits a single Service and sends `UiEvent`s back to it. The
 * Service is read from saved state, and a missing icon or colour is filled with a random one. The
 * change handlers write straight into that Service object. `onSave` checks the name, stores and
 * logs the Service off the main thread, then emits `Close(service)`. `onDelete` removes the
 * Service and its utilities, then emits an empty `Close`.
 */
package com.blogspot.zenravia.ui.addresses.service

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.billing.tariff.Icons
import app.data.Analytics
import app.data.DataRepository
import app.menu.BuyProViewModel
import app.menu.BuyProViewModel.UiEvent
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.provider.AppResources
import com.blogspot.zenravia.provider.DispatcherProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServiceViewModel(
    private val dataRepository: DataRepository,
    private val firebaseManager: Analytics,
    private val utilsProvider: AppResources,
    private val dispatchers: DispatcherProvider,
    savedStateHandle: SavedStateHandle
) : BuyProViewModel() {

    /**
     * The `on...Changed` methods change the held Service in place and never replace the state, so
     * they do not make `state` emit again.
     */
    private val uiState = MutableStateFlow(UiState())
    val state = uiState.asLiveData()

    init {
        // If there is no "service" entry, the default `Service()` from `UiState` is kept.
        savedStateHandle.get<Service>("service")?.let { service ->
            if (service.image.isEmpty()) {
                service.image = Icons.serviceIcons().random()
            }
            // A colour of 0 counts as unset.
            if (service.color == 0) {
                service.color = utilsProvider.pickRandomColor()
            }
            uiState.update { it.copy(service = service) }
        }
    }

    private fun validate(): Boolean {
        // Only the name is checked. `onNameChanged` stores it trimmed, so a name of only spaces
        // ends up empty and fails here.
        if (uiState.value.service.name.isEmpty()) {
            dispatchEvent(NameRequired)
            return false
        }

        return true
    }

    private fun save() {
        viewModelScope.launch {
            val service = uiState.value.service
            // The repository write and the analytics call run on the io dispatcher. `Close` is
            // sent only after both have returned.
            withContext(dispatchers.io()) {
                dataRepository.addService(service)
                firebaseManager.logService(service)
            }
            dispatchEvent(Close(service))
        }
    }

    fun onColorClick() {
        dispatchEvent(ShowChooseColorDialog(uiState.value.service.color))
    }

    fun onColorChanged(color: Int) {
        uiState.value.service.color = color
    }

    fun onCommentChanged(text: String) {
        uiState.value.service.comment = text
    }

    fun onDelete() {
        viewModelScope.launch {
            val service = uiState.value.service
            withContext(dispatchers.io()) {
                dataRepository.deleteService(service.serviceId)
                // Utilities are deleted by the same `serviceId` right after the Service itself.
                dataRepository.deleteUtilitiesForService(service.serviceId)
            }
            dispatchEvent(Close())
        }
    }

    fun onIconChanged(icon: String) {
        uiState.value.service.image = icon
    }

    fun onNameChanged(text: String) {
        // The raw text is compared with the stored trimmed name. For example, typing "Gas " when
        // "Gas" is stored still starts a search for "Gas".
        if (text != uiState.value.service.name && text.isNotEmpty()) {
            loadSuggestions(text.trim())
        }
        uiState.value.service.name = text.trim()
    }

    fun onSave() {
        if (validate()) {
            save()
        }
    }

    fun onClose() {
        firebaseManager.logClose("Service")
        // `Close` is sent only when `accountId` is -1. Otherwise this method just logs.
        if (uiState.value.service.accountId == -1) {
            dispatchEvent(Close())
        }
    }

    private fun loadSuggestions(query: String) {
        viewModelScope.launch {
            // Matching ignores case and repeated names are dropped. For example, "wat" matches
            // "Water" and "Hot water".
            val names = withContext(dispatchers.io()) {
                dataRepository.getServices()
                    .filter { it.name.contains(query, true) }
                    .map { it.name }
                    .distinct()
            }
            dispatchEvent(ShowSuggestions(names))
        }
    }

    data class UiState(
        val service: Service = Service()
    )

    object NameRequired : UiEvent

    data class ShowChooseColorDialog(val color: Int) : UiEvent
    data class Close(val service: Service? = null) : UiEvent
    class ShowSuggestions(val names: List<String>) : UiEvent

    companion object

}
