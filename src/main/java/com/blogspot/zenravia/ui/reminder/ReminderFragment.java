/*
 * Drives a screen for creating or editing a Reminder, with the fragment as the view and
 * ReminderPresenter holding the logic. User actions (text edits, button taps, menu items and
 * picker results) are forwarded to the presenter, and the presenter calls back the show methods to
 * update the widgets. The Reminder comes from the fragment arguments and is handed to the
 * presenter in onCreate. The presenter is attached in onStart and detached in onStop, so its
 * callbacks reach the view only while the fragment is started. The schedule is shown either as a
 * periodicity or as a single date, and showPeriodicity and showDate each hide the other row.
 */
package com.blogspot.zenravia.ui.reminder;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.model.Reminder;
import com.blogspot.zenravia.data.events.PeriodicityPickedEvent;
import com.blogspot.zenravia.data.events.TariffSubtypeChangedEvent;
import com.blogspot.zenravia.utils.Dialogs;
import com.blogspot.zenravia.utils.Helpers;
import com.blogspot.zenravia.ui.base.BaseFragment;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

public class ReminderFragment extends BaseFragment implements ReminderView {

    /**
     * Created in onCreate and kept if onCreate runs again on the same instance; stays null when no
     * Reminder argument was supplied.
     */
    ReminderPresenter presenter;

    @BindView(R.id.et_name) MaterialEditText vName;
    @BindView(R.id.b_type) MaterialButton vType;
    @BindView(R.id.rl_periodicity) RelativeLayout vLayoutPeriodicity;
    @BindView(R.id.b_periodicity) MaterialButton vPeriodicity;
    @BindView(R.id.rl_date) RelativeLayout vLayoutDate;
    @BindView(R.id.b_date) MaterialButton vDate;
    @BindView(R.id.tv_next_remind) TextView vNextRemindDate;

    /**
     * Stores the reminder under its class's simple name, the key onCreate reads back, so both
     * sides must keep using that key.
     */
    public static ReminderFragment newInstance(Reminder reminder) {
        ReminderFragment fragment = new ReminderFragment();
        Bundle args = new Bundle();
        args.putSerializable(Reminder.class.getSimpleName(), reminder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Reminder instanceReminder = (Reminder) getArguments()
                .getSerializable(Reminder.class.getSimpleName());
        // Without a reminder the host activity is closed and no presenter is created.
        if (instanceReminder == null) {
            getActivity().finish();
        } else {
            if (presenter == null) {
                presenter = new ReminderPresenter();
            }
            // The reminder from the arguments is set again even when an existing presenter is
            // kept.
            presenter.setReminder(instanceReminder);
        }
        // Required for onPrepareOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The view is attached before start() so the presenter can call the show methods right
        // away. start() runs on every onStart, so the state is pushed again each time the screen
        // comes back to the foreground.
        presenter.setView(this);
        presenter.start();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The presenter decides the menu state here, but the Menu object itself is not passed to
        // it.
        presenter.onPrepareMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save and delete are consumed and return true; any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_save:
                onSaveClick();
                break;
            case R.id.action_delete:
                showDeleteConfirmation();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaching keeps presenter callbacks from reaching the widgets of a stopped fragment;
        // onStart attaches the view again.
        presenter.setView(null);
    }

    /**
     * Shows reminder in View
     *
     * @param reminder Instance Reminder
     */
    @Override
    public void showReminder(Reminder reminder) {
        // An id of -1 marks a reminder that has not been saved yet, which selects the new-reminder
        // title instead of the edit title.
        setTitle(getString(reminder.getId() == -1
                ? R.string.new_reminder : R.string.edit));

        if (reminder.getId() == -1) {
            // A new reminder has no next-remind date yet, so the label is hidden;
            // showNextRemindDate makes it visible again.
            vNextRemindDate.setVisibility(View.GONE);
        } else {
            // Name
            vName.setText(reminder.getName());
            // Moves the cursor to the end of the text. Setting the text also fires the name
            // watcher, so the presenter gets onNameChanged back with the same name.
            vName.setSelection(vName.length());
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Name
    ///////////////////////////////////////////////////////////////////////////

    @OnTextChanged(R.id.et_name)
    void onNameTextChanged() {
        // Called on every text change, so the presenter sees each keystroke and not just the final
        // value.
        presenter.onNameChanged(vName.getText().toString());
    }

    ///////////////////////////////////////////////////////////////////////////
    // Type
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.b_type)
    public void onTypeClick() {
        presenter.onTypeClick();
    }

    @Override
    public void showTypePicker(int type) {
        // The presenter supplies the currently selected type so the picker can preselect it. The
        // choice comes back later as an event, not as a return value.
        Dialogs.showReminderTypePicker(q(), type);
    }

    @Subscribe
    public void onEvent(TariffSubtypeChangedEvent event) {
        // Type choices arrive as a TariffSubtypeChangedEvent, and its subtype field is taken as
        // the picked type.
        presenter.onTypePicked(event.subtype);
    }

    @Override
    public void showType(int type) {
        vType.setText(Helpers.getArrayItem(type,
                getResources().getStringArray(R.array.reminder_types)));
    }

    ///////////////////////////////////////////////////////////////////////////
    // Periodicity
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.b_periodicity)
    public void onPeriodicityClick() {
        presenter.onPeriodicityClick();
    }

    @Override
    public void showPeriodicityPicker(int periodicity) {
        Dialogs.showPeriodicityPicker(q(), periodicity);
    }

    @Subscribe
    public void onEvent(PeriodicityPickedEvent event) {
        presenter.onPeriodicityPicked(event.periodicity);
    }

    @Override
    public void showPeriodicity(int periodicity) {
        // Switches the schedule row to periodicity mode and hides the date row. Resetting the text
        // colour also clears any red colour left by showPeriodicityError.
        vLayoutDate.setVisibility(View.GONE);
        vLayoutPeriodicity.setVisibility(View.VISIBLE);
        vPeriodicity.setTextColor(getResources().getColorStateList(R.color.text_black_selector));
        // -1 means no periodicity has been chosen yet and shows the choose prompt. Other values
        // index the periodicity string array through Helpers.getArrayItem.
        if (periodicity == -1) {
            vPeriodicity.setText(getString(R.string.choose));
        } else {
            vPeriodicity.setText(Helpers.getArrayItem(periodicity,
                    getResources().getStringArray(R.array.periodicity)));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Date
    ///////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.b_date)
    public void onDateClick() {
        presenter.onDateClick();
    }

    @Override
    public void showDatePicker(Date date) {
        // Defaults to the current day when no date is set yet.
        final Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is zero-based, like Calendar.MONTH, and is passed to
                // Helpers.createDate unchanged. For example, picking the 5th day of the third
                // month gives day 5 and month 2.
                presenter.onDatePicked(Helpers.createDate(day, month, year));
            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void showDate(Date date) {
        // Mirrors showPeriodicity: shows the date row, hides the periodicity row and resets the
        // error colour. A null date shows the choose prompt.
        vLayoutDate.setVisibility(View.VISIBLE);
        vLayoutPeriodicity.setVisibility(View.GONE);
        vDate.setTextColor(getResources().getColorStateList(R.color.text_black_selector));
        if (date == null) {
            vDate.setText(getString(R.string.choose));
        } else {
            vDate.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(date));
        }
    }

    @Override
    public void showNextRemindDate(Date date, int daysBeforeRemind) {
        // Fills the format string with three arguments in order: the full-style localized date,
        // the day count, and the plural form of the word for day chosen by that count, so 1 and 3
        // can get different word forms.
        String formattedDate = DateFormat.getDateInstance(DateFormat.FULL)
                .format(date);
        vNextRemindDate.setText(String.format(getString(R.string.next_before_remind),
                formattedDate, daysBeforeRemind,
                getResources().getQuantityString(R.plurals.day, daysBeforeRemind)));
        vNextRemindDate.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.b_save)
    public void onSaveClick() {
        presenter.onSaveClick();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Validation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void showNameError() {
        vName.setError(getString(R.string.error_required_field));
    }

    @Override
    public void showPeriodicityError() {
        // Errors are shown only by turning the button text red; the next showPeriodicity call
        // resets it.
        vPeriodicity.setTextColor(getResources().getColorStateList(R.color.text_red_selector));
    }

    @Override
    public void showDateError() {
        vDate.setTextColor(getResources().getColorStateList(R.color.text_red_selector));
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK is set before finishing so the activity that started this one receives it.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void showDeleteConfirmation() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.delete_question)
                .setMessage(R.string.reminder_delete_message)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Only the positive button reaches the presenter; cancel has no listener
                        // and just dismisses the dialog.
                        presenter.onDeleteConfirmed();
                    }
                })
                .setNegativeButton(R.string.cancel, null).create().show();
    }
}
