/*
 * Loads the stored reminders, works out how much time each has left, sorts them and publishes the
 * result as the screen's state. Each load runs on the IO dispatcher and then publishes a fresh
 * copy of the state, which the screen observes as LiveData. A screen reload and a sort change both
 * rerun the same load. Opening or adding a reminder is sent as a one-off UI event.
 */
package com.blogspot.zenravia.ui.reminders

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.Analytics
import app.data.DataRepository
import app.data.PaymentDates
import app.data.RemindersManager
import app.menu.BuyProViewModel
import app.reminders.ReminderItem
import com.blogspot.zenravia.model.data.Reminder
import com.blogspot.zenravia.provider.DispatcherProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class RemindersViewModel @Inject constructor(
    private val dataRepository: DataRepository,
    private val remindersManager: RemindersManager,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider
) : BuyProViewModel() {
    /**
     * Snapshot the screen renders. sort is the only mutable field and is changed in place, so
     * changing it emits nothing until the next copy is published.
     */
    data class UiState(
        val items: ArrayList<ReminderItem> = arrayListOf(),
        var sort: Int = SORT_ASCENDENT,
        val showEmpty: Boolean = false
    )

    private val state = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = state.asLiveData()

    /**
     * Replaces items and showEmpty but keeps the current sort. Each call launches its own
     * coroutine, so overlapping loads each publish when they finish.
     */
    private fun loadReminders() {
        viewModelScope.launch {
            val list = withContext(dispatchers.io()) {
                val items = ArrayList<ReminderItem>()
                dataRepository.reminders.forEach { reminder ->
                    val item = ReminderItem(reminder)
                    val date = reminder.date
                    if (date != null) {
                        item.days = remindersManager.daysUntil(date)
                        // Within three days the remaining hours beyond whole days are shown as well
                        if (item.days < 3) {
                            val dmHours = 24
                            // Example: 50 hours away with daysUntil 2 gives 50 - 48 = 2 hours.
                            // Items three or more days away keep the item's own hours value.
                            item.hours = remindersManager.hoursUntil(date) - item.days * dmHours
                        }
                    }
                    items.add(item)
                }
                val sortOrder = state.value.sort
                if (items.size > 1) {
                    // A sort value other than the three constants matches no branch and leaves the
                    // items in repository order. compareValues puts nulls first.
                    when (sortOrder) {
                        SORT_NAME ->
                            items.sortWith { lhs, rhs ->
                                compareValues(lhs.reminder.name, rhs.reminder.name)
                            }
                        SORT_ADDING ->
                            items.sortWith { lhs, rhs ->
                                compareValues(lhs.reminder.reminderId, rhs.reminder.reminderId)
                            }
                        SORT_ASCENDENT ->
                            items.sortWith { lhs, rhs ->
                                compareValues(lhs.days * 24 + lhs.hours, rhs.days * 24 + rhs.hours)
                            }
                    }
                }
                items
            }
            state.value = state.value.copy(items = list, showEmpty = list.isEmpty())
        }
    }

    fun logScreen() {
        firebaseManager.logClose("Reminders")
        loadReminders()
    }

    fun setSortOrder(sortOrder: Int) {
        // Mutated in place so the reload below reads the new order; observers see it in the copy
        // that reload publishes.
        state.value.sort = sortOrder
        loadReminders()
    }

    fun addReminder() {
        val reminder = Reminder()
        // The new reminder is dated from its periodicity and only shown for editing. Nothing is
        // stored until saveReminder runs.
        reminder.date = PaymentDates.getPaymentDate(reminder.periodicity)
        dispatchEvent(ShowReminderFragment(reminder))
    }

    fun showReminder(reminder: Reminder) {
        dispatchEvent(ShowReminderFragment(reminder))
    }

    data class ShowReminderFragment(val reminder: Reminder): UiEvent

    /**
     * Store, reschedule and log run in this order on the IO dispatcher. The list is not reloaded
     * here.
     */
    fun saveReminder(reminder: Reminder) = viewModelScope.launch {
        withContext(dispatchers.io()) {
            dataRepository.addReminder(reminder)
            remindersManager.reschedule()
            firebaseManager.logReminder(reminder)
        }
    }

    companion object {
        const val SORT_NAME = 0
        const val SORT_ADDING = 2
        const val SORT_ASCENDENT = 3
    }
}
