/*
 * Returns the repository's utility count, used as an Int flag.
 */
package com.blogspot.zenravia.ui.utility

private suspend fun UtilityEditViewModel.LoadFlagCoroutine(): Int = dataRepository.getUtilityCount()
