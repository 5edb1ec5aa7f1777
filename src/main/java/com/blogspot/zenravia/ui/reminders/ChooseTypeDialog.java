/*
 * Shows a single-choice dialog of reminder types, checks the type passed in its navigation
 * arguments, and reports the chosen type back as a fragment result. onCreate replaces the -1
 * default with the type argument. onCreateDialog parses the "id|label" resource entries to find
 * the matching row and show only the labels. A click parses the clicked entry's id again, posts it
 * under key "choose_type_dialog", and dismisses.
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

import nav.ChooseTypeDialogArgs;
import nav.ReminderDirections;

public final class ChooseTypeDialog extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the navigation action that opens this dialog with the given type, which becomes
         * the preselected id.
         */
        public final NavDirections toTypeAction(int type) {
            return ReminderDirections.Companion.actionChooseType(type);
        }
    }

    /**
     * A type id, not a row index; the -1 initial value is overwritten in onCreate.
     */
    private int selectedType = -1;

    /**
     * Lazily reads ChooseTypeDialogArgs from the fragment's arguments on first getValue.
     */
    private final NavArgsLazy args = new NavArgsLazy<>(
            Reflection.getOrCreateKotlinClass(ChooseTypeDialogArgs.class),
            new ArgumentsGetter(this));

    private ChooseTypeDialogArgs getArgs() {
        return (ChooseTypeDialogArgs) args.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateDialog depends on this value being set first.
        selectedType = getArgs().getType();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Each entry is stored as "id|label"
        String[] types = getResources().getStringArray(R.array.reminder_types);
        // Remains -1 if no id matches, leaving every row unchecked.
        int selected = -1;
        for (int i = 0; i < types.length; i++) {
            // Compares the number before "|"; for entry "2|Water" and selectedType 2, this row is
            // checked. A non-numeric id throws NumberFormatException.
            if (selectedType == Integer.parseInt(
                    StringsKt.split(types[i], new String[]{"|"}, false, 0).get(0))) {
                selected = i;
            }
            // Keeps only the label, for example "Water", so the dialog shows no ids; an entry
            // without "|" makes get(1) throw.
            types[i] = StringsKt.split(types[i], new String[]{"|"}, false, 0).get(1);
        }

        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.tariff_type))
                .setSingleChoiceItems(
                        types,
                        selected,
                        (dialogInterface, which) -> {
                            // The row index maps back to the original resource entry, since types
                            // now holds labels only.
                            int type = Integer.parseInt(StringsKt.split(
                                    getResources().getStringArray(R.array.reminder_types)[which],
                                    new String[]{"|"}, false, 0).get(0));
                            // The listener for this request key gets the type id under
                            // "result_type".
                            FragmentKt.setFragmentResult(this, "choose_type_dialog",
                                    BundleKt.bundleOf(TuplesKt.to("result_type", type)));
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
                // A missing arguments Bundle is reported as IllegalStateException when args is
                // first read.
                throw new IllegalStateException("Fragment " + String.valueOf(fragment) + " has null arguments");
            }
            return bundle;
        }
    }
}
