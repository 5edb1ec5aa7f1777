package com.blogspot.zenravia.ui.utility

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class UtilityViewModel @Inject constructor() : ViewModel() {

    private suspend fun filterTariffs(): List<Tariff> {
        val allTariffs = dataRepository.getTariffs()
        return allTariffs.filter {
            it.status == 1
        }
    }

    private suspend fun findUtilityForTariff(tariff: Tariff): Utility? {
        val utilities = dataRepository.getUtilitiesByAddress(
            uiStateFlow.value.utility.addressId
        )
        val serviceId = uiStateFlow.value.utility.serviceId
        val tempUtility = utilities.filter {
            it.serviceId == serviceId
        }
        // Prefer utilities already bound to this tariff, if there are any
        val utilitiesForSpecificTariff = if (tempUtility.none { it.tariffId == tariff.id }) {
            tempUtility
        } else {
            tempUtility.filter { it.tariffId == tariff.id }
        }

        // Latest one by year and month
        return utilitiesForSpecificTariff.maxByOrNull {
            // Sort key packs year and month into one number, e.g. 2023 and 5 give 202305; this
            // orders correctly only while month stays below 100.
            it.year * 100 + it.month
        }
    }

    fun onTariffSelected(tariff: Tariff) {
        viewModelScope.launch {
            // A tariff with id -1 is not applied; only a ShowTariff event is sent.
            if (tariff.id == -1) {
                events.o(ShowTariff(tariff))
            } else {
                uiStateFlow.value.utility.tariffId = tariff.id
                uiStateFlow.value.utility.tariffType = tariff.type

                // A saved utility keeps the previous utility already in state; only a new one (id
                // -1) looks it up off the main thread.
                val previousUtility = if (uiStateFlow.value.utility.id != -1) {
                    uiStateFlow.value.previousUtility
                } else {
                    withContext(dispatchers.io) {
                        findUtilityForTariff(tariff)
                    }
                }

                uiStateFlow.value = uiStateFlow.value.copy(
                    tariff = tariff,
                    previousUtility = previousUtility
                )

                events.o(SumEvent(tariff.type))
                startCalculateSum()
            }
        }
    }

    private suspend fun isMonthNotChanged(): Boolean {
        val utility = dataRepository.getUtility(
            uiStateFlow.value.utility.id
        )
        // False when no utility is stored under this id.
        return utility != null &&
                utility.month == uiStateFlow.value.utility.month &&
                utility.year == uiStateFlow.value.utility.year
    }

    private suspend fun countUtilitiesPerMonth(): Int {
        val utility = uiStateFlow.value.utility
        return dataRepository.getUtilitiesByMonth(
            utility.month, utility.year
        ).size
    }

}
