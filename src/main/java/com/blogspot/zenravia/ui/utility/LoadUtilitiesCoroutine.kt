/*
 * Loads every utility stored for the address id in the current state.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Utility

internal suspend fun UtilityViewModel.LoadUtilitiesCoroutine(): List<Utility> = dataRepository.getUtilities(uiStateFlow.value.utility.addressId)
