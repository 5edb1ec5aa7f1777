/*
 * Serves as the screen for creating or editing a reminder. It forwards user input (name typing,
 * type, periodicity and date clicks, dialog callbacks, menu actions) to a ReminderPresenter and
 * draws whatever the presenter pushes back through the ReminderView methods. The presenter is
 * either taken back from saved instance state through PresenterStateStore or built from the
 * Reminder extra that start puts on the intent. The view is attached in onResume and detached in
 * onPause and before state is saved, so presenter callbacks reach the activity only while it is
 * resumed.
 */
package com.blogspot.zenravia.ui.reminder

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.content.ContextCompat
import com.blogspot.zenravia.R
import com.blogspot.zenravia.state.PresenterStateStore
import com.blogspot.zenravia.data.model.Reminder
import com.blogspot.zenravia.core.base.BaseActivity
import com.blogspot.zenravia.util.TextWatcherAdapter
import com.blogspot.zenravia.util.Utils
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Date

class ReminderActivity : BaseActivity(), ReminderView, PeriodicityDialog.PeriodicityDialogListener, TypeDialog.TypeDialogListener {

    /**
     * Assigned once in onCreate, and every listener and callback below delegates to it.
     */
    private lateinit var presenter: ReminderPresenter

    /**
     * These getters call findViewById on every access instead of caching, so each read looks up
     * the view in the current layout.
     */
    private val dateView: TextView
        get() = findViewById(R.id.reminder_b_date)

    private val dateLayout: LinearLayout
        get() = findViewById(R.id.reminder_ll_date)

    private val periodicityLayout: LinearLayout
        get() = findViewById(R.id.reminder_ll_periodicity)

    private val nameField: AppCompatAutoCompleteTextView
        get() = findViewById(R.id.reminder_et_name)

    private val nameLayout: TextInputLayout
        get() = findViewById(R.id.reminder_til_name)

    private val nextRemindView: TextView
        get() = findViewById(R.id.reminder_tv_next_remind)

    private val periodicityView: TextView
        get() = findViewById(R.id.reminder_b_periodicity)

    private val saveButton: TextView
        get() = findViewById(R.id.reminder_b_save)

    private val typeView: TextView
        get() = findViewById(R.id.reminder_b_type)

    override fun getLayoutResId() = R.layout.activity_reminder

    /**
     * Days and hours picked in a dialog are handed straight to the presenter, which owns the
     * reminder being edited.
     */
    override fun daysChanged(days: Int) {
        presenter.setDays(days)
    }

    override fun hoursChanged(hours: Int) {
        presenter.setHours(hours)
    }

    private fun setupListeners() {
        nameField.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any required-field error is cleared on each keystroke, so it disappears as soon
                // as the user starts typing.
                nameLayout.error = null
                presenter.onNameChanged(s.toString())
            }
        })
        typeView.setOnClickListener { presenter.onTypeClick() }
        periodicityView.setOnClickListener { presenter.onPeriodicityClick() }
        dateView.setOnClickListener { presenter.onDateClick() }
        saveButton.setOnClickListener { presenter.onSaveClick() }
    }

    private fun showDeleteDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.delete_question)
                .setMessage(R.string.reminder_delete_message)
                .setPositiveButton(R.string.delete) { _, _ ->
                    presenter.onDeleteClick()
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show()
    }

    // Start of the given day
    private fun buildDate(day: Int, month: Int, year: Int): Date {
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        cal[Calendar.YEAR] = year
        cal[Calendar.MONTH] = month
        cal[Calendar.DATE] = day

        return cal.time
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeIcon(R.drawable.ic_action_close_white_24dp)

        // A presenter found in the saved bundle is reused as is; otherwise the Reminder extra is
        // read under the class simple name, the same key start writes. A missing or wrong-typed
        // extra finishes the activity and yields null.
        val restored = PresenterStateStore.restore(savedInstanceState) as? ReminderPresenter ?: run {
            val reminder = intent.getSerializableExtra(Reminder::class.java.simpleName) as? Reminder

            when (reminder) {
                null -> { finish(); null }
                else -> ReminderPresenter(reminder)
            }
        }
        // Only a non-null presenter is assigned.
        restored?.let { presenter = it }
        setupListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_reminder, menu)
        tintMenuItem(menu.findItem(R.id.action_delete))
        // Called after inflation and after the delete item is tinted, so the menu exists when the
        // presenter is notified.
        presenter.onMenuCreated()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> showDeleteDialog()
            R.id.action_save -> presenter.onSaveClick()
            else -> return super.onOptionsItemSelected(item)
        }
        // Delete and save count as handled; other items fall through to super.
        return true
    }

    override fun onPause() {
        super.onPause()

        // Detaching here keeps the presenter from calling into a paused activity.
        presenter.attachView(null)
    }

    override fun onResume() {
        super.onResume()

        // The view is attached before loadReminder, so the presenter has a view to render the
        // reminder into.
        presenter.attachView(this)
        presenter.loadReminder()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter is detached first, so the instance handed to the store has no view
        // attached.
        presenter.attachView(null)

        PresenterStateStore.save(presenter, outState)
        super.onSaveInstanceState(outState)
    }

    override fun showDatePicker(date: Date?) {
        // A null date leaves the calendar at the current date, which becomes the picker's initial
        // day.
        val c = Calendar.getInstance()
        date?.let { c.time = it }
        val datePickerDialog = DatePickerDialog(
                this,
                { _, year, monthOfYear, dayOfMonth -> presenter.onDateChanged(buildDate(dayOfMonth, monthOfYear, year)) },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DATE)
        )
        datePickerDialog.show()
    }

    override fun showDateError() {
        dateView.setTextColor(ContextCompat.getColor(this, R.color.text_red))
    }

    override fun showNameRequiredError() {
        nameLayout.error = getString(R.string.common_required_field)
    }

    override fun showNextRemindDate(date: Date, days: Int, hours: Int) {
        // For days=2 and hours=3 this builds "2 <day plural> 3 <hours>"; for days=0 and hours=5 it
        // gives " 5 <hours>", with a leading space.
        var datesStr = if (days > 0) "${days} ${resources.getQuantityString(R.plurals.day, days)}" else ""
        if (hours > 0) datesStr += " $hours ${getString(R.string.reminders_hours)}"
        val dateStr = Utils.formatDate(date, 0, Utils.getDateFormat(this))
        nextRemindView.text = getString(R.string.reminder_next_date, dateStr, datesStr)
        // The line is shown only when at least one of days or hours is positive.
        Utils.setVisible(nextRemindView, days > 0 || hours > 0)
    }

    override fun showPeriodicityDialog(checkedItemIndex: Int) {
        PeriodicityDialog.show(supportFragmentManager, checkedItemIndex)
    }

    override fun showPeriodicityError() {
        periodicityView.setTextColor(ContextCompat.getColor(this, R.color.text_red))
    }

    override fun showReminder(reminder: Reminder) {
        // An id of -1 marks a reminder that has not been saved yet.
        setToolbarTitle(getString(when (reminder.id) {
            -1 -> R.string.reminders_new
            else -> R.string.edit
        }))

        if (reminder.id == -1) {
            Utils.hide(nextRemindView)
        } else {
            nameField.setText(reminder.name)
            // Puts the cursor after the restored name.
            nameField.setSelection(nameField.length())
        }

        val types = resources.getStringArray(R.array.reminder_types)
        typeView.text = Utils.getItemName(reminder.type, types)

        // If the reminder is neither periodic nor date-based, both layouts keep their current
        // visibility.
        when {
            reminder.isPeriodic() -> {
                Utils.hide(dateLayout)
                Utils.show(periodicityLayout)
                // Resetting the colour undoes any red set earlier by showPeriodicityError.
                periodicityView.setTextColor(ContextCompat.getColor(this, R.color.text_primary))

                // A periodicity of -1 means none has been chosen yet, so a prompt is shown instead
                // of a name.
                if (reminder.periodicity == -1) {
                    periodicityView.text = getString(R.string.common_choose)
                } else {
                    val period = resources.getStringArray(R.array.periodicity)
                    periodicityView.text = Utils.getItemName(reminder.periodicity, period)
                }
            }
            reminder.isDate() -> {
                Utils.show(dateLayout)
                Utils.hide(periodicityLayout)
                // Resetting the colour undoes any red set earlier by showDateError, and a null
                // date leaves the text empty.
                dateView.setTextColor(ContextCompat.getColor(this, R.color.text_primary))
                dateView.text = reminder.date?.let { Utils.formatDate(it, dateFormat = Utils.getDateFormat(this)) }
            }
        }
    }

    override fun showTypeDialog(checkedItemIndex: Int) {
        TypeDialog.show(supportFragmentManager, checkedItemIndex)
    }

    override fun finishWithResult() {
        // RESULT_OK tells the caller the reminder was saved or deleted.
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /**
         * With the default argument, a fresh Reminder is passed, which opens the screen in create
         * mode.
         */
        fun start(context: Context, reminder: Reminder = Reminder()) {
            val intent = Intent(context, ReminderActivity::class.java)
            intent.putExtra(Reminder::class.java.simpleName, reminder)
            // CLEAR_TOP together with SINGLE_TOP removes activities above an existing instance and
            // reuses that instance when it is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
