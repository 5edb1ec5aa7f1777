package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Utility
import java.util.Calendar

private fun UtilityEditViewModel.FilterUtilitiesCoroutine(
    state: UtilityEditViewModel.UiState,
    calendar: Calendar,
    flag: Int
): List<Utility> = dataRepository.getUtilityPayments(
    accountId = state.address!!.addressId,
    month = calendar[Calendar.MONTH],
    year = calendar[Calendar.YEAR]
).filter {
    // Service must always match; flag 1 skips the tariff check. Throws if address is null.
    it.serviceId == state.utility.serviceId &&
            (flag == 1 || it.tariffId == state.utility.tariffId)
}
