/*
 * Builds a filled-in starting state from a copy of the current one by resolving the address, then
 * the service, then the tariff. Each step reads the id that the previous step wrote into utility.
 * An id of -1 triggers a lookup, and any other id is fetched directly. It also decides once
 * whether to show a backup reminder, using timestamps kept in preferences.
 */
package com.blogspot.zenravia.ui.utility

import java.util.Calendar
import kotlin.math.max

internal suspend fun UtilityViewModel.InitializeStateCoroutine(): UtilityViewModel.UiState = uiStateFlow.value.copy().run {
    val address = dataRepository.getAddresses().filter { it.enable }.run {
        // An address id that is not enabled falls back to the first enabled address, and first()
        // throws when no address is enabled.
        find { it.id == utility.addressId } ?: first()
    }

    utility.addressId = address.id
    this.address = address

    val service = if (utility.serviceId == -1) dataRepository.run {
        // Picks the first service with no payment yet for this month and year, or null when every
        // service already has one.
        getUtilityPayments(utility.addressId, utility.month, utility.year).let { stored ->
            getServicesByAddress(utility.addressId)
                .find { !stored.map { payment -> payment.serviceId }.contains(it.serviceId) }
        }
    } else {
        dataRepository.getService(utility.serviceId)
    }

    utility.serviceId = service?.serviceId ?: -1
    this.service = service

    val tariff = if (utility.tariffId == -1) {
        val tariffs = dataRepository.getTariffs().filter { it.isEnabled }

        val last = dataRepository.getUtilities(utility.addressId)
            .filter { it.serviceId == utility.serviceId }
            .let { filtered ->
                filtered.maxByOrNull { it.year * 100 + it.month }
            }
        if (last != null) {
            previousUtility = last
            tariffs.find { it.id == last.tariffId }
        } else {
            null
        }.also { utility.sumCoefficient = it?.sumCoefficient }
    } else {
        dataRepository.getTariff(utility.tariffId)
    }

    utility.tariffId = tariff?.id ?: -1
    this.tariff = tariff

    // The value is set to false at once, so the check only runs while it is still null.
    if (showNeedBackup == null) {
        showNeedBackup = false

        val lastShowAlertTime = preferences.getLong("last_showed_need_backup")
        val currentTime = Calendar.getInstance().timeInMillis
        if (lastShowAlertTime == 0L) { // first launch
            preferences.putLong("last_showed_need_backup", currentTime + 60 * 24 * 3_600_000L)
        } else if (currentTime > lastShowAlertTime) {
            val lastSdCardBackupTime = preferences.getLong("last_backup_sd_card")
            val lastGoogleBackupTime = preferences.getLong("last_backup_google_drive")
            val lastDropboxBackupTime = preferences.getLong("last_backup_dropbox")

            preferences.putLong("last_showed_need_backup", currentTime + 30 * 24 * 3_600_000L)
            // The alert shows only when every backup time is earlier than the reminder's due time,
            // and the next check is scheduled 30 days later.
            showNeedBackup = lastShowAlertTime > max(lastSdCardBackupTime, max(lastGoogleBackupTime, lastDropboxBackupTime))
        }
    }

    this
}
