/*
 * Builds the next utility screen state from a copy of the current one, settling address, service
 * and tariff in that order because each lookup uses the id settled before it. An id of -1 triggers
 * an automatic pick, and any other id is reloaded as is.
 */
package com.blogspot.zenravia.ui.utility

import java.util.Calendar

private suspend fun LoadDataAction(model: UtilityViewModel): UtilityViewModel.UiState {
    val uiState = model.uiState.value.copy()

    val addresses = model.dataRepository.getAddresses().filter { it.isSelected }
    val address = addresses
        .firstOrNull { it.id == uiState.utility.addressId } ?: addresses.last()
    uiState.utility.addressId = address.id
    uiState.address = address

    val service = if (uiState.utility.serviceId == -1) {
        val utilities = model.dataRepository.getUtilities(
            uiState.utility.addressId,
            uiState.utility.month,
            uiState.utility.year
        )
        // Takes the first service that has no utility yet for this month and year, or null if
        // every service has one.
        model.dataRepository.getServices(uiState.utility.addressId).find { service ->
            utilities.find { it.serviceId == service.id } == null
        }
    } else {
        model.dataRepository.getService(uiState.utility.serviceId)
    }
    uiState.utility.serviceId = service?.id ?: -1
    uiState.service = service

    val tariff = if (uiState.utility.tariffId == -1) {
        val tariffs = model.dataRepository.getTariffs().filter { it.isActive }
        // The newest utility for the service, ranked by year*100+month (month 11 of year 5 gives
        // 511, above 502 for month 2), supplies its tariff only if that tariff is still active.
        model.dataRepository.getUtilitiesByAddress(uiState.utility.addressId)
            .filter { it.serviceId == uiState.utility.serviceId }
            .maxByOrNull { it.year * 100 + it.month }
            ?.also { uiState.previousUtility = it }
            ?.let { utility -> tariffs.find { it.id == utility.tariffId } }.also {
                // Runs even when no tariff matched, which leaves the price null.
                uiState.utility.price = it?.price
            }
    } else {
        model.dataRepository.getTariff(uiState.utility.tariffId)
    }
    uiState.utility.tariffId = tariff?.id ?: -1
    uiState.tariff = tariff

    // Null means the check has not run yet; setting false first makes it run only once.
    if (uiState.showNeedBackup == null) {
        uiState.showNeedBackup = false

        val lastShowNeedBackup = model.preferencesManager
            .getLong("last_showed_need_backup")
        val currentDateTimeMillis = Calendar.getInstance().timeInMillis

        when {
            lastShowNeedBackup == 0L -> {
                // first reminder in 60 days
                val timeShowNeedBackup = currentDateTimeMillis + 5184000000L
                model.preferencesManager.putLong("last_showed_need_backup", timeShowNeedBackup)
            }
            // The stored value is the next due time, not the last shown one. Once it has passed,
            // the reminder is rescheduled and shown only if no backup target saved after that due
            // time.
            currentDateTimeMillis > lastShowNeedBackup -> {
                val lastBackup = maxOf(
                    model.preferencesManager.getLong("last_backup_sd_card"),
                    maxOf(
                        model.preferencesManager.getLong("last_backup_google_drive"),
                        model.preferencesManager.getLong("last_backup_dropbox")
                    )
                )

                // next reminder in 30 days
                val timeShowNeedBackup = currentDateTimeMillis + 2592000000L
                model.preferencesManager.putLong("last_showed_need_backup", timeShowNeedBackup)

                if (lastShowNeedBackup > lastBackup) {
                    uiState.showNeedBackup = true
                }
            }
        }
    }

    return uiState
}
