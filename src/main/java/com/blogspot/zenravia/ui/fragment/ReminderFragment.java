/*
 * Edits one Reminder passed in the fragment arguments. onCreate reads the reminder, and
 * onViewCreated fills the name field, the periodicity button and the next-date line from it. A
 * PeriodicityEvent from the picker dialog updates both the reminder and the screen. The reminder
 * object is shared state that every handler changes in place, so onCreate must have run before any
 * click or event arrives. Saving checks the name and periodicity, stores the reminder through
 * ReminderDao.ReminderRepository, reschedules reminders with DateUtils and closes the host
 * activity.
 */
package com.blogspot.zenravia.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.DateUtils;
import com.blogspot.zenravia.db.ReminderDao;
import com.blogspot.zenravia.model.entity.Reminder;
import com.blogspot.zenravia.model.event.PeriodicityEvent;
import com.blogspot.zenravia.util.AppVersion;
import com.blogspot.zenravia.util.PickerDialogs;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.crashlytics.android.a.m;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class ReminderFragment extends BaseFragment {

    @BindView
    MaterialButton     vPeriodicity;
    @BindView
    MaterialEditText   vName;
    @BindView
    TextView vBeforeRemind;

    /**
     * Reminder being edited. An id of -1 marks one that has never been saved, and validate rejects
     * a periodicity of -1.
     */
    private Reminder reminder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reminder, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read under the simple class name, so the caller must store it under that key.
        // getArguments() must be non-null and must hold the entry, because bindReminder uses the
        // reminder without a check.
        reminder = (Reminder) getArguments().getSerializable(Reminder.class.getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindReminder();
    }

    private void bindReminder() {
        // A new reminder shows a prompt on the button and hides the next-date line until a
        // periodicity is picked. An existing one is prefilled, then goes through onEvent so its
        // next-date text is built the same way as after a pick.
        if (reminder.getId() == -1) {
            vPeriodicity.setText(getString(R.string.choose));
            vBeforeRemind.setVisibility(View.GONE);
        } else {
            vName.setText(reminder.getName());
            // Places the cursor after the prefilled name.
            vName.setSelection(vName.length());
            vPeriodicity.setText(AppVersion.getPeriodicityName(reminder.getPeriodicity(), getResources().getStringArray(R.array.periodicity)));
            onEvent(new PeriodicityEvent(reminder.getPeriodicity()));
        }
    }

    /**
     * Runs both checks without stopping at the first failure, so both errors can show at once.
     * Returns true only when the name is non-empty and a periodicity other than -1 is set.
     */
    public boolean validate() {
        boolean valid = true;
        if (vName.getText().length() == 0) {
            vName.setError(getString(R.string.error_required_field));
            valid = false;
        }
        if (reminder.getPeriodicity() == -1) {
            // Turns the button red; onPeriodicityClick sets it back to black.
            vPeriodicity.setTextColor(getResources().getColorStateList(R.color.text_red_selector));
            valid = false;
        }
        return valid;
    }

    public void save() {
        // The typed name is copied into the reminder before it is stored. Reminders are
        // rescheduled only after the save, and the activity closes last.
        reminder.setName(vName.getText().toString());
        ReminderDao.ReminderRepository.save(reminder);
        DateUtils.scheduleReminders(getContext());
        if (a.a.a.a.c.j()) {
            com.crashlytics.android.a.b.c().a(new m("Reminder")
                    .a("name", reminder.getName())
                    .a("periodicity", String.valueOf(reminder.getPeriodicity())));
        }
        getActivity().finish();
    }

    @Subscribe
    public void onEvent(PeriodicityEvent event) {
        reminder.setPeriodicity(event.periodicity);
        vPeriodicity.setText(AppVersion.getPeriodicityName(event.periodicity, getResources().getStringArray(R.array.periodicity)));
        Date beforeRemind = DateUtils.getNextDate(event.periodicity);
        // Whole days from now to the next date; this number also picks the plural form.
        int days = DateUtils.daysBetween(new Date(), beforeRemind);
        vBeforeRemind.setText(String.format(getString(R.string.next_before_remind),
                DateFormat.getDateInstance(DateFormat.FULL).format(beforeRemind),
                days, getResources().getQuantityString(R.plurals.day, days)));
        vBeforeRemind.setVisibility(View.VISIBLE);
    }

    @OnClick
    public void onPeriodicityClick() {
        vPeriodicity.setTextColor(getResources().getColorStateList(R.color.text_black_selector));
        // The current periodicity is passed in, so the picker can start from it; -1 is passed when
        // none has been chosen.
        PickerDialogs.pickPeriodicity(getFragmentManager(), reminder.getPeriodicity());
    }

    @OnClick
    public void onSaveClick() {
        if (validate()) {
            save();
        }
    }

}
