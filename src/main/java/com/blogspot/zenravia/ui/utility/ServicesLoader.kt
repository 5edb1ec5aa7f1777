/*
 * Returns the services registered for the address in the current state's utility.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Service

private suspend fun ServicesLoader(model: UtilityViewModel): List<Service> =
    model.dataRepository.getServices(model.uiState.value.utility.addressId)
