/*
 * Asks for the number of days a reminder repeats and returns it as a fragment result. onCreate
 * reads the starting value from the "days" argument. A text watcher then keeps repeatDays and the
 * plural day label in step with the input field as the user types. Save posts repeatDays under
 * request key "CHOOSE_REPEAT_DAYS_DIALOG" with result key "RESULT_REPEAT_DAYS". If the starting
 * value is nonzero the negative button is Delete, which posts zero; otherwise it is Cancel, which
 * posts nothing.
 */
package com.blogspot.zenravia.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import directions.ReminderFragmentDirections;

public final class ChooseRepeatDaysDialog extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * The current day count, where zero means no repeat; its value when the dialog is created
     * decides between Cancel and Delete.
     */
    private int repeatDays;

    /**
     * These static accessors let the anonymous TextWatcher read and write the field through the
     * outer instance.
     */
    public static final int getRepeatDays(ChooseRepeatDaysDialog this_) {
        return this_.repeatDays;
    }


    public static final void setRepeatDays(ChooseRepeatDaysDialog this_, int value) {
        this_.repeatDays = value;
    }

    private static final void onPositiveClick(ChooseRepeatDaysDialog this_, DialogInterface d, int which) {
        Bundle result = BundleKt.bundleOf(TuplesKt.to("RESULT_REPEAT_DAYS", Integer.valueOf(this_.repeatDays)));
        FragmentKt.setFragmentResult(this_, "CHOOSE_REPEAT_DAYS_DIALOG", result);
        this_.dismiss();
    }

    /**
     * Cancel posts no result, and the alert dialog closes on its own after the button is tapped.
     */
    private static final void onCancelClick(DialogInterface d, int which) {
    }

    /**
     * Sends 0, the same value that means no repeat, so Delete clears the repeat for the listener.
     */
    private static final void onDeleteClick(ChooseRepeatDaysDialog this_, DialogInterface d, int which) {
        Bundle result = BundleKt.bundleOf(TuplesKt.to("RESULT_REPEAT_DAYS", Integer.valueOf(0)));
        FragmentKt.setFragmentResult(this_, "CHOOSE_REPEAT_DAYS_DIALOG", result);
        this_.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        // Writes the current count under "days", the same key onCreate reads from the arguments.
        outState.putInt("days", repeatDays);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_choose_repeat_days, null);
        TextInputEditText editText = (TextInputEditText) dialogView.findViewById(R.id.et_days);
        TextView tvDays = (TextView) dialogView.findViewById(R.id.tv_days);

        // The label takes the plural form for the count, so a count of 1 and a count of 5 can show
        // different words.
        tvDays.setText(getResources().getQuantityText(R.plurals.day, repeatDays));
        // A zero count leaves the field empty instead of showing "0", and the cursor goes to the
        // end of any prefilled number.
        if (repeatDays > 0) {
            editText.setText(String.valueOf(repeatDays));
            editText.setSelection(editText.length());
        }
        Intrinsics.checkNotNull(editText);

        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The "0" prefix lets an empty field parse as zero days
                setRepeatDays(ChooseRepeatDaysDialog.this, Integer.parseInt("0" + s));
                // Each change re-parses the whole text: typing "12" parses "012" to 12, and the
                // label switches to the plural form for 12.
                tvDays.setText(getResources().getQuantityText(R.plurals.day, getRepeatDays(ChooseRepeatDaysDialog.this)));
            }
        });

        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.reminder_repeat))
                .setView(dialogView)
                .setPositiveButton(R.string.common_save, (dialog, id) -> {
                    // Posts whatever the watcher last stored, so a field cleared to empty saves 0.
                    onPositiveClick(this, dialog, id);
                });
        Intrinsics.checkNotNullExpressionValue(alertDialogBuilder, "setPositiveButton(...)");

        // The button is chosen from the value at creation time, so typing a new number does not
        // swap Cancel for Delete.
        if (repeatDays == 0) {
            alertDialogBuilder.setNegativeButton(R.string.common_cancel, (dialog, id) -> {
                onCancelClick(dialog, id);
            });
        } else {
            alertDialogBuilder.setNegativeButton(R.string.common_delete, (dialog, id) -> {
                onDeleteClick(this, dialog, id);
            });
        }

        AlertDialog dialog = alertDialogBuilder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing arguments give 0, and so does a bundle without "days", since getInt falls back
        // to 0. onCreate runs before onCreateDialog, so the value is set before the view is built.
        repeatDays = getArguments() != null ? getArguments().getInt("days") : 0;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Passes the current count into the generated directions for the route from the reminder
         * screen to this dialog.
         */
        public final NavDirections createAction(int days) {
            ReminderFragmentDirections.Action action = ReminderFragmentDirections
                    .actionReminderFragmentToChooseRepeatDaysDialog(days);
            Intrinsics.checkNotNullExpressionValue(action, "actionReminderFragmentTo\u2026ooseRepeatDaysDialog(...)");
            return action;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
