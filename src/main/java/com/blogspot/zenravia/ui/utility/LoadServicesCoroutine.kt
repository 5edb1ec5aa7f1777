/*
 * Loads the services for the address id in the current state's utility.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Service

internal suspend fun UtilityViewModel.LoadServicesCoroutine(): List<Service> = dataRepository.getServicesByAddress(uiStateFlow.value.utility.addressId)
