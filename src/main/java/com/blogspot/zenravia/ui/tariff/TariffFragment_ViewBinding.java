package com.blogspot.zenravia.ui.tariff;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Implements Unbinder. Each listened text field has a View field and a TextWatcher field stored as
 * a pair, while each check box and button has only its View field, because their listeners are
 * anonymous objects passed straight to the setter.
 */
public class TariffFragment_ViewBinding implements Unbinder {
    /**
     * Set before any lookup. The anonymous listeners do not read this field; they use the final
     * constructor parameter of the same name that they capture.
     */
    private TariffFragment fragment;

    /**
     * nameView and nameWatcher are kept together because TextView.removeTextChangedListener
     * removes only the exact TextWatcher instance that was added, so detaching the watcher needs
     * this object and not a new one.
     */
    private View nameView;
    private TextWatcher nameWatcher;
    /**
     * For buttons only the view is stored; the butterknife.a.a object attached to it is not kept
     * anywhere in this class.
     */
    private View typeButton;
    private View subtypeButton;
    private View unitMeasureView;
    private TextWatcher unitMeasureWatcher;
    /**
     * Names here follow kind (price, benefit, level), then the tier digit 0 to 2, then the column
     * T1 to T3, mirroring the R.id suffixes. For example, price2T3View holds the view for
     * R.id.et_price_2_t3.
     */
    private View price0T1View;
    private TextWatcher price0T1Watcher;
    /**
     * The check box that enables a cell's benefit is kept apart from the benefit text field and
     * its watcher, which follow directly below.
     */
    private View benefit0T1CheckView;
    private View benefit0T1View;
    private TextWatcher benefit0T1Watcher;
    private View price0T2View;
    private TextWatcher price0T2Watcher;
    private View benefit0T2CheckView;
    private View benefit0T2View;
    private TextWatcher benefit0T2Watcher;
    private View price0T3View;
    private TextWatcher price0T3Watcher;
    private View benefit0T3CheckView;
    private View benefit0T3View;
    private TextWatcher benefit0T3Watcher;
    /**
     * Level fields begin at tier 1. Tier 0 has price and benefit views but no level view, so there
     * are six level pairs in all, not nine.
     */
    private View level1T1View;
    private TextWatcher level1T1Watcher;
    private View level1T2View;
    private TextWatcher level1T2Watcher;
    private View level1T3View;
    private TextWatcher level1T3Watcher;
    private View price1T1View;
    private TextWatcher price1T1Watcher;
    private View benefit1T1CheckView;
    private View benefit1T1View;
    private TextWatcher benefit1T1Watcher;
    private View price1T2View;
    private TextWatcher price1T2Watcher;
    private View benefit1T2CheckView;
    private View benefit1T2View;
    private TextWatcher benefit1T2Watcher;
    private View price1T3View;
    private TextWatcher price1T3Watcher;
    private View benefit1T3CheckView;
    private View benefit1T3View;
    private TextWatcher benefit1T3Watcher;
    private View level2T1View;
    private TextWatcher level2T1Watcher;
    private View level2T2View;
    private TextWatcher level2T2Watcher;
    private View level2T3View;
    private TextWatcher level2T3Watcher;
    private View price2T1View;
    private TextWatcher price2T1Watcher;
    private View benefit2T1CheckView;
    private View benefit2T1View;
    private TextWatcher benefit2T1Watcher;
    private View price2T2View;
    private TextWatcher price2T2Watcher;
    private View benefit2T2CheckView;
    private View benefit2T2View;
    private TextWatcher benefit2T2Watcher;
    private View price2T3View;
    private TextWatcher price2T3Watcher;
    private View benefit2T3CheckView;
    private View benefit2T3View;
    private TextWatcher benefit2T3Watcher;
    /**
     * The comment field is the last text input bound, after every tier-2 view.
     */
    private View commentView;
    private TextWatcher commentWatcher;
    /**
     * The save button is kept only here. The fragment gets no field for it, just the onSaveClick
     * callback.
     */
    private View saveButton;

    /**
     * source must be the view under which every R.id used below can be found, meaning the
     * fragment's inflated layout. fragment is final because each anonymous listener captures it.
     */
    public TariffFragment_ViewBinding(final TariffFragment fragment, View source) {
        this.fragment = fragment;

        // This single local is reused for every view that gets a listener. Each listener is
        // attached before view is reassigned, so a lookup moved between another view's lookup and
        // its addTextChangedListener call would attach that watcher to the wrong view.
        View view;
        // The view returned for et_name is used twice: it is passed to butterknife.a.b.c to
        // produce vName, and the watcher is attached to it. The string names both the field and
        // the handler that this id feeds.
        view = butterknife.a.b.a(source, R.id.et_name, "field 'vName' and method 'onNameTextChanged'");
        // butterknife.a.b.c receives the same view, the id again and MaterialEditText.class, and
        // its result goes to vName. The watcher is added through the untyped local, not through
        // vName.
        fragment.vName = butterknife.a.b.c(view, R.id.et_name, "field 'vName'", MaterialEditText.class);
        nameView = view;
        // Only onTextChanged forwards. onNameTextChanged takes no arguments, so s, start, before
        // and count are dropped at this point.
        nameWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, including setText calls made from code, because
                // TextView notifies its watchers on programmatic changes too. A handler that
                // changes this field's text will therefore re-enter here.
                fragment.onNameTextChanged();
            }

            // The empty beforeTextChanged and afterTextChanged bodies exist only because
            // TextWatcher requires them; no fragment method is reached from them.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(nameWatcher);
        // Type button: the same view becomes vType as a MaterialButton and receives a click
        // listener. Button ids use the b_ prefix, text fields et_, check boxes cb_ and layouts
        // ll_.
        view = butterknife.a.b.a(source, R.id.b_type, "field 'vType' and method 'onTypeClick'");
        fragment.vType = butterknife.a.b.c(view, R.id.b_type, "field 'vType'", MaterialButton.class);
        typeButton = view;
        // The listener is an anonymous butterknife.a.a whose a(View) override calls onTypeClick.
        // The view argument is ignored, so the handler cannot tell where the click came from.
        typeButton.setOnClickListener(new butterknife.a.a() {
            @Override
            public void a(View view) {
                fragment.onTypeClick();
            }
        });
        // vLayoutSubtype is only handed to the fragment. It gets no listener and no field in this
        // class, so a single butterknife.a.b.b call stands in for the two-step pattern used for
        // listened views.
        fragment.vLayoutSubtype = butterknife.a.b.b(source, R.id.ll_subtype, "field 'vLayoutSubtype'", RelativeLayout.class);
        // Subtype button: bound right after its RelativeLayout, and otherwise wired the same way
        // as the type button.
        view = butterknife.a.b.a(source, R.id.b_subtype, "field 'vSubtype' and method 'onSubtypeClick'");
        fragment.vSubtype = butterknife.a.b.c(view, R.id.b_subtype, "field 'vSubtype'", MaterialButton.class);
        subtypeButton = view;
        subtypeButton.setOnClickListener(new butterknife.a.a() {
            @Override
            public void a(View view) {
                // Forwards with no arguments, the same as onTypeClick.
                fragment.onSubtypeClick();
            }
        });
        // Unit measure field: a MaterialEditText with its own watcher, bound before any tier view.
        view = butterknife.a.b.a(source, R.id.et_unit_measure, "field 'vUnitMeasure' and method 'onUnitMeasureTextChanged'");
        fragment.vUnitMeasure = butterknife.a.b.c(view, R.id.et_unit_measure, "field 'vUnitMeasure'", MaterialEditText.class);
        unitMeasureView = view;
        unitMeasureWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forwards every change to the unit-measure text with no arguments.
                fragment.onUnitMeasureTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(unitMeasureWatcher);
        // Layout for cell tier 0, column T1. Like every ll_level_* layout it is only assigned to
        // the fragment, with no listener and no field kept here.
        fragment.vLevel0LayoutT1 = butterknife.a.b.b(source, R.id.ll_level_0_t1, "field 'vLevel0LayoutT1'", LinearLayout.class);
        // Each tier-column cell is bound in the order layout, price, benefit check box, benefit
        // field. For example, cell (2, T3) uses ll_level_2_t3, et_price_2_t3, cb_benefit_2_t3 and
        // et_benefit_2_t3.
        view = butterknife.a.b.a(source, R.id.et_price_0_t1, "field 'vPrice0T1' and method 'onPrice0T1TextChanged'");
        fragment.vPrice0T1 = butterknife.a.b.c(view, R.id.et_price_0_t1, "field 'vPrice0T1'", MaterialEditText.class);
        price0T1View = view;
        // Each price field has its own watcher instance and handler. onPrice0T1TextChanged is
        // reached only from this field.
        price0T1Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onPrice0T1TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(price0T1Watcher);
        // Tier 0 check boxes call onCheckedBenefit0 for T1, then onCheckedBenefit0T2 and
        // onCheckedBenefit0T3. The T1 handler has no column suffix, so keep this exact mapping
        // when editing.
        view = butterknife.a.b.a(source, R.id.cb_benefit_0_t1, "field 'vBenefit0EnableT1' and method 'onCheckedBenefit0'");
        fragment.vBenefit0EnableT1 = butterknife.a.b.c(view, R.id.cb_benefit_0_t1, "field 'vBenefit0EnableT1'", CheckBox.class);
        benefit0T1CheckView = view;
        ((CompoundButton) benefit0T1CheckView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is the new state. OnCheckedChangeListener also fires when code changes
                // the state through setChecked or toggle, not only on taps.
                fragment.onCheckedBenefit0(isChecked);
            }
        });
        // Benefit fields are typed as plain EditText, while price, level, name, unit-measure and
        // comment fields are MaterialEditText. The cast to TextView below works for both.
        view = butterknife.a.b.a(source, R.id.et_benefit_0_t1, "field 'vBenefit0T1' and method 'onBenefit0T1TextChanged'");
        fragment.vBenefit0T1 = butterknife.a.b.c(view, R.id.et_benefit_0_t1, "field 'vBenefit0T1'", EditText.class);
        benefit0T1View = view;
        benefit0T1Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onBenefit0T1TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(benefit0T1Watcher);
        // Column T2 of tier 0 repeats the T1 sequence with _t2 ids and T2 handler names.
        fragment.vLevel0LayoutT2 = butterknife.a.b.b(source, R.id.ll_level_0_t2, "field 'vLevel0LayoutT2'", LinearLayout.class);
        view = butterknife.a.b.a(source, R.id.et_price_0_t2, "field 'vPrice0T2' and method 'onPrice0T2TextChanged'");
        fragment.vPrice0T2 = butterknife.a.b.c(view, R.id.et_price_0_t2, "field 'vPrice0T2'", MaterialEditText.class);
        price0T2View = view;
        price0T2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onPrice0T2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(price0T2Watcher);
        // The cast to CompoundButton is what gives access to setOnCheckedChangeListener. CheckBox
        // is a CompoundButton subclass.
        view = butterknife.a.b.a(source, R.id.cb_benefit_0_t2, "field 'vBenefit0EnableT2' and method 'onCheckedBenefit0T2'");
        fragment.vBenefit0EnableT2 = butterknife.a.b.c(view, R.id.cb_benefit_0_t2, "field 'vBenefit0EnableT2'", CheckBox.class);
        benefit0T2CheckView = view;
        ((CompoundButton) benefit0T2CheckView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Receives only the boolean. The CompoundButton argument is not forwarded.
                fragment.onCheckedBenefit0T2(isChecked);
            }
        });
        view = butterknife.a.b.a(source, R.id.et_benefit_0_t2, "field 'vBenefit0T2' and method 'onBenefit0T2TextChanged'");
        fragment.vBenefit0T2 = butterknife.a.b.c(view, R.id.et_benefit_0_t2, "field 'vBenefit0T2'", EditText.class);
        benefit0T2View = view;
        benefit0T2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onBenefit0T2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(benefit0T2Watcher);
        // Column T3 of tier 0 closes tier 0. The next views are tier 1's level fields.
        fragment.vLevel0LayoutT3 = butterknife.a.b.b(source, R.id.ll_level_0_t3, "field 'vLevel0LayoutT3'", LinearLayout.class);
        view = butterknife.a.b.a(source, R.id.et_price_0_t3, "field 'vPrice0T3' and method 'onPrice0T3TextChanged'");
        fragment.vPrice0T3 = butterknife.a.b.c(view, R.id.et_price_0_t3, "field 'vPrice0T3'", MaterialEditText.class);
        price0T3View = view;
        price0T3Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onPrice0T3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(price0T3Watcher);
        view = butterknife.a.b.a(source, R.id.cb_benefit_0_t3, "field 'vBenefit0EnableT3' and method 'onCheckedBenefit0T3'");
        fragment.vBenefit0EnableT3 = butterknife.a.b.c(view, R.id.cb_benefit_0_t3, "field 'vBenefit0EnableT3'", CheckBox.class);
        benefit0T3CheckView = view;
        ((CompoundButton) benefit0T3CheckView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fragment.onCheckedBenefit0T3(isChecked);
            }
        });
        view = butterknife.a.b.a(source, R.id.et_benefit_0_t3, "field 'vBenefit0T3' and method 'onBenefit0T3TextChanged'");
        fragment.vBenefit0T3 = butterknife.a.b.c(view, R.id.et_benefit_0_t3, "field 'vBenefit0T3'", EditText.class);
        benefit0T3View = view;
        benefit0T3Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onBenefit0T3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(benefit0T3Watcher);
        // Tier 1 binds its three level fields, T1 to T3, before any tier-1 layout, price or
        // benefit view. Tier 2 later follows the same order with et_level_2_* ids.
        view = butterknife.a.b.a(source, R.id.et_level_1_t1, "field 'vLevel1T1' and method 'onLevel1T1TextChanged'");
        fragment.vLevel1T1 = butterknife.a.b.c(view, R.id.et_level_1_t1, "field 'vLevel1T1'", MaterialEditText.class);
        level1T1View = view;
        // Level watchers forward to onLevel<tier><column>TextChanged. Here that is
        // onLevel1T1TextChanged, with no text passed.
        level1T1Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onLevel1T1TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(level1T1Watcher);
        view = butterknife.a.b.a(source, R.id.et_level_1_t2, "field 'vLevel1T2' and method 'onLevel1T2TextChanged'");
        fragment.vLevel1T2 = butterknife.a.b.c(view, R.id.et_level_1_t2, "field 'vLevel1T2'", MaterialEditText.class);
        level1T2View = view;
        level1T2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onLevel1T2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(level1T2Watcher);
        view = butterknife.a.b.a(source, R.id.et_level_1_t3, "field 'vLevel1T3' and method 'onLevel1T3TextChanged'");
        fragment.vLevel1T3 = butterknife.a.b.c(view, R.id.et_level_1_t3, "field 'vLevel1T3'", MaterialEditText.class);
        level1T3View = view;
        level1T3Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onLevel1T3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(level1T3Watcher);
        // Tier 1 cells start here, in the same layout, price, check box, benefit order as tier 0.
        fragment.vLevel1LayoutT1 = butterknife.a.b.b(source, R.id.ll_level_1_t1, "field 'vLevel1LayoutT1'", LinearLayout.class);
        view = butterknife.a.b.a(source, R.id.et_price_1_t1, "field 'vPrice1T1' and method 'onPrice1T1TextChanged'");
        fragment.vPrice1T1 = butterknife.a.b.c(view, R.id.et_price_1_t1, "field 'vPrice1T1'", MaterialEditText.class);
        price1T1View = view;
        price1T1Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onPrice1T1TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(price1T1Watcher);
        // Tier 1 check boxes call onCheckedBenefit1 for T1, then onCheckedBenefit1T2 and
        // onCheckedBenefit1T3.
        view = butterknife.a.b.a(source, R.id.cb_benefit_1_t1, "field 'vBenefit1EnableT1' and method 'onCheckedBenefit1'");
        fragment.vBenefit1EnableT1 = butterknife.a.b.c(view, R.id.cb_benefit_1_t1, "field 'vBenefit1EnableT1'", CheckBox.class);
        benefit1T1CheckView = view;
        ((CompoundButton) benefit1T1CheckView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fragment.onCheckedBenefit1(isChecked);
            }
        });
        view = butterknife.a.b.a(source, R.id.et_benefit_1_t1, "field 'vBenefit1T1' and method 'onBenefit1T1TextChanged'");
        fragment.vBenefit1T1 = butterknife.a.b.c(view, R.id.et_benefit_1_t1, "field 'vBenefit1T1'", EditText.class);
        benefit1T1View = view;
        benefit1T1Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onBenefit1T1TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(benefit1T1Watcher);
        // Tier 1, column T2 uses ll_level_1_t2, et_price_1_t2, cb_benefit_1_t2 and
        // et_benefit_1_t2.
        fragment.vLevel1LayoutT2 = butterknife.a.b.b(source, R.id.ll_level_1_t2, "field 'vLevel1LayoutT2'", LinearLayout.class);
        view = butterknife.a.b.a(source, R.id.et_price_1_t2, "field 'vPrice1T2' and method 'onPrice1T2TextChanged'");
        fragment.vPrice1T2 = butterknife.a.b.c(view, R.id.et_price_1_t2, "field 'vPrice1T2'", MaterialEditText.class);
        price1T2View = view;
        price1T2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onPrice1T2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(price1T2Watcher);
        view = butterknife.a.b.a(source, R.id.cb_benefit_1_t2, "field 'vBenefit1EnableT2' and method 'onCheckedBenefit1T2'");
        fragment.vBenefit1EnableT2 = butterknife.a.b.c(view, R.id.cb_benefit_1_t2, "field 'vBenefit1EnableT2'", CheckBox.class);
        benefit1T2CheckView = view;
        ((CompoundButton) benefit1T2CheckView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fragment.onCheckedBenefit1T2(isChecked);
            }
        });
        view = butterknife.a.b.a(source, R.id.et_benefit_1_t2, "field 'vBenefit1T2' and method 'onBenefit1T2TextChanged'");
        fragment.vBenefit1T2 = butterknife.a.b.c(view, R.id.et_benefit_1_t2, "field 'vBenefit1T2'", EditText.class);
        benefit1T2View = view;
        benefit1T2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onBenefit1T2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(benefit1T2Watcher);
        // Tier 1, column T3 is the last cell before tier 2's level fields.
        fragment.vLevel1LayoutT3 = butterknife.a.b.b(source, R.id.ll_level_1_t3, "field 'vLevel1LayoutT3'", LinearLayout.class);
        view = butterknife.a.b.a(source, R.id.et_price_1_t3, "field 'vPrice1T3' and method 'onPrice1T3TextChanged'");
        fragment.vPrice1T3 = butterknife.a.b.c(view, R.id.et_price_1_t3, "field 'vPrice1T3'", MaterialEditText.class);
        price1T3View = view;
        price1T3Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onPrice1T3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(price1T3Watcher);
        view = butterknife.a.b.a(source, R.id.cb_benefit_1_t3, "field 'vBenefit1EnableT3' and method 'onCheckedBenefit1T3'");
        fragment.vBenefit1EnableT3 = butterknife.a.b.c(view, R.id.cb_benefit_1_t3, "field 'vBenefit1EnableT3'", CheckBox.class);
        benefit1T3CheckView = view;
        ((CompoundButton) benefit1T3CheckView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fragment.onCheckedBenefit1T3(isChecked);
            }
        });
        view = butterknife.a.b.a(source, R.id.et_benefit_1_t3, "field 'vBenefit1T3' and method 'onBenefit1T3TextChanged'");
        fragment.vBenefit1T3 = butterknife.a.b.c(view, R.id.et_benefit_1_t3, "field 'vBenefit1T3'", EditText.class);
        benefit1T3View = view;
        benefit1T3Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onBenefit1T3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(benefit1T3Watcher);
        // Tier 2 level fields: three MaterialEditText views, each with a watcher, bound before any
        // tier-2 cell.
        view = butterknife.a.b.a(source, R.id.et_level_2_t1, "field 'vLevel2T1' and method 'onLevel2T1TextChanged'");
        fragment.vLevel2T1 = butterknife.a.b.c(view, R.id.et_level_2_t1, "field 'vLevel2T1'", MaterialEditText.class);
        level2T1View = view;
        level2T1Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onLevel2T1TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(level2T1Watcher);
        view = butterknife.a.b.a(source, R.id.et_level_2_t2, "field 'vLevel2T2' and method 'onLevel2T2TextChanged'");
        fragment.vLevel2T2 = butterknife.a.b.c(view, R.id.et_level_2_t2, "field 'vLevel2T2'", MaterialEditText.class);
        level2T2View = view;
        level2T2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onLevel2T2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(level2T2Watcher);
        view = butterknife.a.b.a(source, R.id.et_level_2_t3, "field 'vLevel2T3' and method 'onLevel2T3TextChanged'");
        fragment.vLevel2T3 = butterknife.a.b.c(view, R.id.et_level_2_t3, "field 'vLevel2T3'", MaterialEditText.class);
        level2T3View = view;
        level2T3Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onLevel2T3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(level2T3Watcher);
        // Tier 2 cells repeat the cell sequence with _2_ ids.
        fragment.vLevel2LayoutT1 = butterknife.a.b.b(source, R.id.ll_level_2_t1, "field 'vLevel2LayoutT1'", LinearLayout.class);
        view = butterknife.a.b.a(source, R.id.et_price_2_t1, "field 'vPrice2T1' and method 'onPrice2T1TextChanged'");
        fragment.vPrice2T1 = butterknife.a.b.c(view, R.id.et_price_2_t1, "field 'vPrice2T1'", MaterialEditText.class);
        price2T1View = view;
        price2T1Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onPrice2T1TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(price2T1Watcher);
        // Tier 2 check boxes call onCheckedBenefit3, onCheckedBenefit3T2 and onCheckedBenefit3T3,
        // so their handler names carry 3 while their ids carry 2. Search by these names when
        // tracing a tier-2 check box.
        view = butterknife.a.b.a(source, R.id.cb_benefit_2_t1, "field 'vBenefit2EnableT1' and method 'onCheckedBenefit3'");
        fragment.vBenefit2EnableT1 = butterknife.a.b.c(view, R.id.cb_benefit_2_t1, "field 'vBenefit2EnableT1'", CheckBox.class);
        benefit2T1CheckView = view;
        ((CompoundButton) benefit2T1CheckView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The same isChecked forwarding as in the other tiers.
                fragment.onCheckedBenefit3(isChecked);
            }
        });
        view = butterknife.a.b.a(source, R.id.et_benefit_2_t1, "field 'vBenefit2T1' and method 'onBenefit2T1TextChanged'");
        fragment.vBenefit2T1 = butterknife.a.b.c(view, R.id.et_benefit_2_t1, "field 'vBenefit2T1'", EditText.class);
        benefit2T1View = view;
        benefit2T1Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onBenefit2T1TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(benefit2T1Watcher);
        // Tier 2, column T2 uses the _2_t2 ids.
        fragment.vLevel2LayoutT2 = butterknife.a.b.b(source, R.id.ll_level_2_t2, "field 'vLevel2LayoutT2'", LinearLayout.class);
        view = butterknife.a.b.a(source, R.id.et_price_2_t2, "field 'vPrice2T2' and method 'onPrice2T2TextChanged'");
        fragment.vPrice2T2 = butterknife.a.b.c(view, R.id.et_price_2_t2, "field 'vPrice2T2'", MaterialEditText.class);
        price2T2View = view;
        price2T2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onPrice2T2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(price2T2Watcher);
        view = butterknife.a.b.a(source, R.id.cb_benefit_2_t2, "field 'vBenefit2EnableT2' and method 'onCheckedBenefit3T2'");
        fragment.vBenefit2EnableT2 = butterknife.a.b.c(view, R.id.cb_benefit_2_t2, "field 'vBenefit2EnableT2'", CheckBox.class);
        benefit2T2CheckView = view;
        ((CompoundButton) benefit2T2CheckView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fragment.onCheckedBenefit3T2(isChecked);
            }
        });
        view = butterknife.a.b.a(source, R.id.et_benefit_2_t2, "field 'vBenefit2T2' and method 'onBenefit2T2TextChanged'");
        fragment.vBenefit2T2 = butterknife.a.b.c(view, R.id.et_benefit_2_t2, "field 'vBenefit2T2'", EditText.class);
        benefit2T2View = view;
        benefit2T2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onBenefit2T2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(benefit2T2Watcher);
        // Tier 2, column T3 is the last grid cell bound.
        fragment.vLevel2LayoutT3 = butterknife.a.b.b(source, R.id.ll_level_2_t3, "field 'vLevel2LayoutT3'", LinearLayout.class);
        view = butterknife.a.b.a(source, R.id.et_price_2_t3, "field 'vPrice2T3' and method 'onPrice2T3TextChanged'");
        fragment.vPrice2T3 = butterknife.a.b.c(view, R.id.et_price_2_t3, "field 'vPrice2T3'", MaterialEditText.class);
        price2T3View = view;
        price2T3Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onPrice2T3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(price2T3Watcher);
        view = butterknife.a.b.a(source, R.id.cb_benefit_2_t3, "field 'vBenefit2EnableT3' and method 'onCheckedBenefit3T3'");
        fragment.vBenefit2EnableT3 = butterknife.a.b.c(view, R.id.cb_benefit_2_t3, "field 'vBenefit2EnableT3'", CheckBox.class);
        benefit2T3CheckView = view;
        ((CompoundButton) benefit2T3CheckView).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                fragment.onCheckedBenefit3T3(isChecked);
            }
        });
        view = butterknife.a.b.a(source, R.id.et_benefit_2_t3, "field 'vBenefit2T3' and method 'onBenefit2T3TextChanged'");
        fragment.vBenefit2T3 = butterknife.a.b.c(view, R.id.et_benefit_2_t3, "field 'vBenefit2T3'", EditText.class);
        benefit2T3View = view;
        benefit2T3Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.onBenefit2T3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(benefit2T3Watcher);
        // Comment field: its watcher is the last of the 27 TextWatchers attached.
        view = butterknife.a.b.a(source, R.id.et_comment, "field 'vComment' and method 'onCommentTextChanged'");
        fragment.vComment = butterknife.a.b.c(view, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
        commentView = view;
        commentWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forwards every comment edit with no arguments.
                fragment.onCommentTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(commentWatcher);
        // Here the result of butterknife.a.b.a is kept only as a View, and no typed field is set.
        // This matches the description string, which names a method but no field.
        saveButton = butterknife.a.b.a(source, R.id.b_save, "method 'onSaveClick'");
        // The click listener is attached last, so onSaveClick can only fire after every other view
        // and listener above has been bound.
        saveButton.setOnClickListener(new butterknife.a.a() {
            @Override
            public void a(View view) {
                fragment.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
