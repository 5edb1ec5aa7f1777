/*
 * Shows a color picker in a Material alert dialog and reports the chosen color back to the
 * fragment that opened it. The starting color arrives as a navigation argument, read in onCreate
 * through a lazy NavArgs delegate. Choose posts the picker's color as a fragment result, and
 * Cancel posts nothing.
 */
package com.blogspot.zenravia.ui.addresses.service;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.chimbori.colorpicker.ColorPickerView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import generated.ChooseColorDialogArgs;

public final class ChooseColorDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * These two strings must match the request key ServiceFragment registers in onCreate and the
     * bundle key it reads in onColorResult.
     */
    private static final String RESULT_KEY = "choose_color_dialog";
    private static final String RESULT_COLOR = "result_color";

    private int selectedColor;
    /**
     * Builds ChooseColorDialogArgs from the arguments on the first getValue and caches it;
     * ArgumentsBundleSupplier throws IllegalStateException if the dialog has no arguments.
     */
    private final NavArgsLazy<ChooseColorDialogArgs> viewModelDelegate;

    public ChooseColorDialog() {
        this.viewModelDelegate = new NavArgsLazy<>(
                Reflection.getOrCreateKotlinClass(ChooseColorDialogArgs.class),
                new ArgumentsBundleSupplier(this)
        );
    }

    private ChooseColorDialogArgs getViewModel() {
        return viewModelDelegate.getValue();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds the navigation action that opens this dialog with the given color as its
         * argument; for example, actionWithColor(5) yields a bundle whose color is 5.
         */
        public final NavDirections actionWithColor(int color) {
            ServiceFragmentDirections.ActionServiceToChooseColorDialog builder =
                    ServiceFragmentDirections.builder()
                            .setColor(color);
            Intrinsics.checkNotNullExpressionValue(builder, "setColor(...)");
            return builder;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_choose_color, null);
        ColorPickerView colorPickerView = view.findViewById(R.id.color_picker_view);
        // The picker starts from selectedColor, which stays 0 until onCreate has read the color from the
        // arguments.
        colorPickerView.setColor(selectedColor, false);
        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.services_select_color)
                .setView(view)
                .setPositiveButton(R.string.common_choose, (di, btn) -> {
                    // Posted under RESULT_KEY with the picker's current color as an int; pressing
                    // the button also closes the dialog.
                    FragmentKt.setFragmentResult(this, RESULT_KEY, BundleKt.bundleOf(TuplesKt.to(RESULT_COLOR, colorPickerView.getSelectedColor())));
                })
                .setNegativeButton(R.string.common_cancel, null)
                .create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedColor = getViewModel().getColor();
    }
}
