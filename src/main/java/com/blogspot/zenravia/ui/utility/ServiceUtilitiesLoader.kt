/*
 * Returns utilities from all periods at the current state's address.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Utility

internal suspend fun ServiceUtilitiesLoader(model: UtilityViewModel): List<Utility> =
    model.dataRepository.getUtilitiesByAddress(model.uiState.value.utility.addressId)
