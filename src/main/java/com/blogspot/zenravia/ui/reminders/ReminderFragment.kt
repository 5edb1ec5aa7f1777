/*
 * Shows a form for creating or editing one reminder. The form is driven by a ReminderViewModel
 * scoped to the activity, and each user edit is forwarded back to it. onViewCreated wires the
 * listeners first and then starts observing. Each emitted State rebuilds the whole form through
 * renderState and bindReminder, while the separate error and close streams only flag fields or
 * leave the screen. Type and periodicity come back as fragment results from dialogs reached by
 * navigation, and dates come from a Material date picker.
 */
package com.blogspot.zenravia.ui.reminders

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.blogspot.zenravia.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import utils.AppUtils
import logger.Logger
import model.Reminder
import base.BaseFragment
import viewmodel.ReminderViewModel
import java.util.Date

class ReminderFragment : BaseFragment(R.layout.fragment_reminder) {

    /**
     * Scoped to the activity, so every fragment of that activity asking with the same owner gets
     * this same instance, and the state outlives this fragment.
     */
    private val viewModel: ReminderViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * These getters call requireView on every access, so they throw if used before the view is
     * created or after it is destroyed.
     */
    private val titleLayout: TextInputLayout
        get() = requireView().findViewById(R.id.reminder_title_layout)

    private val titleEditText: TextInputEditText
        get() = requireView().findViewById(R.id.reminder_title)

    private val dateLayout: LinearLayout
        get() = requireView().findViewById(R.id.reminder_layout_date)

    private val periodicityLayout: LinearLayout
        get() = requireView().findViewById(R.id.reminder_layout_periodicity)

    private val dateButton: MaterialButton
        get() = requireView().findViewById(R.id.reminder_date)

    private val periodicityButton: MaterialButton get() = requireView().findViewById(R.id.reminder_periodicity)

    private val typeButton: MaterialButton get() = requireView().findViewById(R.id.reminder_type)

    private val saveButton: MaterialButton get() = requireView().findViewById(R.id.reminder_save)

    private val deleteButton: MaterialButton get() = requireView().findViewById(R.id.reminder_delete)

    private val nextDateView: TextView
        get() = requireView().findViewById(R.id.reminder_next_date)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setNavigationIcon(R.drawable.ic_close)
        setupListeners()
        observeViewModel()
    }

    private fun setupListeners() {
        // bindReminder calls setText, which also fires this listener, so each render sends the
        // trimmed title back to the view model. Clearing the error here removes the required-field
        // message as soon as the user types.
        titleEditText.doOnTextChanged { text, _, _, _ ->
            titleLayout.error = null
            viewModel.onTitleChanged(text.toString().trim())
        }
        saveButton.setOnClickListener { onSaveClicked() }
        deleteButton.setOnClickListener { onDeleteClicked() }

        // The request keys and result keys must match what the dialogs set. If a key is missing,
        // bundle.getInt yields 0.
        setFragmentResultListener("choose_type_dialog") { _, bundle ->
            viewModel.onTypeChosen(bundle.getInt("result_type"))
        }

        setFragmentResultListener("choose_periodicity_dialog") { _, bundle ->
            viewModel.onPeriodicityChosen(bundle.getInt("result_periodicity"))
        }
    }

    private fun onSaveClicked() {
        viewModel.onSaveClicked()
    }

    private fun onDeleteClicked() {
        showDeleteDialog()
    }

    /**
     * Deletion reaches the view model only through the positive button; Cancel just dismisses the
     * dialog.
     */
    private fun showDeleteDialog() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.delete_question)
            .setMessage(R.string.reminder_delete_message)
            .setPositiveButton(R.string.delete) { _, _ ->
                viewModel.onDeleteClicked()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    private fun showDatePicker(date: Date?) {
        val picker = MaterialDatePicker.Builder.datePicker().apply {
            setTitleText(R.string.reminder_date)
            // A null date leaves the picker with no preselected day. The picker reports its
            // selection as epoch milliseconds, which Date(it) wraps directly.
            setSelection(date?.time)
        }.build().also { dialog ->
            dialog.addOnPositiveButtonClickListener {
                viewModel.onDateChosen(Date(it))
            }
        }
        picker.show(parentFragmentManager, picker.toString())
    }

    private fun bindReminder(reminder: Reminder) {
        // An id of -1 marks an unsaved reminder. It selects the "new" title here and hides the
        // delete button below.
        setTitle(getString(if (reminder.id == -1) R.string.reminders_new else R.string.edit))
        titleEditText.setText(reminder.title)

        val typeStrings = resources.getStringArray(R.array.reminder_types)
        typeButton.text = AppUtils.getStringFromArray(reminder.type, typeStrings)

        // Periodic takes precedence over a date. If the reminder is neither, both layouts keep
        // their previous visibility. Resetting the text color to blue on every bind also clears
        // any red error color.
        if (reminder.isPeriodic) {
            dateLayout.isVisible = false
            periodicityLayout.isVisible = true
            periodicityButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            // A periodicity of -1 means none has been chosen yet, so a "choose" prompt is shown
            // instead of an array entry.
            if (reminder.periodicity == -1) {
                periodicityButton.text = getString(R.string.common_choose)
            } else {
                val periodStrings = resources.getStringArray(R.array.periodicity)
                periodicityButton.text = AppUtils.getStringFromArray(reminder.periodicity, periodStrings)
            }
        } else if (reminder.hasDate) {
            dateLayout.isVisible = true
            periodicityLayout.isVisible = false
            dateButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            dateButton.text = reminder.date?.let { AppUtils.formatDate(it, dateFormat = AppUtils.getDatePattern(requireContext())) }
        }

        // Puts the cursor after the existing title.
        titleEditText.run {
            requestFocus()
            setSelection(length())
        }

        deleteButton.isVisible = reminder.id != -1

        // The click listeners are replaced on every bind, so each one opens its dialog or picker
        // with the values of the latest reminder.
        typeButton.setOnClickListener {
            findNavController().navigate(ChooseTypeDialog.Companion.toTypeAction(reminder.type))
        }

        periodicityButton.setOnClickListener {
            findNavController().navigate(ChoosePeriodicityDialog.Companion.toPeriodicityAction(reminder.periodicity))
        }

        dateButton.setOnClickListener {
            showDatePicker(reminder.date)
        }
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { state -> renderState(state) }
        with(viewModel) {
            requiredFieldError.observe(viewLifecycleOwner) { showRequiredFieldError(it) }
            periodicityError.observe(viewLifecycleOwner) { showPeriodicityError(it) }
            dateError.observe(viewLifecycleOwner) { showDateError(it) }
            closeEvent.observe(viewLifecycleOwner) { navigateBack(it) }
        }
    }

    /**
     * Builds the next-date text from the day and hour counts. For days=2 and hours=5, the text is
     * "2 " plus the plural for 2, followed by " 5 " and the hours string. For days=0 and hours=3,
     * it starts with a space. When both counts are 0, the view is hidden.
     */
    private fun renderState(state: ReminderViewModel.State) {
        val reminder = state.reminder
        bindReminder(reminder)

        // days
        var nextDate = if (state.days > 0) {
            val daysString = resources.getQuantityString(R.plurals.day, state.days)
            "${state.days} $daysString"
        } else {
            ""
        }

        // hours
        if (state.hours > 0) {
            val hoursString: String = getString(R.string.reminders_hours)
            nextDate += " ${state.hours} $hoursString"
        }
        val reminderDate = reminder.date?.let {
            AppUtils.formatDateWithStyle(it, 0, AppUtils.getDatePattern(requireContext()))
        }
        nextDateView.text = getString(R.string.reminder_next_date, reminderDate, nextDate)
        nextDateView.isVisible = state.days > 0 || state.hours > 0
    }

    /**
     * These event handlers ignore their Unit argument; only the fact that an event arrived
     * matters.
     */
    private fun showRequiredFieldError(unit: Unit) {
        titleLayout.error = getString(R.string.common_required_field)
    }

    private fun showPeriodicityError(unit: Unit) {
        periodicityButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
    }

    private fun showDateError(unit: Unit) {
        dateButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
    }

    private fun navigateBack(unit: Unit) {
        findNavController().navigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.save, menu)
    }

    /**
     * The toolbar save item takes the same path as the save button, and Home is treated as a back
     * press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Logger.debug("onOptionsItemSelected " + item.itemId)
        return when (item.itemId) {
            android.R.id.home -> {
                requireActivity().onBackPressed()
                true
            }
            R.id.action_save -> {
                onSaveClicked()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
