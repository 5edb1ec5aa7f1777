/*
 * Loads the utilities for the calendar's month at the loaded address and current service;
 * uiState.address must be set.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Utility
import java.util.Calendar

private suspend fun PreviousUtilitiesLoader(
    model: UtilityViewModel,
    uiState: UtilityViewModel.UiState,
    calendar: Calendar,
    calcMode: Int
): List<Utility> =
    model.dataRepository.getUtilities(
        uiState.address!!.id,
        calendar.get(Calendar.MONTH),
        calendar.get(Calendar.YEAR)
    ).filter {
        // calcMode 1 ignores the tariff, and any other mode also requires a matching tariff.
        it.serviceId == uiState.utility.serviceId &&
                (calcMode == 1 || it.tariffId == uiState.utility.tariffId)
    }
