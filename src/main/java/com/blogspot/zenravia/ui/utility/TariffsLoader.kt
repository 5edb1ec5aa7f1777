/*
 * Returns all tariffs, inactive ones included, unlike ServiceTariffsLoader.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Tariff

private suspend fun TariffsLoader(model: UtilityViewModel): List<Tariff> =
    model.dataRepository.getTariffs()
