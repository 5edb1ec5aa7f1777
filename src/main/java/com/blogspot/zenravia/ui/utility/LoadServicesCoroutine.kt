package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Service

/**
 * Reads the address id from the current state at call time.
 */
private suspend fun UtilityEditViewModel.LoadServicesCoroutine(): List<Service> = dataRepository.getServicesByAddress(uiState.value.utility.addressId)
