/*
 * Shows a single-choice dialog of periodicity options, checks the one passed in its navigation
 * arguments, and reports the picked option back as a fragment result. onCreate reads the
 * periodicity argument through the lazily resolved args. onCreateDialog then matches that id
 * against resource entries of the form "id|label" and shows only the labels. A click parses the
 * clicked entry's id, posts it under key "choose_periodicity_dialog", and dismisses the dialog.
 */
package com.blogspot.zenravia.ui.reminders;

import android.app.Dialog;
import android.os.Bundle;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import nav.ChoosePeriodicityDialogArgs;
import nav.ReminderDirections;

public final class ChoosePeriodicityDialog extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the navigation action that opens this dialog; the periodicity it carries is what
         * onCreate later reads back as the preselected id.
         */
        public final NavDirections toPeriodicityAction(int periodicity) {
            return ReminderDirections.Companion.actionChoosePeriodicity(periodicity);
        }
    }

    /**
     * Holds an option id, not a list index; onCreateDialog maps it to the matching row.
     */
    private int selectedPeriodicity;

    /**
     * Resolves on the first getValue call, using ArgumentsGetter to fetch the fragment's arguments
     * Bundle.
     */
    private final NavArgsLazy args = new NavArgsLazy<>(
            Reflection.getOrCreateKotlinClass(ChoosePeriodicityDialogArgs.class),
            new ArgumentsGetter(this));

    private ChoosePeriodicityDialogArgs getArgs() {
        return (ChoosePeriodicityDialogArgs) args.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, which compares each entry's id against this value.
        selectedPeriodicity = getArgs().getPeriodicity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each entry is stored as "id|label"
        String[] periodicityList = getResources().getStringArray(R.array.periodicity);
        // Stays -1 when no entry id matches, so no row starts checked.
        int selected = -1;
        for (int i = 0; i < periodicityList.length; i++) {
            // The id is the text before "|"; for example, with selectedPeriodicity 7 and entry
            // "7|Weekly", the parsed 7 matches, selected becomes i, and the entry is then replaced
            // by "Weekly". A non-numeric id throws NumberFormatException.
            if (selectedPeriodicity == Integer.parseInt(
                    StringsKt.split(periodicityList[i], new String[]{"|"}, false, 0).get(0))) {
                selected = i;
            }
            // Replaces the entry in place with its label, so after the loop the array holds
            // display text only; an entry without "|" makes get(1) throw.
            periodicityList[i] = StringsKt.split(periodicityList[i], new String[]{"|"}, false, 0).get(1);
        }

        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.reminders_periodicity)
                .setSingleChoiceItems(
                        periodicityList,
                        selected,
                        (dialogInterface, which) -> {
                            // `which` is the clicked row index; the array is read again from
                            // resources because periodicityList now holds labels without ids.
                            int periodicity = Integer.parseInt(StringsKt.split(
                                    getResources().getStringArray(R.array.periodicity)[which],
                                    new String[]{"|"}, false, 0).get(0));
                            // Whoever listens on this request key receives the chosen id under
                            // "result_periodicity".
                            FragmentKt.setFragmentResult(this, "choose_periodicity_dialog",
                                    BundleKt.bundleOf(TuplesKt.to("result_periodicity", periodicity)));
                            dismiss();
                        })
                .create();
    }

    public static final class ArgumentsGetter extends Lambda<Bundle> implements Function0<Bundle> {
        private final Fragment fragment;

        public ArgumentsGetter(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Bundle invoke() {
            Bundle bundle = fragment.getArguments();
            if (bundle == null) {
                // Failing here surfaces a missing arguments Bundle as soon as args is first read
                // in onCreate.
                throw new IllegalStateException("Fragment " + String.valueOf(fragment) + " has null arguments");
            }
            return bundle;
        }
    }
}
