/*
 * Applies a chosen service to the utility state and pre-selects the tariff of that service's
 * newest utility when a new utility is being entered.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private suspend fun CoroutineScope.ServiceSelectionHandler(
    service: Service,
    model: UtilityViewModel
) {
    // Id -1 asks for a new service: the event gets the current address, and the state is left
    // unchanged.
    if (service.id == -1) {
        service.addressId = model.uiState.value.utility.addressId
        model.events.value = UtilityViewModel.ShowService(service)
        return
    }

    model.uiState.value.utility.serviceId = service.id

    // An existing utility keeps its current tariff.
    if (model.uiState.value.utility.id != -1) {
        model.uiState.value = model.uiState.value.copy(service = service)
        return
    }

    // Both loads run concurrently in the caller's scope.
    val tariffsDeferred = async { ServiceTariffsLoader(model) }
    val utilitiesDeferred = async { ServiceUtilitiesLoader(model) }

    val tariffs = tariffsDeferred.await()
    val utilities = utilitiesDeferred.await()

    utilities.filter { it.serviceId == service.id }
        .maxByOrNull { it.year * 100 + it.month }?.also { previousUtilityUiState ->
            tariffs.find { it.id == previousUtilityUiState.tariffId }?.also { tariff ->
                model.selectTariff(tariff)
            }
        }

    model.uiState.value = model.uiState.value.copy(service = service)
}
