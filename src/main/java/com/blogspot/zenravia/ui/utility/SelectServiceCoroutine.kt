/*
 * Applies a chosen service to the UI state. A service with id -1 is instead sent out as a
 * ShowService event carrying the current address id. Otherwise the service id is stored. When the
 * utility's id is -1, the tariff last used with that service is preselected before the state is
 * republished.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Service
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun UtilityViewModel.SelectServiceCoroutine(service: Service) {
    if (service.serviceId == -1) {
        service.accountId = uiStateFlow.value.utility.addressId
        dispatchEvent(UtilityViewModel.ShowService(service))
    } else {
        uiStateFlow.value.utility.serviceId = service.serviceId

        if (uiStateFlow.value.utility.id == -1) {
            coroutineScope {
                // Both loads run concurrently, and coroutineScope waits for both and rethrows a
                // failure from either.
                val tariffsDeferred = async { LoadActiveTariffsCoroutine() }
                val utilitiesDeferred = async { LoadUtilitiesCoroutine() }
                val tariffs = tariffsDeferred.await()
                val utilities = utilitiesDeferred.await()

                // select a last tariff
                utilities.filter { it.serviceId == service.serviceId }
                    .let { filtered -> filtered.maxByOrNull { it.year * 100 + it.month } }
                    ?.also { last ->
                        tariffs.find { it.id == last.tariffId }?.let { selectTariff(it) }
                    }

                uiStateFlow.value = uiStateFlow.value.copy(service = service)
            }
        } else {
            uiStateFlow.value = uiStateFlow.value.copy(service = service)
        }
    }
}
