/*
 * Backs a screen for editing one reminder. The reminder arrives through the saved state and is
 * held in a single UiState flow, which is exposed as LiveData. It is replaced by changed copies as
 * the user picks a date, periodicity, type or repeat hour. Each change of date goes through
 * loadReminder, which recomputes the days and hours left before publishing. Saving first runs
 * validate, then writes, reschedules and logs on the IO dispatcher before it dispatches
 * DismissEvent; deleting follows the same order.
 */
package com.blogspot.zenravia.ui.reminders.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.billing.tariff.NumberFormatter.format
import app.data.Analytics
import app.data.DataRepository
import app.data.PaymentDates
import app.data.RemindersManager
import app.menu.BuyProViewModel
import logging.AppLogger
import com.blogspot.zenravia.model.data.Reminder
import com.blogspot.zenravia.provider.DispatcherProvider
import com.blogspot.zenravia.ui.utility.UtilityViewModel
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Picker clicks only dispatch dialog events that carry the current values, and the matching change
 * callbacks bring the chosen values back.
 */
class ReminderViewModel(
    private val dataRepository: DataRepository,
    private val remindersManager: RemindersManager,
    private val firebaseManager: Analytics,
    private val dispatchers: DispatcherProvider,
    private val savedStateHandle: SavedStateHandle
) : BuyProViewModel() {

    /**
     * days and hours stay 0 when the reminder has no date.
     */
    data class UiState(
        val reminder: Reminder = Reminder(),
        val days: Int = 0,
        val hours: Int = 0
    )

    /**
     * All mutations to the [UiState]
     */
    private val mutableUiState = MutableStateFlow(UiState())

    val uiState: LiveData<UiState> = mutableUiState.asLiveData()

    init {
        /**
         * The "reminder" entry must be present; a missing entry throws here, before any state is
         * loaded.
         */
        val reminder = savedStateHandle.get<Reminder>("reminder")!!
        loadReminder(reminder)
    }

    private fun validate(): Boolean {
        val errors = UtilityViewModel.Errors()

        val reminder = mutableUiState.value.reminder
        if (reminder.name.trim().isEmpty()) {
            errors.showNameRequired = true
        }
        // Type zero needs a periodicity to be chosen, and -1 marks none.
        if (reminder.isTypeZero && reminder.periodicity == -1) {
            errors.showPeriodicityRequired = true
        }
        // Type one needs a date later than the current moment.
        if (reminder.isTypeOne && (reminder.date == null || Calendar.getInstance().time.after(reminder.date))) {
            errors.showDateRequired = true
        }

        // All failed checks are reported together in one ShowErrors event.
        if (!errors.isEmpty()) {
            dispatchEvent(UtilityViewModel.ShowErrors(errors))
        }
        return errors.isEmpty()
    }

    /**
     * This runs in a coroutine, so the state is published after the caller returns.
     */
    private fun loadReminder(reminder: Reminder) {
        viewModelScope.launch {
            var days = 0
            var hour = 0
            val date = reminder.date
            if (date != null) {
                days = remindersManager.daysUntil(date)
                // Hours are only filled in when fewer than three days remain, as the remainder
                // past whole days: if daysUntil gives 2 and hoursUntil gives 50, hours is 50 -
                // 2*24 = 2.
                if (days < 3) hour = remindersManager.hoursUntil(date) - days * 24
            }
            mutableUiState.value = mutableUiState.value.copy(reminder = reminder, days = days, hours = hour)
        }
    }

    private fun saveReminder() {
        viewModelScope.launch {
            // The repository write, rescheduling and logging run in this order off the main
            // thread; DismissEvent is sent only after all three finish.
            withContext(dispatchers.io()) {
                val r: Reminder = mutableUiState.value.reminder
                dataRepository.addReminder(r)
                remindersManager.reschedule()
                firebaseManager.logReminder(r)
            }
            dispatchEvent(DismissEvent())
        }
    }

    fun onTimeClicked() {
        val reminder = mutableUiState.value.reminder
        dispatchEvent(ShowTimeDialog(reminder.repeat))
    }

    fun onRepeatChanged(hour: Int) {
        // A copy is published so that the state flow sees a new value.
        val reminder = mutableUiState.value.reminder.copy().apply { repeat = hour }
        mutableUiState.update { it.copy(reminder = reminder) }
    }

    fun onSaveClicked() {
        if (validate()) saveReminder()
    }

    fun trackScreen() {
        firebaseManager.logClose("Reminder")
    }

    fun onRepeatClicked() {
        val reminder = mutableUiState.value.reminder
        dispatchEvent(ShowRepeatDialog(reminder.reminderType))
    }

    fun onDateClicked() {
        val reminder = mutableUiState.value.reminder
        // With no date set, the picker opens at the current time.
        val date = reminder.date ?: Date()
        dispatchEvent(ShowDatePicker(date))
    }

    fun onDateSelected(date: Date) {
        val reminder = mutableUiState.value.reminder.copy().apply { this.date = date }
        AppLogger.log(
            "@=> onDateSelected %s",
            reminder.date?.format("dd-MM-yyyy HH:mm:ss")
        )
        // Reloading recomputes days and hours for the new date.
        loadReminder(reminder)
    }

    fun deleteReminder() {
        viewModelScope.launch {
            withContext(dispatchers.io()) {
                dataRepository.deleteReminder(mutableUiState.value.reminder.reminderId)
            }
            dispatchEvent(DismissEvent())
        }
    }

    fun onHoursClicked() {
        dispatchEvent(ShowHoursDialog(mutableUiState.value.reminder.periodicity))
    }

    fun onNameChanged(name: String) {
        // This changes the name on the reminder already in state without emitting a new UiState;
        // validate and saveReminder read it from there.
        mutableUiState.value.reminder.apply {
            this.name = name
        }
    }

    fun onDaysChanged(days: Int) {
        loadReminder(
            mutableUiState.value.reminder.copy().apply {
                periodicity = days
                // Choosing a periodicity also resets the date to the one PaymentDates gives for
                // that many days.
                date = PaymentDates.getPaymentDate(days)
            }
        )
    }

    fun onHoursChanged(type: Int) {
        // Type 0 clears repeat on the current reminder and takes its date from the periodicity;
        // any other type keeps the existing date, or uses now if there is none.
        val date = if (type == 0) {
            mutableUiState.value.reminder.apply {
                repeat = 0
            }
            PaymentDates.getPaymentDate(mutableUiState.value.reminder.periodicity)
        } else {
            mutableUiState.value.reminder.date ?: Date()
        }

        loadReminder(
            mutableUiState.value.reminder.copy().apply {
                reminderType = type
                this.date = date
            }
        )
    }

    /** A copy to change: Reminder is a Java class, so its copy takes every field. */
    private fun Reminder.copy() = copy(reminderId, name, reminderType, periodicity, isEnabled, date, repeat)

    /**
     * UI events
     */
    class ShowHoursDialog(val value: Int) : UiEvent
    class ShowTimeDialog(val value: Int) : UiEvent
    class ShowRepeatDialog(val value: Int) : UiEvent
    class ShowDatePicker(val date: Date) : UiEvent
}
