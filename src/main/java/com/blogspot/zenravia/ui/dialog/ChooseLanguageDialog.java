/*
 * Lets the user pick the app language from a single-choice dialog and returns the choice as a
 * fragment result. onCreateDialog matches a fixed list of language codes with display names from a
 * string-array resource by position, so both lists must share order and length. A tap makes
 * onLanguageSelected post the chosen code under request key "choose_language_dialog" with result
 * key "result_language_code", then close the dialog. LanguageAdapter draws each name as a styled
 * single-line TextView, and Companion.createAction gives the navigation route that opens the
 * dialog.
 */
package com.blogspot.zenravia.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.settings.SettingsNavDirections;

public final class ChooseLanguageDialog extends DialogFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * The tapped position indexes the code list directly: position 2 gives "en", and position 0
     * gives "ru".
     */
    private static final void onLanguageSelected(ChooseLanguageDialog this_, ArrayList languagesCodes, DialogInterface dialogInterface, int position) {
        Bundle result = BundleKt.bundleOf(
                TuplesKt.to("result_language_code", languagesCodes.get(position))
        );
        // The listener registered for this request key receives the bundle, and dismiss then
        // closes the dialog after a single tap.
        FragmentKt.setFragmentResult(this_, "choose_language_dialog", result);
        this_.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Must follow the same order as R.array.languages, because the chosen row position indexes
        // into this list.
        ArrayList languagesCodes = CollectionsKt.arrayListOf("ru", "uk", "en", "pl");
        String[] languagesNames = getResources().getStringArray(R.array.languages);
        Intrinsics.checkNotNullExpressionValue(languagesNames, "getStringArray(...)");
        LanguageAdapter adapter = new LanguageAdapter(languagesNames);

        AlertDialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(getString(R.string.settings_language_select))
                .setSingleChoiceItems(adapter, -1, (dialogInterface, position) ->
                        onLanguageSelected(this, languagesCodes, dialogInterface, position))
                .create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");

        return dialog;
    }

    /**
     * Adapter over a fixed String array; getItemId returns the position itself.
     */
    public static final class LanguageAdapter extends BaseAdapter {
        private final String[] items;

        public LanguageAdapter(String[] items) {
            Intrinsics.checkNotNullParameter(items, "items");
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.length;
        }

        @Override
        public Object getItem(int i) {
            return this.items[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            // A recycled view is reused only if it is a TextView. Otherwise a new one is built and
            // styled once, and later binds only change its text.
            TextView textView2 = view instanceof TextView ? (TextView) view : null;
            View view2 = textView2;
            if (textView2 == null) {
                TextView textView3 = new TextView(viewGroup.getContext());
                // The same offset pads left and right; top and bottom stay at zero, and the
                // minimum height set below gives the row its height.
                int horizontalPadding = textView3.getResources().getDimensionPixelOffset(R.dimen.dp_16);

                textView3.setTextSize(2, 16f);
                textView3.setTextColor(ContextCompat.getColor(textView3.getContext(), R.color.text_primary));
                textView3.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                textView3.setGravity(16);
                // One line with an end ellipsis keeps long language names from wrapping.
                textView3.setEllipsize(TextUtils.TruncateAt.END);
                textView3.setLines(1);
                textView3.setMinimumHeight(textView3.getResources().getDimensionPixelSize(R.dimen.row_height));
                textView3.setBackground(ContextCompat.getDrawable(textView3.getContext(), R.drawable.ripple_item));

                view2 = textView3;
            }
            ((TextView) view2).setText(this.items[i]);
            return view2;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Returns directions for the route from settings to this dialog; the route takes no
         * arguments.
         */
        public final NavDirections createAction() {
            NavDirections action = SettingsNavDirections.actionToChooseLanguageDialog();
            Intrinsics.checkNotNullExpressionValue(action, "actionSettingsToChooseLanguageDialog(...)");
            return action;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
