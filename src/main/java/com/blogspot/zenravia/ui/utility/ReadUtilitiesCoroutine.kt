/*
 * Returns the payments for the state's address in the calendar's month and year, with null entries
 * removed.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Utility
import java.util.Calendar

internal fun UtilityViewModel.ReadUtilitiesCoroutine(
    state: UtilityViewModel.UiState,
    calendar: Calendar
): List<Utility> = dataRepository.getUtilityPayments(
    state.address.id,
    calendar[Calendar.MONTH],
    calendar[Calendar.YEAR]
).filterNotNull()
