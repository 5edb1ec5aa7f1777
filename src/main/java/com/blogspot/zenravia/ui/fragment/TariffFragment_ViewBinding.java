/*
 * Connects a TariffFragment to its inflated layout by filling its view fields in a form that has
 * three numbered levels, each in a T1 and a T2 variant. Interactive views also get listeners that
 * forward to the fragment's handlers. Type and subtype clicks and the save click are debounced.
 * Edits to the unit-measure text trigger a call, and each benefit checkbox reports its new checked
 * state. unbind clears every field the constructor set and detaches each listener, using the view
 * references and the watcher kept here.
 */
package com.blogspot.zenravia.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class TariffFragment_ViewBinding implements Unbinder {
    private TariffFragment target;

    /**
     * Views whose listeners must be removed in unbind; each is held as a plain View and cast back
     * to its widget type when detaching.
     */
    private View typeButton;
    private View subtypeButton;
    private View unitMeasureView;
    /**
     * Kept because removeTextChangedListener needs the exact watcher instance that was added.
     */
    private TextWatcher unitMeasureWatcher;
    private View benefit0T1CheckBox;
    private View benefit0T2CheckBox;
    private View benefit1T1CheckBox;
    private View benefit1T2CheckBox;
    private View benefit2T1CheckBox;
    private View benefit2T2CheckBox;
    private View saveButton;

    /**
     * Binding runs in layout order, and findRequiredView fails on a missing id; a failure partway
     * leaves the earlier fields filled and the earlier listeners attached.
     */
    public TariffFragment_ViewBinding(final TariffFragment target, View source) {
        this.target = target;

        target.vName = Utils.b(source, R.id.et_name, "field 'vName'", MaterialEditText.class);
        View view;
        // b_type is looked up once and used both for the vType field and the click listener, so
        // the field and the retained view are the same object.
        view = Utils.findRequiredView(source, R.id.b_type, "field 'vType' and method 'onTypeClick'");
        target.vType = Utils.c(view, R.id.b_type, "field 'vType'", MaterialButton.class);
        typeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTypeClick();
            }
        });
        target.vLayoutSubtype = Utils.b(source, R.id.ll_subtype, "field 'vLayoutSubtype'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.b_subtype, "field 'vSubtype' and method 'onSubtypeClick'");
        target.vSubtype = Utils.c(view, R.id.b_subtype, "field 'vSubtype'", MaterialButton.class);
        subtypeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubtypeClick();
            }
        });
        // The unit-measure field is looked up once and serves as both vUnitMeasure and the view
        // that gets the text watcher.
        view = Utils.findRequiredView(source, R.id.et_unit_measure, "field 'vUnitMeasure' and method 'onUnitMeasureTextChanged'");
        target.vUnitMeasure = Utils.c(view, R.id.et_unit_measure, "field 'vUnitMeasure'", MaterialEditText.class);
        unitMeasureView = view;
        // Only onTextChanged forwards; it fires for every change to the text, including setText
        // from code, so onUnitMeasureTextChanged also runs when the fragment fills this field
        // itself.
        unitMeasureWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onUnitMeasureTextChanged();
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(unitMeasureWatcher);
        // Level 0 begins the pattern repeated for levels 1 and 2: a layout, a price field, a
        // checkbox with a listener and a benefit text field, first for T1 then for T2; levels 1
        // and 2 also bind et_level fields.
        target.vLevel0LayoutT1 = Utils.b(source, R.id.ll_level_0_t1, "field 'vLevel0LayoutT1'", LinearLayout.class);
        target.vPrice0T1 = Utils.b(source, R.id.et_price_0_t1, "field 'vPrice0T1'", MaterialEditText.class);
        // The checkbox listener passes the new state p1 straight to the fragment; CompoundButton
        // calls it on taps and on setChecked from code whenever the state actually changes.
        view = Utils.findRequiredView(source, R.id.cb_benefit_0_t1, "field 'vBenefit0EnableT1' and method 'onCheckedBenefit0'");
        target.vBenefit0EnableT1 = Utils.c(view, R.id.cb_benefit_0_t1, "field 'vBenefit0EnableT1'", CheckBox.class);
        benefit0T1CheckBox = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedBenefit0(p1);
            }
        });
        target.vBenefit0T1 = Utils.b(source, R.id.et_benefit_0_t1, "field 'vBenefit0T1'", EditText.class);
        target.vLevel0LayoutT2 = Utils.b(source, R.id.ll_level_0_t2, "field 'vLevel0LayoutT2'", LinearLayout.class);
        target.vPrice0T2 = Utils.b(source, R.id.et_price_0_t2, "field 'vPrice0T2'", MaterialEditText.class);
        // T2 checkboxes call the T2-suffixed handler, while T1 checkboxes call the handler without
        // a suffix.
        view = Utils.findRequiredView(source, R.id.cb_benefit_0_t2, "field 'vBenefit0EnableT2' and method 'onCheckedBenefit0T2'");
        target.vBenefit0EnableT2 = Utils.c(view, R.id.cb_benefit_0_t2, "field 'vBenefit0EnableT2'", CheckBox.class);
        benefit0T2CheckBox = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedBenefit0T2(p1);
            }
        });
        target.vBenefit0T2 = Utils.b(source, R.id.et_benefit_0_t2, "field 'vBenefit0T2'", EditText.class);
        target.vLevel1T1 = Utils.b(source, R.id.et_level_1_t1, "field 'vLevel1T1'", MaterialEditText.class);
        target.vLevel1T2 = Utils.b(source, R.id.et_level_1_t2, "field 'vLevel1T2'", MaterialEditText.class);
        target.vLevel1LayoutT1 = Utils.b(source, R.id.ll_level_1_t1, "field 'vLevel1LayoutT1'", LinearLayout.class);
        target.vPrice1T1 = Utils.b(source, R.id.et_price_1_t1, "field 'vPrice1T1'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.cb_benefit_1_t1, "field 'vBenefit1EnableT1' and method 'onCheckedBenefit1'");
        target.vBenefit1EnableT1 = Utils.c(view, R.id.cb_benefit_1_t1, "field 'vBenefit1EnableT1'", CheckBox.class);
        benefit1T1CheckBox = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedBenefit1(p1);
            }
        });
        target.vBenefit1T1 = Utils.b(source, R.id.et_benefit_1_t1, "field 'vBenefit1T1'", EditText.class);
        target.vLevel1LayoutT2 = Utils.b(source, R.id.ll_level_1_t2, "field 'vLevel1LayoutT2'", LinearLayout.class);
        target.vPrice1T2 = Utils.b(source, R.id.et_price_1_t2, "field 'vPrice1T2'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.cb_benefit_1_t2, "field 'vBenefit1EnableT2' and method 'onCheckedBenefit1T2'");
        target.vBenefit1EnableT2 = Utils.c(view, R.id.cb_benefit_1_t2, "field 'vBenefit1EnableT2'", CheckBox.class);
        benefit1T2CheckBox = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedBenefit1T2(p1);
            }
        });
        target.vBenefit1T2 = Utils.b(source, R.id.et_benefit_1_t2, "field 'vBenefit1T2'", EditText.class);
        target.vLevel2T1 = Utils.b(source, R.id.et_level_2_t1, "field 'vLevel2T1'", MaterialEditText.class);
        target.vLevel2T2 = Utils.b(source, R.id.et_level_2_t2, "field 'vLevel2T2'", MaterialEditText.class);
        target.vLevel2LayoutT1 = Utils.b(source, R.id.ll_level_2_t1, "field 'vLevel2LayoutT1'", LinearLayout.class);
        target.vPrice2T1 = Utils.b(source, R.id.et_price_2_t1, "field 'vPrice2T1'", MaterialEditText.class);
        // The level 2 checkboxes call onCheckedBenefit3 and onCheckedBenefit3T2, so here the
        // handler's digit differs from the level digit in the ids.
        view = Utils.findRequiredView(source, R.id.cb_benefit_2_t1, "field 'vBenefit2EnableT1' and method 'onCheckedBenefit3'");
        target.vBenefit2EnableT1 = Utils.c(view, R.id.cb_benefit_2_t1, "field 'vBenefit2EnableT1'", CheckBox.class);
        benefit2T1CheckBox = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedBenefit3(p1);
            }
        });
        target.vBenefit2T1 = Utils.b(source, R.id.et_benefit_2_t1, "field 'vBenefit2T1'", EditText.class);
        target.vLevel2LayoutT2 = Utils.b(source, R.id.ll_level_2_t2, "field 'vLevel2LayoutT2'", LinearLayout.class);
        target.vPrice2T2 = Utils.b(source, R.id.et_price_2_t2, "field 'vPrice2T2'", MaterialEditText.class);
        view = Utils.findRequiredView(source, R.id.cb_benefit_2_t2, "field 'vBenefit2EnableT2' and method 'onCheckedBenefit3T2'");
        target.vBenefit2EnableT2 = Utils.c(view, R.id.cb_benefit_2_t2, "field 'vBenefit2EnableT2'", CheckBox.class);
        benefit2T2CheckBox = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedBenefit3T2(p1);
            }
        });
        target.vBenefit2T2 = Utils.b(source, R.id.et_benefit_2_t2, "field 'vBenefit2T2'", EditText.class);
        target.vComment = Utils.b(source, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
        // Save is a click target only; the fragment gets no field for it.
        view = Utils.findRequiredView(source, R.id.b_save, "method 'onSaveClick'");
        saveButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before this.target is cleared so its fields can still be
        // nulled below; a second unbind call would throw on the null local.
        TariffFragment target = this.target;
        this.target = null;

        // Every view field the constructor set is cleared here, so the fragment must not read any
        // of them after unbind.
        target.vName = null;
        target.vType = null;
        target.vLayoutSubtype = null;
        target.vSubtype = null;
        target.vUnitMeasure = null;
        target.vLevel0LayoutT1 = null;
        target.vPrice0T1 = null;
        target.vBenefit0EnableT1 = null;
        target.vBenefit0T1 = null;
        target.vLevel0LayoutT2 = null;
        target.vPrice0T2 = null;
        target.vBenefit0EnableT2 = null;
        target.vBenefit0T2 = null;
        target.vLevel1T1 = null;
        target.vLevel1T2 = null;
        target.vLevel1LayoutT1 = null;
        target.vPrice1T1 = null;
        target.vBenefit1EnableT1 = null;
        target.vBenefit1T1 = null;
        target.vLevel1LayoutT2 = null;
        target.vPrice1T2 = null;
        target.vBenefit1EnableT2 = null;
        target.vBenefit1T2 = null;
        target.vLevel2T1 = null;
        target.vLevel2T2 = null;
        target.vLevel2LayoutT1 = null;
        target.vPrice2T1 = null;
        target.vBenefit2EnableT1 = null;
        target.vBenefit2T1 = null;
        target.vLevel2LayoutT2 = null;
        target.vPrice2T2 = null;
        target.vBenefit2EnableT2 = null;
        target.vBenefit2T2 = null;
        target.vComment = null;

        typeButton.setOnClickListener(null);
        typeButton = null;
        subtypeButton.setOnClickListener(null);
        subtypeButton = null;
        ((TextView) unitMeasureView).removeTextChangedListener(unitMeasureWatcher);
        // The watcher reference is dropped only after the removal above has used it, since removal
        // matches the instance added in the constructor.
        unitMeasureWatcher = null;
        unitMeasureView = null;
        ((CompoundButton) benefit0T1CheckBox).setOnCheckedChangeListener(null);
        // Each checkbox follows the same order: clear the listener through a CompoundButton cast,
        // then drop the reference.
        benefit0T1CheckBox = null;
        ((CompoundButton) benefit0T2CheckBox).setOnCheckedChangeListener(null);
        benefit0T2CheckBox = null;
        ((CompoundButton) benefit1T1CheckBox).setOnCheckedChangeListener(null);
        benefit1T1CheckBox = null;
        ((CompoundButton) benefit1T2CheckBox).setOnCheckedChangeListener(null);
        benefit1T2CheckBox = null;
        ((CompoundButton) benefit2T1CheckBox).setOnCheckedChangeListener(null);
        benefit2T1CheckBox = null;
        ((CompoundButton) benefit2T2CheckBox).setOnCheckedChangeListener(null);
        benefit2T2CheckBox = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
