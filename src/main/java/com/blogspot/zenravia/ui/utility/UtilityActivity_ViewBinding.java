/*
 * Connects a UtilityActivity to its layout with Butter Knife. The constructor binds the month,
 * year, service, tariff, paid and not-paid controls to both a field and a click handler, binds the
 * three pairs of previous and current reading inputs plus the sum, currency, comment and status
 * views as plain fields, and binds the save button to a click handler only. unbind reverses this
 * by removing every listener first and then nulling each view reference, before the base binding
 * is released.
 */
package com.blogspot.zenravia.ui.utility;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.base.BaseActivity_ViewBinding;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class UtilityActivity_ViewBinding extends BaseActivity_ViewBinding {
    private UtilityActivity target;
    private View saveView;

    public UtilityActivity_ViewBinding(UtilityActivity target) {
        // Searches from the window's decor view, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public UtilityActivity_ViewBinding(UtilityActivity target, View source) {
        // The base binding runs first, so the base activity's views are bound before this class's
        // own.
        super(target, source);
        this.target = target;

        View view;
        // A single lookup serves both the field and the listener: the view is found once, cast to
        // MaterialButton for the field, and then given the click handler; a missing id or wrong
        // type throws, naming the field and method.
        view = Utils.findRequiredView(source, R.id.b_month, "field 'vMonth' and method 'onMonthClick'");
        target.vMonth = Utils.castView(view, R.id.b_month, "field 'vMonth'", MaterialButton.class);
        // Debounced listeners drop rapid repeat taps, so a double tap calls onMonthClick once
        // instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMonthClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_year, "field 'vYear' and method 'onYearClick'");
        target.vYear = Utils.castView(view, R.id.b_year, "field 'vYear'", MaterialButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYearClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_service, "field 'vService' and method 'onServiceClick'");
        target.vService = Utils.castView(view, R.id.b_service, "field 'vService'", MaterialButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onServiceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_tariff, "field 'vTariff' and method 'onTariffClick'");
        target.vTariff = Utils.castView(view, R.id.b_tariff, "field 'vTariff'", MaterialButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTariffClick();
            }
        });
        // Readings come in three numbered pairs, each pair holding a previous and a current input
        // for the same entry.
        target.vPreviousReadingC1 = Utils.findRequiredViewAsType(source, R.id.et_previous_reading_c1, "field 'vPreviousReadingC1'", MaterialEditText.class);
        target.vCurrentReadingC1 = Utils.findRequiredViewAsType(source, R.id.et_current_reading_c1, "field 'vCurrentReadingC1'", MaterialEditText.class);
        target.vPreviousReadingC2 = Utils.findRequiredViewAsType(source, R.id.et_previous_reading_c2, "field 'vPreviousReadingC2'", MaterialEditText.class);
        target.vCurrentReadingC2 = Utils.findRequiredViewAsType(source, R.id.et_current_reading_c2, "field 'vCurrentReadingC2'", MaterialEditText.class);
        target.vPreviousReadingC3 = Utils.findRequiredViewAsType(source, R.id.et_previous_reading_c3, "field 'vPreviousReadingC3'", MaterialEditText.class);
        target.vCurrentReadingC3 = Utils.findRequiredViewAsType(source, R.id.et_current_reading_c3, "field 'vCurrentReadingC3'", MaterialEditText.class);
        target.vSumDetail = Utils.findRequiredViewAsType(source, R.id.tv_sum_detail, "field 'vSumDetail'", TextView.class);
        target.vSum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'vSum'", TextView.class);
        target.vSumReading = Utils.findRequiredViewAsType(source, R.id.et_sum, "field 'vSumReading'", MaterialEditText.class);
        target.vCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'vCurrency'", TextView.class);
        target.vComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
        target.vPaidTitle = Utils.findRequiredViewAsType(source, R.id.tv_paid_title, "field 'vPaidTitle'", TextView.class);
        // This control is cast to ImageView rather than MaterialButton, yet it receives clicks the
        // same way.
        view = Utils.findRequiredView(source, R.id.b_not_paid, "field 'vNotPaid' and method 'onNotPaidClick'");
        target.vNotPaid = Utils.castView(view, R.id.b_not_paid, "field 'vNotPaid'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNotPaidClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_paid, "field 'vPaid' and method 'onPaidClick'");
        target.vPaid = Utils.castView(view, R.id.b_paid, "field 'vPaid'", MaterialButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPaidClick();
            }
        });
        target.vNeedBackup = Utils.findRequiredViewAsType(source, R.id.utility_tv_need_backup, "field 'vNeedBackup'", TextView.class);
        // The save button has a handler but no field in the activity, so the view is kept in
        // saveView for unbind to reach.
        view = Utils.findRequiredView(source, R.id.b_save, "method 'onSaveClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        UtilityActivity target = this.target;
        // The null check makes a repeated unbind skip this block while still calling super.unbind.
        if (target != null) {
            this.target = null;
            // Listeners are removed through the activity's fields before those fields are nulled
            // below; reversing the order would leave nothing to detach them from.
            target.vMonth.setOnClickListener(null);
            target.vYear.setOnClickListener(null);
            target.vService.setOnClickListener(null);
            target.vTariff.setOnClickListener(null);
            target.vNotPaid.setOnClickListener(null);
            target.vPaid.setOnClickListener(null);
            // Handled apart from the others because this view is reachable only through saveView.
            saveView.setOnClickListener(null);
            saveView = null;

            target.vMonth = null;
            target.vYear = null;
            target.vService = null;
            target.vTariff = null;
            target.vPreviousReadingC1 = null;
            target.vCurrentReadingC1 = null;
            target.vPreviousReadingC2 = null;
            target.vCurrentReadingC2 = null;
            target.vPreviousReadingC3 = null;
            target.vCurrentReadingC3 = null;
            target.vSumDetail = null;
            target.vSum = null;
            target.vSumReading = null;
            target.vCurrency = null;
            target.vComment = null;
            target.vPaidTitle = null;
            target.vNotPaid = null;
            target.vPaid = null;
            target.vNeedBackup = null;
        }

        // Runs after this class's cleanup, so the base activity's views are released last.
        super.unbind();
    }
}
