/*
 * Fetches one month's payments for the state's address and keeps only those matching the current
 * service, and the current tariff too.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Utility
import java.util.Calendar

/**
 * The month is passed exactly as Calendar returns it, which is zero-based.
 */
internal fun UtilityViewModel.FilterUtilitiesCoroutine(
    state: UtilityViewModel.UiState,
    calendar: Calendar,
    flag: Int
): List<Utility> = dataRepository.getUtilityPayments(
    state.address.id,
    calendar[Calendar.MONTH],
    calendar[Calendar.YEAR]
).filter {
    // Service must always match; flag 1 skips the tariff check.
    it.serviceId == state.utility.serviceId &&
            (flag == 1 || it.tariffId == state.utility.tariffId)
}
