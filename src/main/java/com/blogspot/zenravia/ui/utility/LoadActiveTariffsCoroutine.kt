/*
 * Returns every tariff whose isEnabled flag is set.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Tariff

internal suspend fun UtilityViewModel.LoadActiveTariffsCoroutine(): List<Tariff> = dataRepository.getTariffs().filter { it.isEnabled }
