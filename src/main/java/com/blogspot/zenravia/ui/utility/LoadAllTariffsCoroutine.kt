/*
 * Returns all tariffs from the repository, enabled or not.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Tariff

private suspend fun UtilityEditViewModel.LoadAllTariffsCoroutine(): List<Tariff> = dataRepository.getTariffs()
