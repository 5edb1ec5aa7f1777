/*
 * Holds direct references to the views of the utility bill form, so the fragment needs no lookups
 * of its own. bind casts the given root to CoordinatorLayout, and the private constructor then
 * resolves each field through find, in declaration order. Construction therefore either yields a
 * binding with all 34 views set or fails on the first one missing. getRoot hands back the root the
 * caller passed in.
 */
package com.blogspot.zenravia.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of fragment_utility that UtilityFragment uses; bind throws when one of them is missing.
 */
public final class FragmentUtilityBinding implements ViewBinding {

    /**
     * The view passed to bind; getRoot returns this same object.
     */
    private final CoordinatorLayout rootView;

    public final MaterialButton utilityBMonth;
    public final MaterialButton utilityBService;
    public final MaterialButton utilityBTariff;
    /**
     * Readings come in three pairs, C1 to C3, each with a previous and a current value; each input
     * has a TextInputLayout field here and a matching TextInputEditText field below.
     */
    public final TextInputLayout utilityTilPreviousReadingC1;
    public final TextInputLayout utilityTilCurrentReadingC1;
    public final TextInputLayout utilityTilPreviousReadingC2;
    public final TextInputLayout utilityTilCurrentReadingC2;
    public final TextInputLayout utilityTilPreviousReadingC3;
    public final TextInputLayout utilityTilCurrentReadingC3;
    public final TextInputLayout utilityTilPricePerUnit;
    public final TextInputLayout utilityTilSumCoefficient;
    public final TextInputLayout utilityTilSum;
    public final TextInputEditText utilityEtPreviousReadingC1;
    public final TextInputEditText utilityEtCurrentReadingC1;
    public final TextInputEditText utilityEtPreviousReadingC2;
    public final TextInputEditText utilityEtCurrentReadingC2;
    public final TextInputEditText utilityEtPreviousReadingC3;
    public final TextInputEditText utilityEtCurrentReadingC3;
    public final TextInputEditText utilityEtPricePerUnit;
    public final TextInputEditText utilityEtSumCoefficient;
    public final TextInputEditText utilityEtSum;
    public final TextInputEditText utilityEtComment;
    public final TextView utilityTvCurrency;
    public final TextView utilityTvUsed;
    public final TextView utilityTvSum;
    public final TextView utilityTvSumDetail;
    public final LinearLayout utilityLlTendency;
    public final ImageView utilityIvTendency;
    public final TextView utilityTvSumDiff;
    /**
     * The paid check box and the paid-date button are separate fields, so each can be handled on
     * its own.
     */
    public final CheckBox utilityCbPaid;
    public final MaterialButton utilityBPaidDate;
    public final TextView utilityTvNeedBackup;
    public final MaterialButton utilityBSave;
    public final MaterialButton utilityBDelete;

    /**
     * Private, so bindings are made only through bind; each assignment's cast to its field type is
     * checked here, because find's return type is inferred from the target field.
     */
    private FragmentUtilityBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // The first lookup that fails throws before the fields below are assigned, so a
        // half-filled binding is never returned.
        utilityBMonth = find(rootView, R.id.utility_b_month);
        utilityBService = find(rootView, R.id.utility_b_service);
        utilityBTariff = find(rootView, R.id.utility_b_tariff);
        utilityTilPreviousReadingC1 = find(rootView, R.id.utility_til_previous_reading_c1);
        utilityTilCurrentReadingC1 = find(rootView, R.id.utility_til_current_reading_c1);
        utilityTilPreviousReadingC2 = find(rootView, R.id.utility_til_previous_reading_c2);
        utilityTilCurrentReadingC2 = find(rootView, R.id.utility_til_current_reading_c2);
        utilityTilPreviousReadingC3 = find(rootView, R.id.utility_til_previous_reading_c3);
        utilityTilCurrentReadingC3 = find(rootView, R.id.utility_til_current_reading_c3);
        utilityTilPricePerUnit = find(rootView, R.id.utility_til_price_per_unit);
        utilityTilSumCoefficient = find(rootView, R.id.utility_til_sum_coefficient);
        utilityTilSum = find(rootView, R.id.utility_til_sum);
        utilityEtPreviousReadingC1 = find(rootView, R.id.utility_et_previous_reading_c1);
        utilityEtCurrentReadingC1 = find(rootView, R.id.utility_et_current_reading_c1);
        utilityEtPreviousReadingC2 = find(rootView, R.id.utility_et_previous_reading_c2);
        utilityEtCurrentReadingC2 = find(rootView, R.id.utility_et_current_reading_c2);
        utilityEtPreviousReadingC3 = find(rootView, R.id.utility_et_previous_reading_c3);
        utilityEtCurrentReadingC3 = find(rootView, R.id.utility_et_current_reading_c3);
        utilityEtPricePerUnit = find(rootView, R.id.utility_et_price_per_unit);
        utilityEtSumCoefficient = find(rootView, R.id.utility_et_sum_coefficient);
        utilityEtSum = find(rootView, R.id.utility_et_sum);
        utilityEtComment = find(rootView, R.id.utility_et_comment);
        utilityTvCurrency = find(rootView, R.id.utility_tv_currency);
        utilityTvUsed = find(rootView, R.id.utility_tv_used);
        utilityTvSum = find(rootView, R.id.utility_tv_sum);
        utilityTvSumDetail = find(rootView, R.id.utility_tv_sum_detail);
        utilityLlTendency = find(rootView, R.id.utility_ll_tendency);
        utilityIvTendency = find(rootView, R.id.utility_iv_tendency);
        utilityTvSumDiff = find(rootView, R.id.utility_tv_sum_diff);
        utilityCbPaid = find(rootView, R.id.utility_cb_paid);
        utilityBPaidDate = find(rootView, R.id.utility_b_paid_date);
        utilityTvNeedBackup = find(rootView, R.id.utility_tv_need_backup);
        utilityBSave = find(rootView, R.id.utility_b_save);
        utilityBDelete = find(rootView, R.id.utility_b_delete);
    }

    public static FragmentUtilityBinding bind(View view) {
        // The cast throws ClassCastException when the layout's root is not a CoordinatorLayout,
        // before any child is looked up.
        return new FragmentUtilityBinding((CoordinatorLayout) view);
    }

    /**
     * Generic, so one helper serves every view type; T comes from the field being assigned, and
     * the unchecked result is cast there.
     */
    private static <T extends View> T find(View root, int id) {
        // Searches the descendants of root for the id; root itself is not matched.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName gives the full name in package:id/name form, such as one ending in
            // id/utility_b_save, so the failure names the layout entry rather than a bare integer.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public CoordinatorLayout getRoot() {
        // Always the CoordinatorLayout given to bind, unchanged.
        return rootView;
    }
}
