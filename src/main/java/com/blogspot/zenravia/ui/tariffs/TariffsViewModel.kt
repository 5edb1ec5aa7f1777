/*
 * Holds the tariff list in a MutableStateFlow exposed as LiveData. loadTariffs reads tariffs from
 * the repository on the IO dispatcher, drops those whose enable is -1, and swaps the result into
 * the state.
 */
package com.blogspot.zenravia.ui.tariffs

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.menu.BuyProViewModel
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.provider.DispatcherProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import app.data.Analytics
import app.data.DataRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
internal class TariffsViewModel @Inject constructor(
    private val dataRepository: DataRepository,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider
) : BuyProViewModel() {

    private val stateFlow = MutableStateFlow(UiState())
    /**
     * Observers get the current value first, so the screen starts from an empty list until a load
     * completes.
     */
    val state: LiveData<UiState> = stateFlow.asLiveData()

    fun loadTariffs() {
        viewModelScope.launch {
            firebaseManager.logClose("Tariffs")
            val tariffs = withContext(dispatchers.io()) {
                // For tariffs with enable values 1, 0 and -1, only the first two are kept.
                dataRepository.getTariffs().filterNot { it.enable == -1 }
            }
            // Each load replaces the whole list; if loads overlap, the one that finishes last sets
            // the state.
            stateFlow.update { it.withTariffs(tariffs) }
        }
    }

    fun deleteTariff(tariff: Tariff): Job = viewModelScope.launch {
        dataRepository.addTariff(tariff)
    }

    data class UiState(
        val tariffs: List<Tariff> = emptyList()
    ) {
        fun withTariffs(tariffs: List<Tariff>) = UiState(tariffs = tariffs)
    }
}
