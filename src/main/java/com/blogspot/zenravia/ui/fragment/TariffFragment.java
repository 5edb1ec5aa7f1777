/*
 * Edits one Tariff through a form whose visible fields, required fields, labels and stored values
 * all depend on the tariff's integer type code. The tariff comes from a Bundle entry keyed by the
 * Tariff class name. fillForm copies it into the views when the view is created, and type and
 * subtype events and readFormIntoTariff later change that same instance in place. Each per-type
 * method uses switches whose cases fall through, so a richer code also handles the fields of
 * simpler ones (2 into 1 into 0, 12 into 11 into 10, 14 into 13). Codes 10 to 14 add a second set
 * of T2 fields beside the T1 set and are picked as subtypes of code 10. Saving runs validate, then
 * save, which stores the tariff through DataManager and returns it in the result Intent.
 */
package com.blogspot.zenravia.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.DataManager;
import com.blogspot.zenravia.model.entity.Tariff;
import com.blogspot.zenravia.model.event.SubtypeChangedEvent;
import com.blogspot.zenravia.model.event.TypeChangedEvent;
import com.blogspot.zenravia.model.event.TariffChangedEvent;
import com.blogspot.zenravia.util.PickerDialogs;
import com.blogspot.zenravia.util.AppVersion;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.crashlytics.android.a.m;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.math.BigDecimal;

import org.greenrobot.eventbus.Subscribe;

/**
 * ButterKnife binds every view field below from fragment_tariff, and the single mutable tariff
 * field is the state that all methods share. Fields ending in T1 and T2 form parallel first and
 * second sets. Each set has level 0, 1 and 2 rows, and each row has a threshold, a price and an
 * optional benefit.
 */
@Deprecated
public class TariffFragment extends BaseFragment {

    /**
     * Holds the subtype button. applyTypeVisibility shows it only for codes 10 to 14.
     */
    @BindView(R.id.layout_subtype)
    LinearLayout vLayoutSubtype;
    @BindView(R.id.name)
    MaterialEditText vName;
    @BindView(R.id.unit_measure)
    MaterialEditText vUnitMeasure;
    /**
     * Level-0 price for the first set. It is the only price field that every priced type requires;
     * type 3 neither shows nor requires it.
     */
    @BindView(R.id.price_0_t1)
    MaterialEditText vPrice0T1;
    /**
     * The second-set counterpart, used only by codes 10 to 14.
     */
    @BindView(R.id.price_0_t2)
    MaterialEditText vPrice0T2;
    /**
     * Rows that wrap a level's price and benefit; the level threshold fields such as vLevel1T1 are
     * toggled separately, so a row can be shown while its threshold is hidden.
     */
    @BindView(R.id.level_0_layout_t1)
    LinearLayout vLevel0LayoutT1;
    @BindView(R.id.level_0_layout_t2)
    LinearLayout vLevel0LayoutT2;
    /**
     * Threshold at which level 1 pricing starts; validate requires level 2 to be at least this
     * value.
     */
    @BindView(R.id.level1_t1)
    MaterialEditText vLevel1T1;
    @BindView(R.id.level1_t2)
    MaterialEditText vLevel1T2;
    @BindView(R.id.price_1_t1)
    MaterialEditText vPrice1T1;
    @BindView(R.id.price_1_t2)
    MaterialEditText vPrice1T2;
    @BindView(R.id.level_1_layout_t1)
    LinearLayout vLevel1LayoutT1;
    @BindView(R.id.level_1_layout_t2)
    LinearLayout vLevel1LayoutT2;
    @BindView(R.id.level_2_layout_t1)
    LinearLayout vLevel2LayoutT1;
    @BindView(R.id.level_2_layout_t2)
    LinearLayout vLevel2LayoutT2;
    @BindView(R.id.level2_t1)
    MaterialEditText vLevel2T1;
    @BindView(R.id.level2_t2)
    MaterialEditText vLevel2T2;
    @BindView(R.id.price_2_t1)
    MaterialEditText vPrice2T1;
    @BindView(R.id.price_2_t2)
    MaterialEditText vPrice2T2;
    /**
     * Each benefit amount is paired with a checkbox; the amount field is enabled only while its
     * box is checked, and readFormIntoTariff stores zero for an unchecked box.
     */
    @BindView(R.id.benefit_0_enable_t1)
    CheckBox vBenefit0EnableT1;
    @BindView(R.id.benefit_0_t1)
    EditText vBenefit0T1;
    @BindView(R.id.benefit_1_enable_t1)
    CheckBox vBenefit1EnableT1;
    @BindView(R.id.benefit_1_t1)
    EditText vBenefit1T1;
    @BindView(R.id.benefit_2_enable_t1)
    CheckBox vBenefit2EnableT1;
    @BindView(R.id.benefit_2_t1)
    EditText vBenefit2T1;

    @BindView(R.id.benefit_0_enable_t2)
    CheckBox vBenefit0EnableT2;
    @BindView(R.id.benefit_0_t2)
    EditText vBenefit0T2;
    @BindView(R.id.benefit_1_enable_t2)
    CheckBox vBenefit1EnableT2;
    @BindView(R.id.benefit_1_t2)
    EditText vBenefit1T2;
    @BindView(R.id.benefit_2_enable_t2)
    CheckBox vBenefit2EnableT2;
    @BindView(R.id.benefit_2_t2)
    EditText vBenefit2T2;

    /**
     * Shows the name of the main type; for codes 10 to 14 it shows the name of code 10 and
     * vSubtype shows the specific subtype.
     */
    @BindView(R.id.type)
    MaterialButton vType;
    @BindView(R.id.subtype)
    MaterialButton vSubtype;

    @BindView(R.id.comment)
    MaterialEditText vComment;

    /**
     * The tariff being edited: set once from the Bundle and then mutated in place by events and by
     * readFormIntoTariff, so the object stored on save and sent back is this same instance.
     */
    private Tariff tariff;

    /**
     * Inflates fragment_tariff with attachToRoot false, so the returned view is not added to
     * container here.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tariff, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // This must yield a tariff before the view method below runs, because fillForm,
        // updateHints and applyTypeVisibility all dereference it without a null check.
        tariff = (Tariff) m().getSerializable(Tariff.class.getName());
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // fillForm runs before updateHints because for a saved tariff it writes the unit text that
        // the price labels embed; running hints first would label prices with the generic unit.
        fillForm();
        updateHints();
        applyTypeVisibility();
    }

    /**
     * Sets every view's visibility in each listed case, so a type change fully replaces the
     * previous layout. Level 0 T2 appears only for 10 to 14; level 1 for 1, 2 and 11 to 14; level
     * 2 for 2, 12 and 14. Codes without a case, such as 7 or 8, leave the views as they were.
     */
    private void applyTypeVisibility() {
        switch (tariff.getType()){
            case 0:
                vLayoutSubtype.setVisibility(View.GONE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.GONE);

                vLevel1T1.setVisibility(View.GONE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.GONE);
                vLevel1LayoutT2.setVisibility(View.GONE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            case 1:
                vLayoutSubtype.setVisibility(View.GONE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.GONE);

                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.GONE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            case 2:
                vLayoutSubtype.setVisibility(View.GONE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.GONE);

                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.GONE);

                vLevel2T1.setVisibility(View.VISIBLE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.VISIBLE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            // Type 3 hides the unit and every price row, leaving only the name, type and comment
            // to edit.
            case 3:
                vLayoutSubtype.setVisibility(View.GONE);
                vUnitMeasure.setVisibility(View.GONE);

                vLevel0LayoutT1.setVisibility(View.GONE);
                vLevel0LayoutT2.setVisibility(View.GONE);

                vLevel1T1.setVisibility(View.GONE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.GONE);
                vLevel1LayoutT2.setVisibility(View.GONE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            // Type 4 keeps the level-0 price but hides the unit; validate and updateHints match
            // this by not requiring a unit and labelling the price as a total cost.
            case 4:
                vLayoutSubtype.setVisibility(View.GONE);
                vUnitMeasure.setVisibility(View.GONE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.GONE);

                vLevel1T1.setVisibility(View.GONE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.GONE);
                vLevel1LayoutT2.setVisibility(View.GONE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            case 5:
                vLayoutSubtype.setVisibility(View.GONE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.GONE);

                vLevel1T1.setVisibility(View.GONE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.GONE);
                vLevel1LayoutT2.setVisibility(View.GONE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            case 6:
                vLayoutSubtype.setVisibility(View.GONE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.GONE);

                vLevel1T1.setVisibility(View.GONE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.GONE);
                vLevel1LayoutT2.setVisibility(View.GONE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            case 9:
                vLayoutSubtype.setVisibility(View.GONE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.GONE);

                vLevel1T1.setVisibility(View.GONE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.GONE);
                vLevel1LayoutT2.setVisibility(View.GONE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            case 10:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);

                vLevel1T1.setVisibility(View.GONE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.GONE);
                vLevel1LayoutT2.setVisibility(View.GONE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            case 11:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);

                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1T2.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            case 12:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);

                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1T2.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);

                vLevel2T1.setVisibility(View.VISIBLE);
                vLevel2T2.setVisibility(View.VISIBLE);
                vLevel2LayoutT1.setVisibility(View.VISIBLE);
                vLevel2LayoutT2.setVisibility(View.VISIBLE);
                break;
            // For 13 and 14 the T2 rows are shown but the T2 thresholds stay hidden, so the second
            // set uses prices only while the first set's thresholds apply to both.
            case 13:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);

                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);

                vLevel2T1.setVisibility(View.GONE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.GONE);
                vLevel2LayoutT2.setVisibility(View.GONE);
                break;
            case 14:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);

                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);

                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1T2.setVisibility(View.GONE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);

                vLevel2T1.setVisibility(View.VISIBLE);
                vLevel2T2.setVisibility(View.GONE);
                vLevel2LayoutT1.setVisibility(View.VISIBLE);
                vLevel2LayoutT2.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Marks every empty required field with an error instead of stopping at the first, so the user
     * sees all problems at once; it returns false if any check failed. The name is required for
     * every type, so codes with no case, such as 3, check the name alone.
     */
    public boolean validate(){
        boolean valid = true;

        if(vName.getText().length() == 0){
            vName.setError(a(R.string.error_required_field));
            valid = false;
        }

        // Cases fall through: a richer type also checks the fields of the simpler types below it
        switch (tariff.getType()){
            // Worked trace for type 2: level 2 and price 2 are checked here, then control falls
            // into case 1 for level 1 and price 1, then into case 0 for the unit and level-0 price
            // before the break.
            case 2:
                if(vLevel2T1.length() == 0){
                    vLevel2T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice2T1.length() == 0){
                    vPrice2T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                // Prefixing "0" turns empty text into "0" and leaves a number's value unchanged,
                // e.g. "150" becomes "0150", which is 150. Level 1 = 200 and level 2 = 100 compare
                // as -1 and put the error on the level 1 field; equal levels pass. The field must
                // hold an unsigned decimal, since "-5" becomes "0-5", which the BigDecimal
                // constructor rejects with NumberFormatException.
                if(new BigDecimal("0" + vLevel2T1.getText().toString())
                        .compareTo(new BigDecimal("0" + vLevel1T1.getText().toString())) < 0){
                    vLevel1T1.setError(a(R.string.error_level_difference));
                    valid = false;
                }
            case 1:
                if(vLevel1T1.length() == 0){
                    vLevel1T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice1T1.length() == 0){
                    vPrice1T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
            case 0:
            case 6:
            case 9:
                if(vUnitMeasure.length() == 0){
                    vUnitMeasure.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice0T1.length() == 0){
                    vPrice0T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                break;
            // Type 4 requires only the level-0 price because its unit field is hidden.
            case 4:
                if(vPrice0T1.length() == 0){
                    vPrice0T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                break;
            // Type 5 checks the same two fields as case 0 but has its own case, so no other group
            // falls into it.
            case 5:
                if(vUnitMeasure.length() == 0){
                    vUnitMeasure.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice0T1.length() == 0){
                    vPrice0T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                break;
            // Type 12 checks both sets: both level 2 thresholds and prices, the level order in
            // each set separately, then falls into 11 and 10.
            case 12:
                if(vLevel2T1.length() == 0){
                    vLevel2T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vLevel2T2.length() == 0){
                    vLevel2T2.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice2T1.length() == 0){
                    vPrice2T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice2T2.length() == 0){
                    vPrice2T2.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(new BigDecimal("0" + vLevel2T1.getText().toString())
                        .compareTo(new BigDecimal("0" + vLevel1T1.getText().toString())) < 0){
                    vLevel1T1.setError(a(R.string.error_level_difference));
                    valid = false;
                }
                if(new BigDecimal("0" + vLevel2T2.getText().toString())
                        .compareTo(new BigDecimal("0" + vLevel1T2.getText().toString())) < 0){
                    vLevel1T2.setError(a(R.string.error_level_difference));
                    valid = false;
                }
            // Type 11 needs level 1 thresholds and prices for both sets, then case 10 adds the
            // unit and both level-0 prices.
            case 11:
                if(vLevel1T1.length() == 0){
                    vLevel1T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vLevel1T2.length() == 0){
                    vLevel1T2.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice1T1.length() == 0){
                    vPrice1T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice1T2.length() == 0){
                    vPrice1T2.setError(a(R.string.error_required_field));
                    valid = false;
                }
            case 10:
                if(vUnitMeasure.length() == 0){
                    vUnitMeasure.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice0T1.length() == 0){
                    vPrice0T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice0T2.length() == 0){
                    vPrice0T2.setError(a(R.string.error_required_field));
                    valid = false;
                }
                break;
            // Type 14 checks only the first-set level 2 threshold, because the T2 thresholds are
            // hidden for this type, yet requires both level 2 prices before falling into 13.
            case 14:
                if(vLevel2T1.length() == 0){
                    vLevel2T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice2T1.length() == 0){
                    vPrice2T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice2T2.length() == 0){
                    vPrice2T2.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(new BigDecimal("0" + vLevel2T1.getText().toString())
                        .compareTo(new BigDecimal("0" + vLevel1T1.getText().toString())) < 0){
                    vLevel1T1.setError(a(R.string.error_level_difference));
                    valid = false;
                }
            // Type 13 requires the shared level 1 threshold from the first set but level 0 and
            // level 1 prices for both sets.
            case 13:
                if(vUnitMeasure.length() == 0){
                    vUnitMeasure.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice0T1.length() == 0){
                    vPrice0T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice0T2.length() == 0){
                    vPrice0T2.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vLevel1T1.length() == 0){
                    vLevel1T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice1T1.length() == 0){
                    vPrice1T1.setError(a(R.string.error_required_field));
                    valid = false;
                }
                if(vPrice1T2.length() == 0){
                    vPrice1T2.setError(a(R.string.error_required_field));
                    valid = false;
                }
                break;
            default:
                break;
        }

        return valid;
    }

    /**
     * Copies form text into the shared tariff and returns that same instance, so calling it twice
     * writes identical values. Fields outside the chosen type's case chain are not written and
     * keep whatever the tariff already held. The name and unit are stored as typed; only the
     * comment is trimmed.
     */
    private Tariff readFormIntoTariff(){
        tariff.setName(vName.getText().toString());
        tariff.setUnitMeasure(vUnitMeasure.getText().toString());
        tariff.setComment(vComment.getText().toString().trim());

        // Cases fall through: a richer type also stores the fields of the simpler types below it
        switch (tariff.getType()){
            // Numbers use the same "0" prefix as validate, so an empty field is stored as zero.
            case 2:
                tariff.setLevel2T1(new BigDecimal("0" + vLevel2T1.getText().toString()));
                tariff.setPrice2T1(new BigDecimal("0" + vPrice2T1.getText().toString()));

                // An unchecked benefit is stored as zero and a checked but empty one also becomes
                // zero ("0" + "" is "0"); e.g. a checked "12.5" becomes "012.5", stored as 12.5.
                tariff.setBenefit2T1(vBenefit2EnableT1.isChecked() ? new BigDecimal("0" + vBenefit2T1.getText()) : BigDecimal.ZERO);

            case 1:
                tariff.setLevel1T1(new BigDecimal("0" + vLevel1T1.getText().toString()));
                tariff.setPrice1T1(new BigDecimal("0" + vPrice1T1.getText().toString()));

                tariff.setBenefit1T1(vBenefit1EnableT1.isChecked() ? new BigDecimal("0" + vBenefit1T1.getText()) : BigDecimal.ZERO);

            // Types 4 and 5 share this group here, unlike in validate, because each of them stores
            // only the level-0 price and benefit.
            case 0:
            case 4:
            case 5:
            case 6:
            case 9:
                tariff.setPrice0T1(new BigDecimal("0" + vPrice0T1.getText().toString()));

                tariff.setBenefit0T1(vBenefit0EnableT1.isChecked() ? new BigDecimal("0" + vBenefit0T1.getText()) : BigDecimal.ZERO);
                break;

            // Type 12 stores both sets at every level, falling through 11 into 10, which stores
            // the level-0 prices and benefits.
            case 12:
                tariff.setLevel2T1(new BigDecimal("0" + vLevel2T1.getText().toString()));
                tariff.setLevel2T2(new BigDecimal("0" + vLevel2T2.getText().toString()));

                tariff.setPrice2T1(new BigDecimal("0" + vPrice2T1.getText().toString()));
                tariff.setPrice2T2(new BigDecimal("0" + vPrice2T2.getText().toString()));

                tariff.setBenefit2T1(vBenefit2EnableT1.isChecked() ? new BigDecimal("0" + vBenefit2T1.getText()) : BigDecimal.ZERO);
                tariff.setBenefit2T2(vBenefit2EnableT2.isChecked() ? new BigDecimal("0" + vBenefit2T2.getText()) : BigDecimal.ZERO);

            case 11:
                tariff.setLevel1T1(new BigDecimal("0" + vLevel1T1.getText().toString()));
                tariff.setLevel1T2(new BigDecimal("0" + vLevel1T2.getText().toString()));

                tariff.setPrice1T1(new BigDecimal("0" + vPrice1T1.getText().toString()));
                tariff.setPrice1T2(new BigDecimal("0" + vPrice1T2.getText().toString()));

                tariff.setBenefit1T1(vBenefit1EnableT1.isChecked() ? new BigDecimal("0" + vBenefit1T1.getText()) : BigDecimal.ZERO);
                tariff.setBenefit1T2(vBenefit1EnableT2.isChecked() ? new BigDecimal("0" + vBenefit1T2.getText()) : BigDecimal.ZERO);

            case 10:
                tariff.setPrice0T1(new BigDecimal("0" + vPrice0T1.getText().toString()));
                tariff.setPrice0T2(new BigDecimal("0" + vPrice0T2.getText().toString()));

                tariff.setBenefit0T1(vBenefit0EnableT1.isChecked() ? new BigDecimal("0" + vBenefit0T1.getText()) : BigDecimal.ZERO);
                tariff.setBenefit0T2(vBenefit0EnableT2.isChecked() ? new BigDecimal("0" + vBenefit0T2.getText()) : BigDecimal.ZERO);
                break;

            // Type 14 stores only the first-set level 2 threshold and both level 2 prices and
            // benefits, then case 13 stores level 0 and level 1 for both sets, with the single
            // shared level 1 threshold.
            case 14:
                tariff.setLevel2T1(new BigDecimal("0" + vLevel2T1.getText().toString()));

                tariff.setPrice2T1(new BigDecimal("0" + vPrice2T1.getText().toString()));
                tariff.setPrice2T2(new BigDecimal("0" + vPrice2T2.getText().toString()));

                tariff.setBenefit2T1(vBenefit2EnableT1.isChecked() ? new BigDecimal("0" + vBenefit2T1.getText()) : BigDecimal.ZERO);
                tariff.setBenefit2T2(vBenefit2EnableT2.isChecked() ? new BigDecimal("0" + vBenefit2T2.getText()) : BigDecimal.ZERO);

            case 13:
                tariff.setPrice0T1(new BigDecimal("0" + vPrice0T1.getText().toString()));
                tariff.setPrice0T2(new BigDecimal("0" + vPrice0T2.getText().toString()));

                tariff.setBenefit0T1(vBenefit0EnableT1.isChecked() ? new BigDecimal("0" + vBenefit0T1.getText()) : BigDecimal.ZERO);
                tariff.setBenefit0T2(vBenefit0EnableT2.isChecked() ? new BigDecimal("0" + vBenefit0T2.getText()) : BigDecimal.ZERO);

                tariff.setLevel1T1(new BigDecimal("0" + vLevel1T1.getText().toString()));

                tariff.setPrice1T1(new BigDecimal("0" + vPrice1T1.getText().toString()));
                tariff.setPrice1T2(new BigDecimal("0" + vPrice1T2.getText().toString()));

                tariff.setBenefit1T1(vBenefit1EnableT1.isChecked() ? new BigDecimal("0" + vBenefit1T1.getText()) : BigDecimal.ZERO);
                tariff.setBenefit1T2(vBenefit1EnableT2.isChecked() ? new BigDecimal("0" + vBenefit1T2.getText()) : BigDecimal.ZERO);
                break;
            default:
                break;
        }
        return tariff;
    }

    /**
     * Writes the tariff into the views: the type labels first, then the numeric fields for the
     * type's case chain, and finally the name, unit and comment for a saved tariff. The name step
     * is last, so its focus request comes after the benefit checkbox handlers that setChecked may
     * trigger, and the name field ends up focused.
     */
    private void fillForm() {
        if (tariff.getType() != 10 && tariff.getType() != 11 && tariff.getType() != 12
                && tariff.getType() != 13 && tariff.getType() != 14) {
            // Each label is looked up with the type code and the string array of main type names.
            vType.setText(AppVersion.getTypeName(tariff.getType(), q().getStringArray(R.array.tariff_types)));
        } else {
            // Types 10..14 are subtypes shown under the common type 10
            vType.setText(AppVersion.getTypeName(10, q().getStringArray(R.array.tariff_types)));
            vSubtype.setText(AppVersion.getTypeName(tariff.getType(), q().getStringArray(R.array.tariff_type_10_subtypes)));
        }
        // Thresholds and the prices of codes 10 to 14 are written even when zero, while benefits
        // are shown only when positive; setChecked(true) also runs the matching OnCheckedChanged
        // handler, which enables the amount field.
        switch (tariff.getType()) {
            case 2:
                vLevel2T1.setText(String.valueOf(tariff.getLevel2T1()));
                vPrice2T1.setText(String.valueOf(tariff.getPrice2T1()));
                if (tariff.getBenefit2T1().signum() > 0) {
                    vBenefit2EnableT1.setChecked(true);
                    vBenefit2T1.setText(String.valueOf(tariff.getBenefit2T1()));
                }

            case 1:
                vLevel1T1.setText(String.valueOf(tariff.getLevel1T1()));
                vPrice1T1.setText(String.valueOf(tariff.getPrice1T1()));
                if (tariff.getBenefit1T1().signum() > 0) {
                    vBenefit1EnableT1.setChecked(true);
                    vBenefit1T1.setText(String.valueOf(tariff.getBenefit1T1()));
                }

            case 0:
            case 4:
            case 5:
            case 6:
            case 9:
                // For the simpler types a zero level-0 price is not written, so the field stays
                // empty and shows its hint instead of "0".
                if (tariff.getPrice0T1().signum() > 0) {
                    vPrice0T1.setText(String.valueOf(tariff.getPrice0T1()));
                }
                if (tariff.getBenefit0T1().signum() > 0) {
                    vBenefit0EnableT1.setChecked(true);
                    vBenefit0T1.setText(String.valueOf(tariff.getBenefit0T1()));
                }
                break;

            case 12:
                vLevel2T1.setText(String.valueOf(tariff.getLevel2T1()));
                vLevel2T2.setText(String.valueOf(tariff.getLevel2T2()));

                vPrice2T1.setText(String.valueOf(tariff.getPrice2T1()));
                vPrice2T2.setText(String.valueOf(tariff.getPrice2T2()));

                if (tariff.getBenefit2T1().signum() > 0) {
                    vBenefit2EnableT1.setChecked(true);
                    vBenefit2T1.setText(String.valueOf(tariff.getBenefit2T1()));
                }
                if (tariff.getBenefit2T2().signum() > 0) {
                    vBenefit2EnableT2.setChecked(true);
                    vBenefit2T2.setText(String.valueOf(tariff.getBenefit2T2()));
                }

            case 11:
                vLevel1T1.setText(String.valueOf(tariff.getLevel1T1()));
                vLevel1T2.setText(String.valueOf(tariff.getLevel1T2()));

                vPrice1T1.setText(String.valueOf(tariff.getPrice1T1()));
                vPrice1T2.setText(String.valueOf(tariff.getPrice1T2()));

                if (tariff.getBenefit1T1().signum() > 0) {
                    vBenefit1EnableT1.setChecked(true);
                    vBenefit1T1.setText(String.valueOf(tariff.getBenefit1T1()));
                }
                if (tariff.getBenefit1T2().signum() > 0) {
                    vBenefit1EnableT2.setChecked(true);
                    vBenefit1T2.setText(String.valueOf(tariff.getBenefit1T2()));
                }

            case 10:
                vPrice0T1.setText(String.valueOf(tariff.getPrice0T1()));
                vPrice0T2.setText(String.valueOf(tariff.getPrice0T2()));

                if (tariff.getBenefit0T1().signum() > 0) {
                    vBenefit0EnableT1.setChecked(true);
                    vBenefit0T1.setText(String.valueOf(tariff.getBenefit0T1()));
                }
                if (tariff.getBenefit0T2().signum() > 0) {
                    vBenefit0EnableT2.setChecked(true);
                    vBenefit0T2.setText(String.valueOf(tariff.getBenefit0T2()));
                }
                break;
            // Mirrors the readFormIntoTariff chain for 14 and 13: only the first-set thresholds
            // are filled, because the T2 thresholds are hidden for these types.
            case 14:
                vLevel2T1.setText(String.valueOf(tariff.getLevel2T1()));

                vPrice2T1.setText(String.valueOf(tariff.getPrice2T1()));
                vPrice2T2.setText(String.valueOf(tariff.getPrice2T2()));

                if (tariff.getBenefit2T1().signum() > 0) {
                    vBenefit2EnableT1.setChecked(true);
                    vBenefit2T1.setText(String.valueOf(tariff.getBenefit2T1()));
                }
                if (tariff.getBenefit2T2().signum() > 0) {
                    vBenefit2EnableT2.setChecked(true);
                    vBenefit2T2.setText(String.valueOf(tariff.getBenefit2T2()));
                }

            case 13:
                vLevel1T1.setText(String.valueOf(tariff.getLevel1T1()));

                vPrice1T1.setText(String.valueOf(tariff.getPrice1T1()));
                vPrice1T2.setText(String.valueOf(tariff.getPrice1T2()));

                if (tariff.getBenefit1T1().signum() > 0) {
                    vBenefit1EnableT1.setChecked(true);
                    vBenefit1T1.setText(String.valueOf(tariff.getBenefit1T1()));
                }
                if (tariff.getBenefit1T2().signum() > 0) {
                    vBenefit1EnableT2.setChecked(true);
                    vBenefit1T2.setText(String.valueOf(tariff.getBenefit1T2()));
                }

                vPrice0T1.setText(String.valueOf(tariff.getPrice0T1()));
                vPrice0T2.setText(String.valueOf(tariff.getPrice0T2()));

                if (tariff.getBenefit0T1().signum() > 0) {
                    vBenefit0EnableT1.setChecked(true);
                    vBenefit0T1.setText(String.valueOf(tariff.getBenefit0T1()));
                }
                if (tariff.getBenefit0T2().signum() > 0) {
                    vBenefit0EnableT2.setChecked(true);
                    vBenefit0T2.setText(String.valueOf(tariff.getBenefit0T2()));
                }
                break;
            default:
                break;
        }

        // An id of -1 marks a tariff that has not been saved yet
        if (tariff.getId() != -1) {
            // The cursor is placed after the last character so further typing appends to the
            // existing name.
            vName.setText(tariff.getName());
            vName.requestFocus();
            vName.setSelection(tariff.getName().length());
            vUnitMeasure.setText(tariff.getUnitMeasure());
            vComment.setText(tariff.getComment());
        }
    }

    /**
     * Builds three price labels from the unit text, or from the R.string.unit resource when the
     * unit field is empty. The plain label is used for single-set types, and the T1 and T2
     * variants for codes 10 to 14. Each chosen field gets the same text as both its hint and its
     * floating label. Codes with no case, such as 3, get no labels.
     */
    private void updateHints(){
        String unit1;

        unit1 =  a(R.string.cost_for_unit,
                vUnitMeasure.length() == 0 ?
                        a(R.string.unit) :
                        vUnitMeasure.getText().toString());

        String unit1_t1;
        String unit1_t2;

        unit1_t1 =  a(R.string.cost_for_unit_t1,
                vUnitMeasure.length() == 0 ?
                        a(R.string.unit) :
                        vUnitMeasure.getText().toString());

        unit1_t2 =  a(R.string.cost_for_unit_t2,
                vUnitMeasure.length() == 0 ?
                        a(R.string.unit) :
                        vUnitMeasure.getText().toString());

        switch (tariff.getType()){
            // Type 2 labels level 2 and falls through to label level 1 and level 0, the same chain
            // that validate and readFormIntoTariff follow.
            case 2:
                vPrice2T1.setHint(unit1);
                vPrice2T1.setFloatingLabelText(unit1);

                vLevel2T1.setHint(a(R.string.level2));
                vLevel2T1.setFloatingLabelText(a(R.string.level2));
            case 1:
                vPrice1T1.setHint(unit1);
                vPrice1T1.setFloatingLabelText(unit1);

                vLevel1T1.setHint(a(R.string.level1));
                vLevel1T1.setFloatingLabelText(a(R.string.level1));
            case 0:
            case 6:
            case 9:
                vPrice0T1.setHint(unit1);
                vPrice0T1.setFloatingLabelText(unit1);
                break;
            // Types 4 and 5 label the level-0 price as a total cost instead of a per-unit cost,
            // even though type 5 shows a unit field.
            case 4:
                vPrice0T1.setHint(a(R.string.cost_total));
                vPrice0T1.setFloatingLabelText(a(R.string.cost_total));
                break;
            case 5:
                vPrice0T1.setHint(a(R.string.cost_total));
                vPrice0T1.setFloatingLabelText(a(R.string.cost_total));
                break;
            // For 12 and 11 each set's thresholds get their own T1 or T2 label, unlike 13 and 14
            // below, where the single visible threshold keeps the plain level label.
            case 12:
                vLevel2T1.setHint(a(R.string.level2_t1));
                vLevel2T1.setFloatingLabelText(a(R.string.level2_t1));

                vLevel2T2.setHint(a(R.string.level2_t2));
                vLevel2T2.setFloatingLabelText(a(R.string.level2_t2));

                vPrice2T1.setHint(unit1_t1);
                vPrice2T1.setFloatingLabelText(unit1_t1);

                vPrice2T2.setHint(unit1_t2);
                vPrice2T2.setFloatingLabelText(unit1_t2);
            case 11:
                vLevel1T1.setHint(a(R.string.level1_t1));
                vLevel1T1.setFloatingLabelText(a(R.string.level1_t1));

                vLevel1T2.setHint(a(R.string.level1_t2));
                vLevel1T2.setFloatingLabelText(a(R.string.level1_t2));

                vPrice1T1.setHint(unit1_t1);
                vPrice1T1.setFloatingLabelText(unit1_t1);

                vPrice1T2.setHint(unit1_t2);
                vPrice1T2.setFloatingLabelText(unit1_t2);
            case 10:
                vPrice0T1.setHint(unit1_t1);
                vPrice0T1.setFloatingLabelText(unit1_t1);

                vPrice0T2.setHint(unit1_t2);
                vPrice0T2.setFloatingLabelText(unit1_t2);
                break;
            case 14:
                vPrice2T1.setHint(unit1_t1);
                vPrice2T1.setFloatingLabelText(unit1_t1);

                vPrice2T2.setHint(unit1_t2);
                vPrice2T2.setFloatingLabelText(unit1_t2);

                vLevel2T1.setHint(a(R.string.level2));
                vLevel2T1.setFloatingLabelText(a(R.string.level2));
            case 13:
                vPrice0T1.setHint(unit1_t1);
                vPrice0T1.setFloatingLabelText(unit1_t1);

                vPrice0T2.setHint(unit1_t2);
                vPrice0T2.setFloatingLabelText(unit1_t2);

                vLevel1T1.setHint(a(R.string.level1));
                vLevel1T1.setFloatingLabelText(a(R.string.level1));

                vPrice1T1.setHint(unit1_t1);
                vPrice1T1.setFloatingLabelText(unit1_t1);

                vPrice1T2.setHint(unit1_t2);
                vPrice1T2.setFloatingLabelText(unit1_t2);
                break;
            default:
                break;
        }
    }

    /**
     * Nothing is read into the tariff or saved unless every required field passed, so a failed
     * check leaves the tariff unchanged.
     */
    @OnClick(R.id.save)
    public void onSaveClick(){
        if(validate()){
            save();
        }
    }

    public void save(){

        // The first readFormIntoTariff call only produces the logged text, but it already writes
        // the form into the tariff; the second call writes the same values again before saving.
        DebugLog.log(" vTariff " + readFormIntoTariff());

        DataManager.getInstance().saveTariff(readFormIntoTariff());
        // The event wraps the same instance that was just saved and that the result Intent will
        // carry.
        org.greenrobot.eventbus.c.a().d(new TariffChangedEvent(tariff));

        // Only when this check returns true, a record labelled "Tariff" is built with the number
        // of tariffs DataManager returns and the tariff type, both as strings.
        if(a.a.a.a.c.j()){
            com.crashlytics.android.a.b.c().a(new m("Tariff")
                    .a("total", String.valueOf(DataManager.getInstance().getTariffs().size()))
                    .a("type", String.valueOf(tariff.getType())));
        }

        // The tariff goes back under the same class-name key used to read it from the Bundle, with
        // RESULT_OK, before finish is called.
        Intent intent = new Intent();
        intent.putExtra(Tariff.class.getName(), tariff);
        p().setResult(Activity.RESULT_OK, intent);
        p().finish();
    }

    /**
     * Runs on every edit of the unit field, so price labels follow the text as it is typed, e.g.
     * entering "kWh" replaces the generic unit in each label.
     */
    @OnTextChanged(R.id.unit_measure)
    void onUnitMeasureTextChanged(){
        updateHints();
    }

    //========== BUTTONS ==========
    @OnClick(R.id.type)
    public void onTypeClick() {
        // The text colour is reset from the selector before the type picker opens with the current
        // type code.
        vType.setTextColor(q().getColorStateList(R.color.text_black_selector));

        PickerDialogs.showTypePicker(r(), tariff.getType());
    }

    @OnClick(R.id.subtype)
    public void onSubtypeClick(){
        // Passes the current code, which for subtypes is one of 10 to 14.
        PickerDialogs.showSubtypePicker(r(), tariff.getType());
    }

    /**
     * The amount field is enabled only while its box is checked; on checking, focus and the cursor
     * move to the end of the existing amount so the user can edit it at once. The five handlers
     * below apply the same rule to the other boxes.
     */
    @OnCheckedChanged(R.id.benefit_0_enable_t1)
    void onCheckedBenefit0(boolean isChecked){
        vBenefit0T1.setEnabled(isChecked);

        if(isChecked) {
            vBenefit0T1.requestFocus();
            vBenefit0T1.setSelection(vBenefit0T1.length());
        }
    }

    @OnCheckedChanged(R.id.benefit_1_enable_t1)
    void onCheckedBenefit1(boolean isChecked){
        vBenefit1T1.setEnabled(isChecked);

        if(isChecked) {
            vBenefit1T1.requestFocus();
            vBenefit1T1.setSelection(vBenefit1T1.length());
        }
    }

    /**
     * Handles the level 2 first-set box despite its name.
     */
    @OnCheckedChanged(R.id.benefit_2_enable_t1)
    void onCheckedBenefit3(boolean isChecked){
        vBenefit2T1.setEnabled(isChecked);

        if(isChecked) {
            vBenefit2T1.requestFocus();
            vBenefit2T1.setSelection(vBenefit2T1.length());
        }
    }

    @OnCheckedChanged(R.id.benefit_0_enable_t2)
    void onCheckedBenefit0T2(boolean isChecked){
        vBenefit0T2.setEnabled(isChecked);

        if(isChecked) {
            vBenefit0T2.requestFocus();
            vBenefit0T2.setSelection(vBenefit0T2.length());
        }
    }

    @OnCheckedChanged(R.id.benefit_1_enable_t2)
    void onCheckedBenefit1T2(boolean isChecked){
        vBenefit1T2.setEnabled(isChecked);

        if(isChecked) {
            vBenefit1T2.requestFocus();
            vBenefit1T2.setSelection(vBenefit1T2.length());
        }
    }

    @OnCheckedChanged(R.id.benefit_2_enable_t2)
    void onCheckedBenefit3T2(boolean isChecked){
        vBenefit2T2.setEnabled(isChecked);

        if(isChecked) {
            vBenefit2T2.requestFocus();
            vBenefit2T2.setSelection(vBenefit2T2.length());
        }
    }


    /**
     * The main type picked by the user replaces the tariff's code in place. Values already typed
     * stay in the fields and are saved only if the new type's case chain reads them. For code 10
     * the subtype label also shows the name for code 10, the first subtype.
     */
    @Subscribe
    public void onEvent(TypeChangedEvent event){
        tariff.setType(event.type);

        vType.setText(AppVersion.getTypeName(event.type, q().getStringArray(R.array.tariff_types)));

        if(event.type == 10){
            vSubtype.setText(AppVersion.getTypeName(event.type, q().getStringArray(R.array.tariff_type_10_subtypes)));
        }

        updateHints();
        applyTypeVisibility();
    }

    @Subscribe
    public void onEvent(SubtypeChangedEvent event){
        tariff.setType(event.type);

        // Only subtype codes 10 to 14 update the subtype label; any other code still changes the
        // tariff type, hints and visibility.
        if(event.type == 10
                || event.type == 11
                || event.type == 12
                || event.type == 13
                || event.type == 14){
            vSubtype.setText(AppVersion.getTypeName(event.type, q().getStringArray(R.array.tariff_type_10_subtypes)));
        }

        updateHints();
        applyTypeVisibility();
    }
}
