/*
 * Builds the reminders list state: loadData reads all reminders on the IO dispatcher, wraps each
 * in a ReminderItem with days and, for near dates, hours left, sorts them by the current sort code
 * and publishes them through a StateFlow exposed as LiveData. openScreen logs the screen and loads
 * the list, and setSort changes the sort code and then reloads. Add and edit send a
 * ShowReminderFragment event, while saveReminder stores a reminder, refreshes the manager and
 * sends it via Firebase.
 */
package com.blogspot.zenravia.ui.reminders

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import b2.AppDispatchers
import com.blogspot.zenravia.model.data.Reminder
import d2.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import z1.DataRepository
import z1.FirebaseManager
import z1.ReminderUtils
import z1.RemindersManager

class RemindersViewModel(private val dataRepository: DataRepository,
                         private val remindersManager: RemindersManager,
                         private val firebaseManager: FirebaseManager,
                         private val dispatchers: AppDispatchers) : BaseViewModel() {

    /**
     * sort is a var, so setSort changes it in place and no new state is emitted until loadData
     * runs.
     */
    data class UiState(val items: ArrayList<ReminderItem> = arrayListOf(),
                       var sort: Int = 3,
                       val showEmpty: Boolean = false)

    /**
     * Equality rests only on the reminder, so events for equal reminders compare equal.
     */
    data class ShowReminderFragment(val reminder: Reminder) : BaseViewModel.ViewEvent {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowReminderFragment) return false
            if (reminder != other.reminder) return false
            return true
        }

        override fun hashCode(): Int {
            return reminder.hashCode()
        }
    }

    private val uiStateFlow = MutableStateFlow(UiState())
    val uiState: LiveData<UiState> = uiStateFlow.asLiveData()

    private fun loadData() {
        viewModelScope.launch {
            val items = withContext(dispatchers.io()) {
                val reminders = dataRepository.getReminders()
                val newItems = ArrayList<ReminderItem>()
                for (reminder in reminders) {
                    val item = ReminderItem(reminder)
                    val date = reminder.date
                    if (date != null) {
                        item.days = remindersManager.getDaysLeft(date)
                        // Hours are only shown when the reminder is less than three days away
                        if (item.days < 3) {
                            // hours keeps only what is left over past whole days: 2 days with 53
                            // total hours gives 5.
                            item.hours = remindersManager.getTotalHours(date) - item.days * 24
                        }
                    }
                    newItems.add(item)
                }
                // Any sort code other than 0, 2 or 3 keeps repository order. Code 3 ranks by total
                // hours, so 1 day and 5 hours counts as 29.
                when (uiStateFlow.value.sort) {
                    0 -> if (newItems.size > 1) newItems.sortBy { it.reminder.id }
                    2 -> if (newItems.size > 1) newItems.sortBy { it.reminder.type }
                    3 -> if (newItems.size > 1) newItems.sortBy { it.days * 24 + it.hours }
                }
                return@withContext newItems
            }
            // copy keeps the current sort, and showEmpty is true only when no reminders came back.
            uiStateFlow.value = uiStateFlow.value.copy(items = items, showEmpty = items.isEmpty())
        }
    }

    fun addReminder() {
        val reminder = Reminder()
        reminder.startDate = ReminderUtils.adjustDate(reminder.startDate)
        events().send(ShowReminderFragment(reminder))
    }

    fun editReminder(reminder: Reminder) {
        events().send(ShowReminderFragment(reminder))
    }

    fun setSort(sort: Int) {
        uiStateFlow.value.sort = sort
        loadData()
    }

    fun saveReminder(reminder: Reminder) = viewModelScope.launch {
        // The three calls run one after another on IO, so refresh and sendReminder run only after
        // the update returns.
        withContext(dispatchers.io()) {
            dataRepository.updateReminder(reminder)
            remindersManager.refresh()
            firebaseManager.sendReminder(reminder)
        }
    }

    fun openScreen() {
        firebaseManager.logScreen("Reminders")
        loadData()
    }

}
