/*
 * Returns all utilities for the calendar's month and year at the loaded address, with no
 * filtering; uiState.address must be set.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Utility
import java.util.Calendar

private suspend fun UtilitiesLoader(
    model: UtilityViewModel,
    uiState: UtilityViewModel.UiState,
    calendar: Calendar
): List<Utility> =
    model.dataRepository.getUtilities(
        uiState.address!!.id,
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.YEAR)
    ).toList()
