package com.blogspot.zenravia.ui.tariff;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.data.events.TariffSubtypeChangedEvent;
import com.blogspot.zenravia.data.events.TariffTypeChangedEvent;
import com.blogspot.zenravia.data.model.Tariff;
import com.blogspot.zenravia.ui.base.BaseFragment;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.blogspot.zenravia.utils.Dialogs;
import com.blogspot.zenravia.utils.Helpers;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.greenrobot.eventbus.Subscribe;

public class TariffFragment extends BaseFragment implements TariffView {

    private TariffPresenter presenter;

    @BindView(R.id.name) MaterialEditText vName;
    @BindView(R.id.type) MaterialButton vType;

    @BindView(R.id.layout_subtype) RelativeLayout vLayoutSubtype;
    @BindView(R.id.subtype) MaterialButton vSubtype;

    @BindView(R.id.unit_measure) MaterialEditText vUnitMeasure;

    @BindView(R.id.level0_layout_t1) LinearLayout vLevel0LayoutT1;
    @BindView(R.id.level0_layout_t2) LinearLayout vLevel0LayoutT2;
    @BindView(R.id.level0_layout_t3) LinearLayout vLevel0LayoutT3;
    @BindView(R.id.price0_t1) MaterialEditText vPrice0T1;
    @BindView(R.id.price0_t2) MaterialEditText vPrice0T2;
    @BindView(R.id.price0_t3) MaterialEditText vPrice0T3;
    @BindView(R.id.benefit0_enable_t1) CheckBox vBenefit0EnableT1;
    @BindView(R.id.benefit0_enable_t2) CheckBox vBenefit0EnableT2;
    @BindView(R.id.benefit0_enable_t3) CheckBox vBenefit0EnableT3;
    @BindView(R.id.benefit0_t1) EditText vBenefit0T1;
    @BindView(R.id.benefit0_t2) EditText vBenefit0T2;
    @BindView(R.id.benefit0_t3) EditText vBenefit0T3;

    @BindView(R.id.level1_layout_t1) LinearLayout vLevel1LayoutT1;
    @BindView(R.id.level1_layout_t2) LinearLayout vLevel1LayoutT2;
    @BindView(R.id.level1_layout_t3) LinearLayout vLevel1LayoutT3;
    @BindView(R.id.level1_t1) MaterialEditText vLevel1T1;
    @BindView(R.id.level1_t2) MaterialEditText vLevel1T2;
    @BindView(R.id.level1_t3) MaterialEditText vLevel1T3;
    @BindView(R.id.price1_t1) MaterialEditText vPrice1T1;
    @BindView(R.id.price1_t2) MaterialEditText vPrice1T2;
    @BindView(R.id.price1_t3) MaterialEditText vPrice1T3;
    @BindView(R.id.benefit1_enable_t1) CheckBox vBenefit1EnableT1;
    @BindView(R.id.benefit1_enable_t2) CheckBox vBenefit1EnableT2;
    @BindView(R.id.benefit1_enable_t3) CheckBox vBenefit1EnableT3;
    @BindView(R.id.benefit1_t1) EditText vBenefit1T1;
    @BindView(R.id.benefit1_t2) EditText vBenefit1T2;
    @BindView(R.id.benefit1_t3) EditText vBenefit1T3;

    @BindView(R.id.level2_layout_t1) LinearLayout vLevel2LayoutT1;
    @BindView(R.id.level2_layout_t2) LinearLayout vLevel2LayoutT2;
    @BindView(R.id.level2_layout_t3) LinearLayout vLevel2LayoutT3;
    @BindView(R.id.level2_t1) MaterialEditText vLevel2T1;
    @BindView(R.id.level2_t2) MaterialEditText vLevel2T2;
    @BindView(R.id.level2_t3) MaterialEditText vLevel2T3;
    @BindView(R.id.price2_t1) MaterialEditText vPrice2T1;
    @BindView(R.id.price2_t2) MaterialEditText vPrice2T2;
    @BindView(R.id.price2_t3) MaterialEditText vPrice2T3;
    @BindView(R.id.benefit2_enable_t1) CheckBox vBenefit2EnableT1;
    @BindView(R.id.benefit2_enable_t2) CheckBox vBenefit2EnableT2;
    @BindView(R.id.benefit2_enable_t3) CheckBox vBenefit2EnableT3;
    @BindView(R.id.benefit2_t1) EditText vBenefit2T1;
    @BindView(R.id.benefit2_t2) EditText vBenefit2T2;
    @BindView(R.id.benefit2_t3) EditText vBenefit2T3;

    @BindView(R.id.comment) MaterialEditText vComment;

    public static TariffFragment newInstance(Tariff tariff) {
        TariffFragment f = new TariffFragment();
        Bundle args = new Bundle();
        // The key is the class's simple name. a(Bundle) reads the tariff back with the same key,
        // so the two must change together.
        args.putSerializable(Tariff.class.getSimpleName(), tariff);
        f.g(args);
        return f;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        // Without a tariff in the arguments nothing can be bound, so finish() is called on h_()
        // and no presenter is created. An existing presenter is kept, but it is always given the
        // tariff from the arguments, replacing what it held.
        Tariff tariff = (Tariff) l().getSerializable(Tariff.class.getSimpleName());
        if (tariff == null) {
            h_().finish();
        } else {
            if (presenter == null) {
                presenter = new TariffPresenter();
            }
            presenter.setTariff(tariff);
        }

        d(true);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tariff, container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
    }

    /**
     * The view is attached before start(), so whatever start() does already sees this fragment as
     * its view.
     */
    @Override
    public void x() {
        super.x();
        presenter.setView(this);
        presenter.start();
    }

    @Override
    public void a(Menu menu) {
        super.a(menu);
        presenter.onMenuReady();
    }

    /**
     * Save and delete return true once handled. Delete only opens a confirmation here, and other
     * items go to the superclass.
     */
    @Override
    public boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                onSaveClick();
                return true;
            case R.id.action_delete:
                showDeleteConfirmation();
                return true;
            default:
                return super.a(item);
        }
    }

    /**
     * Clears the view set in x(). The cast gives the null argument the TariffView type for
     * setView.
     */
    @Override
    public void y() {
        super.y();
        presenter.setView((TariffView) null);
    }

    @Override
    public void bindTariff(final Tariff tariff) {
        // Fills every widget from the tariff. The setText and setChecked calls here fire the bound
        // change handlers, so the same values flow back into the presenter setters. The title
        // shows new_tariff when the id is -1 and edit otherwise.
        setTitle(a(tariff.getId() == -1
                ? R.string.new_tariff
                : R.string.edit));

        // Type codes come in families, and the first code of each family picks the tariff_types
        // label: 0 to 2 under 0, 4 to 5 under 4, 10 to 14 under 10, and 15 to 19 under 15. The
        // subtype label is looked up with the full code, so type 12 reads tariff_type_10_subtypes
        // at 12. Codes outside the families, such as 6 or 9, set only the type label.
        if (tariff.getType() == 0
                || tariff.getType() == 1
                || tariff.getType() == 2) {
            vType.setText(Helpers.getArrayItem(0, p().getStringArray(R.array.tariff_types)));
            vSubtype.setText(Helpers.getArrayItem(tariff.getType(), p().getStringArray(R.array.tariff_type_0_subtypes)));
        } else if (tariff.getType() == 4 || tariff.getType() == 5) {
            vType.setText(Helpers.getArrayItem(4, p().getStringArray(R.array.tariff_types)));
            vSubtype.setText(Helpers.getArrayItem(tariff.getType(), p().getStringArray(R.array.tariff_type_4_subtypes)));
        } else if (tariff.getType() == 10
                || tariff.getType() == 11
                || tariff.getType() == 12
                || tariff.getType() == 13
                || tariff.getType() == 14) {
            vType.setText(Helpers.getArrayItem(10, p().getStringArray(R.array.tariff_types)));
            vSubtype.setText(Helpers.getArrayItem(tariff.getType(), p().getStringArray(R.array.tariff_type_10_subtypes)));
        } else if (tariff.getType() == 15
                || tariff.getType() == 16
                || tariff.getType() == 17
                || tariff.getType() == 18
                || tariff.getType() == 19) {
            vType.setText(Helpers.getArrayItem(15, p().getStringArray(R.array.tariff_types)));
            vSubtype.setText(Helpers.getArrayItem(tariff.getType(), p().getStringArray(R.array.tariff_type_15_subtypes)));
        } else {
            vType.setText(Helpers.getArrayItem(tariff.getType(), p().getStringArray(R.array.tariff_types)));
        }

        // Higher levels fall through to fill the lower levels as well
        switch (tariff.getType()) {
            case 2:
                vLevel2T1.setText(String.valueOf(tariff.getLevel2T1()));
                vPrice2T1.setText(String.valueOf(tariff.getPrice2T1()));
                // A benefit is shown, with its checkbox ticked, only when it is above zero. Zero
                // or negative leaves the box unticked and the field empty. Every benefit getter
                // must return a non-null value here, since signum() is called on it directly.
                if (tariff.getBenefit2T1().signum() > 0) {
                    vBenefit2T1.setText(String.valueOf(tariff.getBenefit2T1()));
                    vBenefit2EnableT1.setChecked(true);
                }
            case 1:
                vLevel1T1.setText(String.valueOf(tariff.getLevel1T1()));
                vPrice1T1.setText(String.valueOf(tariff.getPrice1T1()));
                if (tariff.getBenefit1T1().signum() > 0) {
                    vBenefit1T1.setText(String.valueOf(tariff.getBenefit1T1()));
                    vBenefit1EnableT1.setChecked(true);
                }
            // Types 4, 5, 6 and 9 share only the level-0 T1 price and benefit. Types 4 and 5 are
            // grouped with 0 to 2 here even though their hints differ.
            case 0:
            case 4:
            case 5:
            case 6:
            case 9:
                // For the single-T1 types a price is written only when it is strictly positive, so
                // zero shows as an empty field with its hint. The multi-T cases below write price0
                // even when it is zero.
                if (tariff.getPrice0T1().signum() > 0) {
                    vPrice0T1.setText(String.valueOf(tariff.getPrice0T1()));
                }
                if (tariff.getBenefit0T1().signum() > 0) {
                    vBenefit0T1.setText(String.valueOf(tariff.getBenefit0T1()));
                    vBenefit0EnableT1.setChecked(true);
                }
                break;
            case 12:
                vLevel2T1.setText(String.valueOf(tariff.getLevel2T1()));
                vLevel2T2.setText(String.valueOf(tariff.getLevel2T2()));
                vPrice2T1.setText(String.valueOf(tariff.getPrice2T1()));
                vPrice2T2.setText(String.valueOf(tariff.getPrice2T2()));
                if (tariff.getBenefit2T1().signum() > 0) {
                    vBenefit2T1.setText(String.valueOf(tariff.getBenefit2T1()));
                    vBenefit2EnableT1.setChecked(true);
                }
                if (tariff.getBenefit2T2().signum() > 0) {
                    vBenefit2T2.setText(String.valueOf(tariff.getBenefit2T2()));
                    vBenefit2EnableT2.setChecked(true);
                }
            case 11:
                vLevel1T1.setText(String.valueOf(tariff.getLevel1T1()));
                vLevel1T2.setText(String.valueOf(tariff.getLevel1T2()));
                vPrice1T1.setText(String.valueOf(tariff.getPrice1T1()));
                vPrice1T2.setText(String.valueOf(tariff.getPrice1T2()));
                if (tariff.getBenefit1T1().signum() > 0) {
                    vBenefit1T1.setText(String.valueOf(tariff.getBenefit1T1()));
                    vBenefit1EnableT1.setChecked(true);
                }
                if (tariff.getBenefit1T2().signum() > 0) {
                    vBenefit1T2.setText(String.valueOf(tariff.getBenefit1T2()));
                    vBenefit1EnableT2.setChecked(true);
                }
            case 10:
                vPrice0T1.setText(String.valueOf(tariff.getPrice0T1()));
                vPrice0T2.setText(String.valueOf(tariff.getPrice0T2()));
                if (tariff.getBenefit0T1().signum() > 0) {
                    vBenefit0T1.setText(String.valueOf(tariff.getBenefit0T1()));
                    vBenefit0EnableT1.setChecked(true);
                }
                if (tariff.getBenefit0T2().signum() > 0) {
                    vBenefit0T2.setText(String.valueOf(tariff.getBenefit0T2()));
                    vBenefit0EnableT2.setChecked(true);
                }
                break;
            // Types 14 and 13 have one threshold per level (the T1 getter) shared by both T
            // prices. Case 13 cannot fall through into 10, which sits above it, so it repeats the
            // level-0 block. A change to level-0 handling has to be made in case 10 and here
            // alike.
            case 14:
                vLevel2T1.setText(String.valueOf(tariff.getLevel2T1()));
                vPrice2T1.setText(String.valueOf(tariff.getPrice2T1()));
                vPrice2T2.setText(String.valueOf(tariff.getPrice2T2()));
                if (tariff.getBenefit2T1().signum() > 0) {
                    vBenefit2T1.setText(String.valueOf(tariff.getBenefit2T1()));
                    vBenefit2EnableT1.setChecked(true);
                }
                if (tariff.getBenefit2T2().signum() > 0) {
                    vBenefit2T2.setText(String.valueOf(tariff.getBenefit2T2()));
                    vBenefit2EnableT2.setChecked(true);
                }
            case 13:
                vLevel1T1.setText(String.valueOf(tariff.getLevel1T1()));
                vPrice1T1.setText(String.valueOf(tariff.getPrice1T1()));
                vPrice1T2.setText(String.valueOf(tariff.getPrice1T2()));
                if (tariff.getBenefit1T1().signum() > 0) {
                    vBenefit1T1.setText(String.valueOf(tariff.getBenefit1T1()));
                    vBenefit1EnableT1.setChecked(true);
                }
                if (tariff.getBenefit1T2().signum() > 0) {
                    vBenefit1T2.setText(String.valueOf(tariff.getBenefit1T2()));
                    vBenefit1EnableT2.setChecked(true);
                }
                vPrice0T1.setText(String.valueOf(tariff.getPrice0T1()));
                vPrice0T2.setText(String.valueOf(tariff.getPrice0T2()));
                if (tariff.getBenefit0T1().signum() > 0) {
                    vBenefit0T1.setText(String.valueOf(tariff.getBenefit0T1()));
                    vBenefit0EnableT1.setChecked(true);
                }
                if (tariff.getBenefit0T2().signum() > 0) {
                    vBenefit0T2.setText(String.valueOf(tariff.getBenefit0T2()));
                    vBenefit0EnableT2.setChecked(true);
                }
                break;
            // Cases 17, 16 and 15 form one fall-through chain over three T columns, with a
            // threshold per column at each level.
            case 17:
                vLevel2T1.setText(String.valueOf(tariff.getLevel2T1()));
                vLevel2T2.setText(String.valueOf(tariff.getLevel2T2()));
                vLevel2T3.setText(String.valueOf(tariff.getLevel2T3()));
                vPrice2T1.setText(String.valueOf(tariff.getPrice2T1()));
                vPrice2T2.setText(String.valueOf(tariff.getPrice2T2()));
                vPrice2T3.setText(String.valueOf(tariff.getPrice2T3()));
                if (tariff.getBenefit2T1().signum() > 0) {
                    vBenefit2T1.setText(String.valueOf(tariff.getBenefit2T1()));
                    vBenefit2EnableT1.setChecked(true);
                }
                if (tariff.getBenefit2T2().signum() > 0) {
                    vBenefit2T2.setText(String.valueOf(tariff.getBenefit2T2()));
                    vBenefit2EnableT2.setChecked(true);
                }
                if (tariff.getBenefit2T3().signum() > 0) {
                    vBenefit2T3.setText(String.valueOf(tariff.getBenefit2T3()));
                    vBenefit2EnableT3.setChecked(true);
                }
            case 16:
                vLevel1T1.setText(String.valueOf(tariff.getLevel1T1()));
                vLevel1T2.setText(String.valueOf(tariff.getLevel1T2()));
                vLevel1T3.setText(String.valueOf(tariff.getLevel1T3()));
                vPrice1T1.setText(String.valueOf(tariff.getPrice1T1()));
                vPrice1T2.setText(String.valueOf(tariff.getPrice1T2()));
                vPrice1T3.setText(String.valueOf(tariff.getPrice1T3()));
                if (tariff.getBenefit1T1().signum() > 0) {
                    vBenefit1T1.setText(String.valueOf(tariff.getBenefit1T1()));
                    vBenefit1EnableT1.setChecked(true);
                }
                if (tariff.getBenefit1T2().signum() > 0) {
                    vBenefit1T2.setText(String.valueOf(tariff.getBenefit1T2()));
                    vBenefit1EnableT2.setChecked(true);
                }
                if (tariff.getBenefit1T3().signum() > 0) {
                    vBenefit1T3.setText(String.valueOf(tariff.getBenefit1T3()));
                    vBenefit1EnableT3.setChecked(true);
                }
            case 15:
                vPrice0T1.setText(String.valueOf(tariff.getPrice0T1()));
                vPrice0T2.setText(String.valueOf(tariff.getPrice0T2()));
                vPrice0T3.setText(String.valueOf(tariff.getPrice0T3()));
                if (tariff.getBenefit0T1().signum() > 0) {
                    vBenefit0T1.setText(String.valueOf(tariff.getBenefit0T1()));
                    vBenefit0EnableT1.setChecked(true);
                }
                if (tariff.getBenefit0T2().signum() > 0) {
                    vBenefit0T2.setText(String.valueOf(tariff.getBenefit0T2()));
                    vBenefit0EnableT2.setChecked(true);
                }
                if (tariff.getBenefit0T3().signum() > 0) {
                    vBenefit0T3.setText(String.valueOf(tariff.getBenefit0T3()));
                    vBenefit0EnableT3.setChecked(true);
                }
                break;
            // Types 19 and 18 mirror 14 and 13 with three columns: one shared threshold per level,
            // and a level-0 block repeated inside 18 because 15 sits above it.
            case 19:
                vLevel2T1.setText(String.valueOf(tariff.getLevel2T1()));
                vPrice2T1.setText(String.valueOf(tariff.getPrice2T1()));
                vPrice2T2.setText(String.valueOf(tariff.getPrice2T2()));
                vPrice2T3.setText(String.valueOf(tariff.getPrice2T3()));
                if (tariff.getBenefit2T1().signum() > 0) {
                    vBenefit2T1.setText(String.valueOf(tariff.getBenefit2T1()));
                    vBenefit2EnableT1.setChecked(true);
                }
                if (tariff.getBenefit2T2().signum() > 0) {
                    vBenefit2T2.setText(String.valueOf(tariff.getBenefit2T2()));
                    vBenefit2EnableT2.setChecked(true);
                }
                if (tariff.getBenefit2T3().signum() > 0) {
                    vBenefit2T3.setText(String.valueOf(tariff.getBenefit2T3()));
                    vBenefit2EnableT3.setChecked(true);
                }
            case 18:
                vLevel1T1.setText(String.valueOf(tariff.getLevel1T1()));
                vPrice1T1.setText(String.valueOf(tariff.getPrice1T1()));
                vPrice1T2.setText(String.valueOf(tariff.getPrice1T2()));
                vPrice1T3.setText(String.valueOf(tariff.getPrice1T3()));
                if (tariff.getBenefit1T1().signum() > 0) {
                    vBenefit1T1.setText(String.valueOf(tariff.getBenefit1T1()));
                    vBenefit1EnableT1.setChecked(true);
                }
                if (tariff.getBenefit1T2().signum() > 0) {
                    vBenefit1T2.setText(String.valueOf(tariff.getBenefit1T2()));
                    vBenefit1EnableT2.setChecked(true);
                }
                if (tariff.getBenefit1T3().signum() > 0) {
                    vBenefit1T3.setText(String.valueOf(tariff.getBenefit1T3()));
                    vBenefit1EnableT3.setChecked(true);
                }
                vPrice0T1.setText(String.valueOf(tariff.getPrice0T1()));
                vPrice0T2.setText(String.valueOf(tariff.getPrice0T2()));
                vPrice0T3.setText(String.valueOf(tariff.getPrice0T3()));
                if (tariff.getBenefit0T1().signum() > 0) {
                    vBenefit0T1.setText(String.valueOf(tariff.getBenefit0T1()));
                    vBenefit0EnableT1.setChecked(true);
                }
                if (tariff.getBenefit0T2().signum() > 0) {
                    vBenefit0T2.setText(String.valueOf(tariff.getBenefit0T2()));
                    vBenefit0EnableT2.setChecked(true);
                }
                if (tariff.getBenefit0T3().signum() > 0) {
                    vBenefit0T3.setText(String.valueOf(tariff.getBenefit0T3()));
                    vBenefit0EnableT3.setChecked(true);
                }
                break;
            // Any type not listed leaves every level, price and benefit field untouched.
            default:
                break;
        }

        if (tariff.getId() != -1) {
            vName.setText(tariff.getName());
            // Must stay after the switch. The setChecked(true) calls there fire the checkbox
            // handlers, which move focus to the benefit fields. This call takes focus back to the
            // name and puts the caret after its last character.
            vName.requestFocus();
            vName.setSelection(tariff.getName().length());
            vUnitMeasure.setText(tariff.getUnitMeasure());
            vComment.setText(tariff.getComment());
        }
    }

    @Override
    public void updateHints(final Tariff tariff) {
        Trace.log("updateHints");

        // The hints read the unit field as currently typed, not tariff.getUnitMeasure(), and fall
        // back to the R.string.unit text when the field is empty. The T1 to T3 variants use their
        // own format strings with the same argument.
        final String unitHint = a(R.string.cost_for_unit,
                vUnitMeasure.length() == 0 ? a(R.string.unit) : vUnitMeasure.getText().toString());
        final String unitHintT1 = a(R.string.cost_for_unit_t1,
                vUnitMeasure.length() == 0 ? a(R.string.unit) : vUnitMeasure.getText().toString());
        final String unitHintT2 = a(R.string.cost_for_unit_t2,
                vUnitMeasure.length() == 0 ? a(R.string.unit) : vUnitMeasure.getText().toString());
        final String unitHintT3 = a(R.string.cost_for_unit_t3,
                vUnitMeasure.length() == 0 ? a(R.string.unit) : vUnitMeasure.getText().toString());

        // This switch falls through like the one in bindTariff, but the groups differ. Types 4 and
        // 5 label the price as a total cost rather than a per-unit cost. Types 13, 14, 18 and 19
        // label their single threshold with the plain level strings, matching the one threshold
        // field updateViews shows for them.
        switch (tariff.getType()) {
            case 2:
                vPrice2T1.setHint(unitHint);
                vPrice2T1.setFloatingLabelText(unitHint);
                vLevel2T1.setHint(a(R.string.level2));
                vLevel2T1.setFloatingLabelText(a(R.string.level2));
            case 1:
                vPrice1T1.setHint(unitHint);
                vPrice1T1.setFloatingLabelText(unitHint);
                vLevel1T1.setHint(a(R.string.level1));
                vLevel1T1.setFloatingLabelText(a(R.string.level1));
            case 0:
            case 6:
            case 9:
                vPrice0T1.setHint(unitHint);
                vPrice0T1.setFloatingLabelText(unitHint);
                break;
            case 4:
            case 5:
                vPrice0T1.setHint(a(R.string.cost_total));
                vPrice0T1.setFloatingLabelText(a(R.string.cost_total));
                break;
            case 12:
                vLevel2T1.setHint(a(R.string.level2_t1));
                vLevel2T1.setFloatingLabelText(a(R.string.level2_t1));
                vLevel2T2.setHint(a(R.string.level2_t2));
                vLevel2T2.setFloatingLabelText(a(R.string.level2_t2));
                vPrice2T1.setHint(unitHintT1);
                vPrice2T1.setFloatingLabelText(unitHintT1);
                vPrice2T2.setHint(unitHintT2);
                vPrice2T2.setFloatingLabelText(unitHintT2);
            case 11:
                vLevel1T1.setHint(a(R.string.level1_t1));
                vLevel1T1.setFloatingLabelText(a(R.string.level1_t1));
                vLevel1T2.setHint(a(R.string.level1_t2));
                vLevel1T2.setFloatingLabelText(a(R.string.level1_t2));
                vPrice1T1.setHint(unitHintT1);
                vPrice1T1.setFloatingLabelText(unitHintT1);
                vPrice1T2.setHint(unitHintT2);
                vPrice1T2.setFloatingLabelText(unitHintT2);
            case 10:
                vPrice0T1.setHint(unitHintT1);
                vPrice0T1.setFloatingLabelText(unitHintT1);
                vPrice0T2.setHint(unitHintT2);
                vPrice0T2.setFloatingLabelText(unitHintT2);
                break;
            case 14:
                vPrice2T1.setHint(unitHintT1);
                vPrice2T1.setFloatingLabelText(unitHintT1);
                vPrice2T2.setHint(unitHintT2);
                vPrice2T2.setFloatingLabelText(unitHintT2);
                vLevel2T1.setHint(a(R.string.level2));
                vLevel2T1.setFloatingLabelText(a(R.string.level2));
            case 13:
                vPrice0T1.setHint(unitHintT1);
                vPrice0T1.setFloatingLabelText(unitHintT1);
                vPrice0T2.setHint(unitHintT2);
                vPrice0T2.setFloatingLabelText(unitHintT2);
                vLevel1T1.setHint(a(R.string.level1));
                vLevel1T1.setFloatingLabelText(a(R.string.level1));
                vPrice1T1.setHint(unitHintT1);
                vPrice1T1.setFloatingLabelText(unitHintT1);
                vPrice1T2.setHint(unitHintT2);
                vPrice1T2.setFloatingLabelText(unitHintT2);
                break;
            case 17:
                vLevel2T1.setHint(a(R.string.level2_t1));
                vLevel2T1.setFloatingLabelText(a(R.string.level2_t1));
                vLevel2T2.setHint(a(R.string.level2_t2));
                vLevel2T2.setFloatingLabelText(a(R.string.level2_t2));
                vLevel2T3.setHint(a(R.string.level2_t3));
                vLevel2T3.setFloatingLabelText(a(R.string.level2_t3));
                vPrice2T1.setHint(unitHintT1);
                vPrice2T1.setFloatingLabelText(unitHintT1);
                vPrice2T2.setHint(unitHintT2);
                vPrice2T2.setFloatingLabelText(unitHintT2);
                vPrice2T3.setHint(unitHintT3);
                vPrice2T3.setFloatingLabelText(unitHintT3);
            case 16:
                vLevel1T1.setHint(a(R.string.level1_t1));
                vLevel1T1.setFloatingLabelText(a(R.string.level1_t1));
                vLevel1T2.setHint(a(R.string.level1_t2));
                vLevel1T2.setFloatingLabelText(a(R.string.level1_t2));
                vLevel1T3.setHint(a(R.string.level1_t3));
                vLevel1T3.setFloatingLabelText(a(R.string.level1_t3));
                vPrice1T1.setHint(unitHintT1);
                vPrice1T1.setFloatingLabelText(unitHintT1);
                vPrice1T2.setHint(unitHintT2);
                vPrice1T2.setFloatingLabelText(unitHintT2);
                vPrice1T3.setHint(unitHintT3);
                vPrice1T3.setFloatingLabelText(unitHintT3);
            case 15:
                vPrice0T1.setHint(unitHintT1);
                vPrice0T1.setFloatingLabelText(unitHintT1);
                vPrice0T2.setHint(unitHintT2);
                vPrice0T2.setFloatingLabelText(unitHintT2);
                vPrice0T3.setHint(unitHintT3);
                vPrice0T3.setFloatingLabelText(unitHintT3);
                break;
            case 19:
                vPrice2T1.setHint(unitHintT1);
                vPrice2T1.setFloatingLabelText(unitHintT1);
                vPrice2T2.setHint(unitHintT2);
                vPrice2T2.setFloatingLabelText(unitHintT2);
                vPrice2T3.setHint(unitHintT3);
                vPrice2T3.setFloatingLabelText(unitHintT3);
                vLevel2T1.setHint(a(R.string.level2));
                vLevel2T1.setFloatingLabelText(a(R.string.level2));
            case 18:
                vPrice0T1.setHint(unitHintT1);
                vPrice0T1.setFloatingLabelText(unitHintT1);
                vPrice0T2.setHint(unitHintT2);
                vPrice0T2.setFloatingLabelText(unitHintT2);
                vPrice0T3.setHint(unitHintT3);
                vPrice0T3.setFloatingLabelText(unitHintT3);
                vLevel1T1.setHint(a(R.string.level1));
                vLevel1T1.setFloatingLabelText(a(R.string.level1));
                vPrice1T1.setHint(unitHintT1);
                vPrice1T1.setFloatingLabelText(unitHintT1);
                vPrice1T2.setHint(unitHintT2);
                vPrice1T2.setFloatingLabelText(unitHintT2);
                vPrice1T3.setHint(unitHintT3);
                vPrice1T3.setFloatingLabelText(unitHintT3);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateViews(final Tariff tariff) {
        Trace.log("updateViews");

        // Every optional row is hidden first and then shown per type, so a type change cannot
        // leave rows from the previous type visible. Types without a case end with all of these
        // rows hidden.
        vLayoutSubtype.setVisibility(View.GONE);
        vUnitMeasure.setVisibility(View.GONE);

        vLevel0LayoutT1.setVisibility(View.GONE);
        vLevel0LayoutT2.setVisibility(View.GONE);
        vLevel0LayoutT3.setVisibility(View.GONE);
        vLevel1T1.setVisibility(View.GONE);
        vLevel1T2.setVisibility(View.GONE);
        vLevel1T3.setVisibility(View.GONE);
        vLevel1LayoutT1.setVisibility(View.GONE);
        vLevel1LayoutT2.setVisibility(View.GONE);
        vLevel1LayoutT3.setVisibility(View.GONE);
        vLevel2T1.setVisibility(View.GONE);
        vLevel2T2.setVisibility(View.GONE);
        vLevel2T3.setVisibility(View.GONE);
        vLevel2LayoutT1.setVisibility(View.GONE);
        vLevel2LayoutT2.setVisibility(View.GONE);
        vLevel2LayoutT3.setVisibility(View.GONE);
        switch (tariff.getType()) {
            case 0:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                break;
            // Types 6 and 9 have no subtype row.
            case 6:
            case 9:
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                break;
            // Type 4 hides the unit field, which matches the total-cost hint updateHints gives its
            // price.
            case 4:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                break;
            case 5:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                break;
            case 10:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);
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
                break;
            // Type 13 shows one threshold field, vLevel1T1, but price rows for both T1 and T2.
            // Types 14, 18 and 19 follow the same pattern at their levels.
            case 13:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);
                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);
                break;
            case 16:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);
                vLevel0LayoutT3.setVisibility(View.VISIBLE);
                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1T2.setVisibility(View.VISIBLE);
                vLevel1T3.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);
                vLevel1LayoutT3.setVisibility(View.VISIBLE);
                break;
            case 18:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);
                vLevel0LayoutT3.setVisibility(View.VISIBLE);
                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);
                vLevel1LayoutT3.setVisibility(View.VISIBLE);
                break;
            case 15:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);
                vLevel0LayoutT3.setVisibility(View.VISIBLE);
                break;
            case 1:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                break;
            case 2:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel2T1.setVisibility(View.VISIBLE);
                vLevel2LayoutT1.setVisibility(View.VISIBLE);
                break;
            case 17:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);
                vLevel0LayoutT3.setVisibility(View.VISIBLE);
                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1T2.setVisibility(View.VISIBLE);
                vLevel1T3.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);
                vLevel1LayoutT3.setVisibility(View.VISIBLE);
                vLevel2T1.setVisibility(View.VISIBLE);
                vLevel2T2.setVisibility(View.VISIBLE);
                vLevel2T3.setVisibility(View.VISIBLE);
                vLevel2LayoutT1.setVisibility(View.VISIBLE);
                vLevel2LayoutT2.setVisibility(View.VISIBLE);
                vLevel2LayoutT3.setVisibility(View.VISIBLE);
                break;
            case 19:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);
                vLevel0LayoutT3.setVisibility(View.VISIBLE);
                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);
                vLevel1LayoutT3.setVisibility(View.VISIBLE);
                vLevel2T1.setVisibility(View.VISIBLE);
                vLevel2LayoutT1.setVisibility(View.VISIBLE);
                vLevel2LayoutT2.setVisibility(View.VISIBLE);
                vLevel2LayoutT3.setVisibility(View.VISIBLE);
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
            case 14:
                vLayoutSubtype.setVisibility(View.VISIBLE);
                vUnitMeasure.setVisibility(View.VISIBLE);
                vLevel0LayoutT1.setVisibility(View.VISIBLE);
                vLevel0LayoutT2.setVisibility(View.VISIBLE);
                vLevel1T1.setVisibility(View.VISIBLE);
                vLevel1LayoutT1.setVisibility(View.VISIBLE);
                vLevel1LayoutT2.setVisibility(View.VISIBLE);
                vLevel2T1.setVisibility(View.VISIBLE);
                vLevel2LayoutT1.setVisibility(View.VISIBLE);
                vLevel2LayoutT2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnTextChanged(R.id.name)
    void onNameTextChanged() {
        presenter.setName(vName.getText().toString());
    }

    @OnClick(R.id.type)
    public void onTypeClick() {
        presenter.onTypeClick();
    }

    @Override
    public void showTypePicker(final int type) {
        Dialogs.showTypeDialog(q(), type);
    }

    /**
     * Here event.type is used directly as the tariff_types index. Only the family heads 0, 4, 10
     * and 15 set the subtype label to that family's entry, and other codes leave the previous
     * subtype text. setType runs first so the presenter holds the new code before the labels
     * change.
     */
    @Subscribe
    public void onEvent(TariffSubtypeChangedEvent event) {
        presenter.setType(event.type);
        vType.setText(Helpers.getArrayItem(event.type, p().getStringArray(R.array.tariff_types)));
        if (event.type == 0) {
            vSubtype.setText(Helpers.getArrayItem(
                    event.type, p().getStringArray(R.array.tariff_type_0_subtypes)));
        } else if (event.type == 4) {
            vSubtype.setText(Helpers.getArrayItem(
                    event.type, p().getStringArray(R.array.tariff_type_4_subtypes)));
        } else if (event.type == 10) {
            vSubtype.setText(Helpers.getArrayItem(
                    event.type, p().getStringArray(R.array.tariff_type_10_subtypes)));
        } else if (event.type == 15) {
            vSubtype.setText(Helpers.getArrayItem(
                    event.type, p().getStringArray(R.array.tariff_type_15_subtypes)));
        }
    }

    @OnClick(R.id.subtype)
    public void onSubtypeClick() {
        presenter.onSubtypeClick();
    }

    @Override
    public void showSubtypePicker(final int subtype) {
        Dialogs.showSubtypeDialog(q(), subtype);
    }

    @Override
    public void showNameError() {
        vName.setError(a(R.string.error_required_field));
    }

    @Override
    public void showLevel2T1Error() {
        vLevel2T1.setError(a(R.string.error_required_field));
    }

    @Override
    public void showPrice2T1Error() {
        vPrice2T1.setError(a(R.string.error_required_field));
    }

    /**
     * The level-difference errors are placed on the level-1 fields and use error_level_difference
     * instead of error_required_field.
     */
    @Override
    public void showLevel1T1LevelDifferenceError() {
        vLevel1T1.setError(a(R.string.error_level_difference));
    }

    @Override
    public void showLevel1T1Error() {
        vLevel1T1.setError(a(R.string.error_required_field));
    }

    @Override
    public void showPrice1T1Error() {
        vPrice1T1.setError(a(R.string.error_required_field));
    }

    @Override
    public void showUnitMeasureError() {
        vUnitMeasure.setError(a(R.string.error_required_field));
    }

    @Override
    public void showPrice0T1Error() {
        vPrice0T1.setError(a(R.string.error_required_field));
    }

    @Override
    public void showLevel2T2Error() {
        vLevel2T2.setError(a(R.string.error_required_field));
    }

    @Override
    public void showLevel2T3Error() {
        vLevel2T3.setError(a(R.string.error_required_field));
    }

    @Override
    public void showPrice2T2Error() {
        vPrice2T2.setError(a(R.string.error_required_field));
    }

    @Override
    public void showPrice2T3Error() {
        vPrice2T3.setError(a(R.string.error_required_field));
    }

    @Override
    public void showPrice0T2Error() {
        vPrice0T2.setError(a(R.string.error_required_field));
    }

    @Override
    public void showPrice0T3Error() {
        vPrice0T3.setError(a(R.string.error_required_field));
    }

    @Override
    public void showPrice1T2Error() {
        vPrice1T2.setError(a(R.string.error_required_field));
    }

    @Override
    public void showPrice1T3Error() {
        vPrice1T3.setError(a(R.string.error_required_field));
    }

    @Override
    public void showLevel1T2Error() {
        vLevel1T2.setError(a(R.string.error_required_field));
    }

    @Override
    public void showLevel1T3Error() {
        vLevel1T3.setError(a(R.string.error_required_field));
    }

    @Override
    public void showLevel1T2LevelDifferenceError() {
        vLevel1T2.setError(a(R.string.error_level_difference));
    }

    @Override
    public void showLevel1T3LevelDifferenceError() {
        vLevel1T3.setError(a(R.string.error_level_difference));
    }

    /**
     * Unlike the handler above, this one leaves vType unchanged. Only the subtype label follows
     * the code, using the same families as bindTariff.
     */
    @Subscribe
    public void onEvent(TariffTypeChangedEvent event) {
        presenter.setType(event.type);
        if (event.type == 0 || event.type == 1 || event.type == 2) {
            vSubtype.setText(Helpers.getArrayItem(
                    event.type, p().getStringArray(R.array.tariff_type_0_subtypes)));
        } else if (event.type == 4 || event.type == 5) {
            vSubtype.setText(Helpers.getArrayItem(
                    event.type, p().getStringArray(R.array.tariff_type_4_subtypes)));
        } else if (event.type == 10 || event.type == 11
                || event.type == 12 || event.type == 13 || event.type == 14) {
            vSubtype.setText(Helpers.getArrayItem(
                    event.type, p().getStringArray(R.array.tariff_type_10_subtypes)));
        } else if (event.type == 15 || event.type == 16
                || event.type == 17 || event.type == 18 || event.type == 19) {
            vSubtype.setText(Helpers.getArrayItem(
                    event.type, p().getStringArray(R.array.tariff_type_15_subtypes)));
        }
    }

    @OnTextChanged(R.id.unit_measure)
    void onUnitMeasureTextChanged() {
        presenter.setUnitMeasure(vUnitMeasure.getText().toString());
    }

    /**
     * Price and level handlers forward the raw text without the "0" prefix, so an empty field
     * reaches the presenter as an empty string.
     */
    @OnTextChanged(R.id.price0_t1)
    void onPrice0T1TextChanged() {
        presenter.setPrice0T1(vPrice0T1.getText().toString());
    }

    @OnTextChanged(R.id.price0_t2)
    void onPrice0T2TextChanged() {
        presenter.setPrice0T2(vPrice0T2.getText().toString());
    }

    @OnTextChanged(R.id.price0_t3)
    void onPrice0T3TextChanged() {
        presenter.setPrice0T3(vPrice0T3.getText().toString());
    }

    @OnTextChanged(R.id.price1_t1)
    void onPrice1T1TextChanged() {
        presenter.setPrice1T1(vPrice1T1.getText().toString());
    }

    @OnTextChanged(R.id.price1_t2)
    void onPrice1T2TextChanged() {
        presenter.setPrice1T2(vPrice1T2.getText().toString());
    }

    @OnTextChanged(R.id.price1_t3)
    void onPrice1T3TextChanged() {
        presenter.setPrice1T3(vPrice1T3.getText().toString());
    }

    @OnTextChanged(R.id.price2_t1)
    void onPrice2T1TextChanged() {
        presenter.setPrice2T1(vPrice2T1.getText().toString());
    }

    @OnTextChanged(R.id.price2_t2)
    void onPrice2T2TextChanged() {
        presenter.setPrice2T2(vPrice2T2.getText().toString());
    }

    @OnTextChanged(R.id.price2_t3)
    void onPrice2T3TextChanged() {
        presenter.setPrice2T3(vPrice2T3.getText().toString());
    }

    @OnTextChanged(R.id.level1_t1)
    void onLevel1T1TextChanged() {
        presenter.setLevel1T1(vLevel1T1.getText().toString());
    }

    @OnTextChanged(R.id.level1_t2)
    void onLevel1T2TextChanged() {
        presenter.setLevel1T2(vLevel1T2.getText().toString());
    }

    @OnTextChanged(R.id.level1_t3)
    void onLevel1T3TextChanged() {
        presenter.setLevel1T3(vLevel1T3.getText().toString());
    }

    @OnTextChanged(R.id.level2_t1)
    void onLevel2T1TextChanged() {
        presenter.setLevel2T1(vLevel2T1.getText().toString());
    }

    @OnTextChanged(R.id.level2_t2)
    void onLevel2T2TextChanged() {
        presenter.setLevel2T2(vLevel2T2.getText().toString());
    }

    @OnTextChanged(R.id.level2_t3)
    void onLevel2T3TextChanged() {
        presenter.setLevel2T3(vLevel2T3.getText().toString());
    }

    /**
     * The "0" prefix means the presenter never gets an empty string, and the number is unchanged.
     * For example, "" gives "0", "12" gives "012" and ".5" gives "0.5". Every benefit text handler
     * below uses the same prefix.
     */
    @OnTextChanged(R.id.benefit0_t1)
    void onBenefit0T1TextChanged() {
        presenter.setBenefit0T1("0" + vBenefit0T1.getText());
    }

    @OnTextChanged(R.id.benefit0_t2)
    void onBenefit0T2TextChanged() {
        presenter.setBenefit0T2("0" + vBenefit0T2.getText());
    }

    @OnTextChanged(R.id.benefit0_t3)
    void onBenefit0T3TextChanged() {
        presenter.setBenefit0T3("0" + vBenefit0T3.getText());
    }

    @OnTextChanged(R.id.benefit1_t1)
    void onBenefit1T1TextChanged() {
        presenter.setBenefit1T1("0" + vBenefit1T1.getText());
    }

    @OnTextChanged(R.id.benefit1_t2)
    void onBenefit1T2TextChanged() {
        presenter.setBenefit1T2("0" + vBenefit1T2.getText());
    }

    @OnTextChanged(R.id.benefit1_t3)
    void onBenefit1T3TextChanged() {
        presenter.setBenefit1T3("0" + vBenefit1T3.getText());
    }

    @OnTextChanged(R.id.benefit2_t1)
    void onBenefit2T1TextChanged() {
        presenter.setBenefit2T1("0" + vBenefit2T1.getText());
    }

    @OnTextChanged(R.id.benefit2_t2)
    void onBenefit2T2TextChanged() {
        presenter.setBenefit2T2("0" + vBenefit2T2.getText());
    }

    @OnTextChanged(R.id.benefit2_t3)
    void onBenefit2T3TextChanged() {
        presenter.setBenefit2T3("0" + vBenefit2T3.getText());
    }

    /**
     * The checkbox gates the benefit. Unchecking sends a flat "0" whatever the field still holds,
     * so the typed text stays on screen but counts as zero. Checking again resends "0" plus the
     * text, and only checking moves focus and the caret to the end of the field. The eight
     * handlers after this one follow the same rule.
     */
    @OnCheckedChanged(R.id.benefit0_enable_t1)
    void onCheckedBenefit0(final boolean isChecked) {
        vBenefit0T1.setEnabled(isChecked);
        if (isChecked) {
            vBenefit0T1.requestFocus();
            vBenefit0T1.setSelection(vBenefit0T1.length());
        }
        presenter.setBenefit0T1(isChecked ? "0" + vBenefit0T1.getText() : "0");
    }

    @OnCheckedChanged(R.id.benefit0_enable_t2)
    void onCheckedBenefit0T2(final boolean isChecked) {
        vBenefit0T2.setEnabled(isChecked);
        if (isChecked) {
            vBenefit0T2.requestFocus();
            vBenefit0T2.setSelection(vBenefit0T2.length());
        }
        presenter.setBenefit0T2(isChecked ? "0" + vBenefit0T2.getText() : "0");
    }

    @OnCheckedChanged(R.id.benefit0_enable_t3)
    void onCheckedBenefit0T3(final boolean isChecked) {
        vBenefit0T3.setEnabled(isChecked);
        if (isChecked) {
            vBenefit0T3.requestFocus();
            vBenefit0T3.setSelection(vBenefit0T3.length());
        }
        presenter.setBenefit0T3(isChecked ? "0" + vBenefit0T3.getText() : "0");
    }

    @OnCheckedChanged(R.id.benefit1_enable_t1)
    void onCheckedBenefit1(final boolean isChecked) {
        vBenefit1T1.setEnabled(isChecked);
        if (isChecked) {
            vBenefit1T1.requestFocus();
            vBenefit1T1.setSelection(vBenefit1T1.length());
        }
        presenter.setBenefit1T1(isChecked ? "0" + vBenefit1T1.getText() : "0");
    }

    @OnCheckedChanged(R.id.benefit1_enable_t2)
    void onCheckedBenefit1T2(final boolean isChecked) {
        vBenefit1T2.setEnabled(isChecked);
        if (isChecked) {
            vBenefit1T2.requestFocus();
            vBenefit1T2.setSelection(vBenefit1T2.length());
        }
        presenter.setBenefit1T2(isChecked ? "0" + vBenefit1T2.getText() : "0");
    }

    @OnCheckedChanged(R.id.benefit1_enable_t3)
    void onCheckedBenefit1T3(final boolean isChecked) {
        vBenefit1T3.setEnabled(isChecked);
        if (isChecked) {
            vBenefit1T3.requestFocus();
            vBenefit1T3.setSelection(vBenefit1T3.length());
        }
        presenter.setBenefit1T3(isChecked ? "0" + vBenefit1T3.getText() : "0");
    }

    /**
     * Handles the level-2 benefit for T1. The two handlers after it do the same for T2 and T3.
     */
    @OnCheckedChanged(R.id.benefit2_enable_t1)
    void onCheckedBenefit3(final boolean isChecked) {
        vBenefit2T1.setEnabled(isChecked);
        if (isChecked) {
            vBenefit2T1.requestFocus();
            vBenefit2T1.setSelection(vBenefit2T1.length());
        }
        presenter.setBenefit2T1(isChecked ? "0" + vBenefit2T1.getText() : "0");
    }

    @OnCheckedChanged(R.id.benefit2_enable_t2)
    void onCheckedBenefit3T2(final boolean isChecked) {
        vBenefit2T2.setEnabled(isChecked);
        if (isChecked) {
            vBenefit2T2.requestFocus();
            vBenefit2T2.setSelection(vBenefit2T2.length());
        }
        presenter.setBenefit2T2(isChecked ? "0" + vBenefit2T2.getText() : "0");
    }

    @OnCheckedChanged(R.id.benefit2_enable_t3)
    void onCheckedBenefit3T3(final boolean isChecked) {
        vBenefit2T3.setEnabled(isChecked);
        if (isChecked) {
            vBenefit2T3.requestFocus();
            vBenefit2T3.setSelection(vBenefit2T3.length());
        }
        presenter.setBenefit2T3(isChecked ? "0" + vBenefit2T3.getText() : "0");
    }

    @OnTextChanged(R.id.comment)
    void onCommentTextChanged() {
        presenter.setComment(vComment.getText().toString());
    }

    @OnClick(R.id.action_save)
    public void onSaveClick() {
        presenter.save();
    }

    /**
     * presenter.delete() runs only from the confirming button's click, never directly from the
     * menu.
     */
    private void showDeleteConfirmation() {
        new AlertDialog.Builder(h_())
                .a(R.string.delete_question)
                .b(R.string.tariff_delete_message)
                .a(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface,
                                        final int i) {
                        presenter.delete();
                    }
                })
                .b(R.string.cancel, null)
                .b()
                .show();
    }

    /**
     * -1 is the value of Activity.RESULT_OK, and it is set before finish() is called.
     */
    @Override
    public void closeWithSuccess() {
        h_().setResult(-1);
        h_().finish();
    }

}
