package com.blogspot.zenravia.ui.addresses.service;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.blogspot.zenravia.R;
import com.chimbori.colorpicker.ColorPickerView;

import de.i0_2;
import de.t_2;

import generated.ChooseColorDialogArgs;

import j1.i_2;

import w1.f1_2;
import w1.u_2;

/**
 * Color picker dialog. It opens on the color passed in the navigation arguments and posts the
 * chosen color under "choose_color_dialog", the key ServiceFragment listens on.
 */
public final class ChooseColorDialog extends DialogFragment {
    public static final Companion Companion = new Companion(null);
    private static final String RESULT_KEY = "choose_color_dialog";
    private static final String RESULT_COLOR = "result_color";

    private int selectedColor;
    private final u_2 viewModelDelegate;

    public ChooseColorDialog() {
        // Arguments are read lazily, so a fragment without arguments fails only when
        // getViewModel() is first called.
        this.viewModelDelegate = new u_2(
                i0_2.b(ChooseColorDialogArgs.class),
                new ArgumentsBundleSupplier(this)
        );
    }

    private ChooseColorDialogArgs getViewModel() {
        return (ChooseColorDialogArgs) viewModelDelegate.getValue();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(de.k_2 marker) {
            this();
        }

        public final f1_2 actionWithColor(int color) {
            ServiceFragmentDirections.ActionServiceToChooseColorDialog builder =
                    ServiceFragmentDirections.builder()
                            .setColor(color);
            t_2.d(builder, "setColor(...)");
            return builder;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = H().inflate(R.layout.dialog_choose_color, null);
        ColorPickerView colorPickerView = view.findViewById(R.id.color_picker_view);
        // The picker starts from selectedColor, which stays 0 until w0 has read the color from the
        // arguments.
        colorPickerView.g(selectedColor, false);
        AlertDialog dialog = new s9.b_2(z1())
                .A(R.string.services_select_color)
                .C(view)
                .x(R.string.common_choose, (di, btn) -> {
                    // A result is posted only from the choose button; cancel posts nothing.
                    i_2.b(this, RESULT_KEY, o0.c_2.a(nd.u_2.a(RESULT_COLOR, colorPickerView.getSelectedColor())));
                })
                .v(R.string.common_cancel, null)
                .a();
        t_2.d(dialog, "create(...)");
        return dialog;
    }

    @Override
    public void w0(Bundle savedInstanceState) {
        super.w0(savedInstanceState);
        selectedColor = getViewModel().getColor();
    }
}
