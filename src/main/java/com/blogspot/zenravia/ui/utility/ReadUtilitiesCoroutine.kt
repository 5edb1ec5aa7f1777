package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Utility
import java.util.Calendar

/**
 * Keeps every non-null payment for that month and year, whatever the service. Needs address set.
 */
private fun UtilityEditViewModel.ReadUtilitiesCoroutine(
    state: UtilityEditViewModel.UiState,
    calendar: Calendar
): List<Utility> = dataRepository.getUtilityPayments(
    accountId = state.address!!.addressId,
    month = calendar[Calendar.MONTH],
    year = calendar[Calendar.YEAR]
).filterNotNull()
