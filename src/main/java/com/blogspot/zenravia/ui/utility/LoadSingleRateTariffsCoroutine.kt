/*
 * Returns only the tariffs whose enable field equals 1.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Tariff

private suspend fun UtilityEditViewModel.LoadSingleRateTariffsCoroutine(): List<Tariff> = dataRepository.getTariffs().filter { it.enable == 1 }
