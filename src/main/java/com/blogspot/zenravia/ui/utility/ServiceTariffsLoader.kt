/*
 * Returns only active tariffs, the set that a previous utility's tariff is matched against.
 */
package com.blogspot.zenravia.ui.utility

import com.blogspot.zenravia.model.data.Tariff

internal suspend fun ServiceTariffsLoader(model: UtilityViewModel): List<Tariff> =
    model.dataRepository.getTariffs().filter { it.isActive }
