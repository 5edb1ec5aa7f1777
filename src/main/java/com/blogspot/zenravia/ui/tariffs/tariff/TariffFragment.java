/*
 * Drives a form that edits one tariff: every edit in its text fields, switch and dropdowns goes
 * straight to a TariffViewModel setter, and the view model answers through observed state, which
 * bindTariff turns back into field text, row visibility and hints, and through UI events handled
 * in onUiEvent. Price and level rows are kept in two maps keyed by their params key, so binding,
 * hints and error display all reach a row by the same string the validator reports. Listeners are
 * installed in onViewCreated before the state observer starts, so the first bound state already
 * reaches the view model through them.
 */
package com.blogspot.zenravia.ui.tariffs.tariff;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.TextViewKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;

import app.billing.tariff.NumberFormatter;
import app.billing.tariff.TextWatcherAdapter;
import app.binding.TariffEditBinding;
import app.menu.BuyProViewModel;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Tariff;
import com.blogspot.zenravia.ui.tariffs.TariffSubtypesDialog;
import com.blogspot.zenravia.ui.tariffs.TariffTypesDialog;
import com.blogspot.zenravia.ui.widget.TariffPriceView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import validation.Validator;

/**
 * Edits one tariff. Its type code decides which rows the form shows; every edit goes to
 * TariffViewModel, which checks the values the type needs and saves the tariff.
 */
public final class TariffFragment extends Hilt_TariffFragment {

    /**
     * Shared by both digit dropdowns; a picked position indexes back into this array, so position
     * 3 sends the string "3" to the view model.
     */
    private static final String[] FRACTION_DIGITS = {"0", "1", "2", "3", "4"};

    /**
     * Created lazily by getViewModel; the listeners built in bindPrice and bindLevel read this
     * field directly, so it must be set before they fire.
     */
    private TariffViewModel viewModel;

    private TariffEditBinding binding;

    /** The tariff shown; the view model's setters change this same object. */
    private Tariff tariff;

    /** Price rows and level fields by the params key they edit. */
    private final Map<String, TariffPriceView> priceViews = new LinkedHashMap<>();
    /**
     * Insertion-ordered, so the hint and binding loops visit rows in the order onViewCreated
     * registers them.
     */
    private final Map<String, TextInputLayout> levelLayouts = new LinkedHashMap<>();

    public TariffFragment() {
        super(R.layout.fragment_tariff);
    }

    /**
     * Opens the editor for the tariff; a new Tariff() (id -1) makes a new one. The view model
     * reads it from its SavedStateHandle under the key "tariff".
     */
    public static NavDirections newInstance(final Tariff tariff) {
        // An inline NavDirections that uses the global action, so the editor can be opened from
        // any destination in the graph.
        return new NavDirections() {
            @Override
            public int getActionId() {
                return R.id.action_global_TariffFragment;
            }

            @Override
            public Bundle getArguments() {
                Bundle args = new Bundle();
                args.putParcelable("tariff", tariff);
                return args;
            }
        };
    }

    /**
     * Same directions as newInstance; it exists only as another entry point.
     */
    public static NavDirections actionFor(Tariff tariff) {
        return newInstance(tariff);
    }

    /**
     * Opens the editor for a blank tariff, which bindTariff treats as new because its id is -1.
     */
    public static NavDirections actionFor() {
        return newInstance(new Tariff());
    }

    /**
     * Another alias of newInstance with identical arguments.
     */
    public static NavDirections directionsFor(Tariff tariff) {
        return newInstance(tariff);
    }

    @Override
    protected TariffViewModel getViewModel() {
        // ViewModelProvider scoped to this fragment returns the same instance on later calls and
        // after a configuration change, so caching it only saves the lookup.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(TariffViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = TariffEditBinding.bind(view);
        // Calling getViewModel here also fills the field, which bindPrice and bindLevel below rely
        // on.
        final TariffViewModel viewModel = getViewModel();

        TextViewKt.doAfterTextChanged(binding.nameInput, text -> {
            // Clearing the error on each keystroke removes a "required" message as soon as the
            // user starts typing.
            binding.nameLayout.setError(null);
            viewModel.setName(text.toString());
            // The Kotlin callback must return Unit, so each Java lambda given to
            // doAfterTextChanged ends with Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        binding.typeButton.setOnClickListener(v -> viewModel.showChooseTypeDialog());
        binding.subtypeButton.setOnClickListener(v -> viewModel.showSubtypeDialog());
        TextViewKt.doAfterTextChanged(binding.unitMeasureInput, text -> {
            binding.unitMeasureFieldLayout.setError(null);
            viewModel.setUnitMeasure(text.toString());
            return Unit.INSTANCE;
        });

        // Only price_0_t0 takes a benefit as a quantity or a sum; the other rows take one benefit.
        bindPrice(binding.price0t0View, "price_0_t0", "benefit_percent_0_t0", "benefit_quantity_0_t0", "benefit_sum_0_t0");
        // An empty key stands for a benefit field the row does not use.
        bindPrice(binding.price0t1View, "price_0_t1", "benefit_0_t1", "", "");
        bindPrice(binding.price0t2View, "price_0_t2", "benefit0_t2", "", "");
        bindPrice(binding.price1t0View, "price_1_t0", "benefit_percent_1_t0", "", "");
        bindPrice(binding.price1t1View, "price_1_t1", "benefit_1_t1", "", "");
        bindPrice(binding.price1t2View, "price_1_t2", "benefit_1_t2", "", "");
        bindPrice(binding.price2t0View, "price_2_t0", "benefit_percent_2_t0", "", "");
        bindPrice(binding.price2t1View, "price_2_t1", "benefit_2_t1", "", "");
        bindPrice(binding.price2t2View, "price_2_t2", "benefit_2_t2", "", "");

        bindLevel(binding.level1t0Input, binding.level1t0Layout, "level_1_t0");
        bindLevel(binding.level1t1Input, binding.level1t1Layout, "level_1_t1");
        bindLevel(binding.level1t2Input, binding.level1t2Layout, "level_1_t2");
        bindLevel(binding.level2t0Input, binding.level2t0Layout, "level_2_t0");
        bindLevel(binding.level2t1Input, binding.level2t1Layout, "level_2_t1");
        bindLevel(binding.level2t2Input, binding.level2t2Layout, "level_2_t2");

        // Turning the switch on sends the field's text, turning it off clears the coefficient.
        binding.sumCoefficientSwitch.setOnCheckedChangeListener((button, isChecked) -> {
            binding.sumCoefficientFieldLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            // When the switch turns on, the field's current text is read through NumberFormatter
            // rather than taken from the watcher, because the watcher below only sends text while
            // the switch is already on.
            viewModel.setOptionalValue(isChecked ? NumberFormatter.getTextValue(binding.sumCoefficientInput) : null);
        });
        TextViewKt.doAfterTextChanged(binding.sumCoefficientInput, text -> {
            // While the switch is off the field keeps its text but the coefficient stays cleared
            // in the view model.
            if (binding.sumCoefficientSwitch.isChecked()) {
                viewModel.setOptionalValue(text.toString());
            }
            return Unit.INSTANCE;
        });
        binding.sumCoefficientInfoIcon.setOnClickListener(v -> showInfo(R.string.tariff_sum_coefficient, R.string.tariff_sum_coefficient_message));
        binding.percentDigitsInfoIcon.setOnClickListener(v -> showInfo(R.string.tariff_percent_fraction_digits, R.string.tariff_percent_fraction_digits_message));
        binding.usedDigitsInfoIcon.setOnClickListener(v -> showInfo(R.string.tariff_used_fraction_digits, R.string.tariff_used_fraction_digits_message));
        binding.percentDigitsDropdown.setSimpleItems(FRACTION_DIGITS);
        binding.percentDigitsDropdown.setOnItemClickListener((parent, item, position, id) -> viewModel.setPercentFractionDigits(FRACTION_DIGITS[position]));
        binding.usedDigitsDropdown.setSimpleItems(FRACTION_DIGITS);
        binding.usedDigitsDropdown.setOnItemClickListener((parent, item, position, id) -> viewModel.setUsedFractionDigits(FRACTION_DIGITS[position]));

        TextViewKt.doAfterTextChanged(binding.commentInput, text -> {
            viewModel.setComment(text.toString());
            return Unit.INSTANCE;
        });
        binding.saveButton.setOnClickListener(v -> viewModel.onSave());
        binding.deleteButton.setOnClickListener(v -> showDeleteConfirmation());

        // The type and the subtype dialogs answer under the same key.
        getParentFragmentManager().setFragmentResultListener(TariffTypesDialog.FRAGMENT_RESULT_KEY, getViewLifecycleOwner(),
                (key, result) -> viewModel.changeType(result.getInt(TariffTypesDialog.RESULT_KEY_TYPE)));
        // Each new state rebinds the whole form; the observer is tied to the view lifecycle, so it
        // stops when the view is destroyed.
        viewModel.getState().observe(getViewLifecycleOwner(), state -> bindTariff(state.getTariff()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a dialog or another screen logs the view again.
        getViewModel().logScreenView();
    }

    private void bindPrice(TariffPriceView view, String price, String benefitPercent, String benefitQuantity, String benefitSum) {
        view.setValues(price, benefitPercent, benefitQuantity, benefitSum);
        // The row reports which of its keys changed, so one listener serves the price and all its
        // benefit fields.
        view.setListener((param, value) -> viewModel.setParameter(param, value));
        // The price key is also the error string the validator uses for this row, which showErrors
        // relies on.
        priceViews.put(price, view);
    }

    /** A typed comma becomes a dot, so the view model always gets a number it can parse. */
    private void bindLevel(final TextInputEditText input, final TextInputLayout layout, final String param) {
        levelLayouts.put(param, layout);
        input.addTextChangedListener(new TextWatcherAdapter(new TextWatcherAdapter.TextWatcherCallback() {
            @Override
            public void onValueChanged(String text) {
                layout.setError(null);
                viewModel.setParameter(param, text);
            }

            @Override
            public void onValueFormatted(String text) {
                // Rewriting the text moves the cursor, so it is put back at the end to let typing
                // continue.
                input.setText(text);
                input.setSelection(text.length());
            }
        }));
    }

    @Override
    public void onUiEvent(BuyProViewModel.UiEvent event) {
        // Each event opens a dialog, refreshes hints, shows validation errors or returns the saved
        // tariff; any other event type is ignored here.
        if (event instanceof TariffViewModel.ShowChooseTypeDialog) {
            navigate(TariffTypesDialog.Companion.getDirections(((TariffViewModel.ShowChooseTypeDialog) event).getType()));
        } else if (event instanceof TariffViewModel.ShowChooseSubtypeDialog) {
            navigate(TariffSubtypesDialog.Companion.newTariff(((TariffViewModel.ShowChooseSubtypeDialog) event).getType()));
        } else if (event instanceof TariffViewModel.ShowHints) {
            updateHints(((TariffViewModel.ShowHints) event).getTariff());
        } else if (event instanceof TariffViewModel.ValidationEvent) {
            showErrors(((TariffViewModel.ValidationEvent) event).getValidator());
        } else if (event instanceof TariffViewModel.Success) {
            closeWithSuccess(((TariffViewModel.Success) event).getTariff());
        }
    }

    private void navigate(NavDirections directions) {
        // Every dialog and screen this editor opens goes through NumberFormatter.navigateSafe with
        // this fragment's NavController.
        NumberFormatter.navigateSafe(NavHostFragment.findNavController(this), directions);
    }

    /** Related type codes share the tariff_types entry of the first code of their group. */
    private static int typeGroup(int type) {
        // For example, type 12 maps to group 10, so the type button shows the group 10 title and
        // the subtype button looks type 12 up in the group 10 subtypes array.
        switch (type) {
            case 0: case 1: case 2: case 9: case 21: case 22:
                return 0;
            case 4: case 5:
                return 4;
            case 10: case 11: case 12: case 13: case 14: case 23:
                return 10;
            case 15: case 16: case 17: case 18: case 19:
                return 15;
            default:
                // A type outside every group is its own group and, through subtypesOf, has no
                // subtypes.
                return type;
        }
    }

    /** The subtype array of a group, 0 for a type without subtypes. */
    private static int subtypesOf(int group) {
        switch (group) {
            case 0:
                return R.array.tariff_type_0_subtypes;
            case 4:
                return R.array.tariff_type_4_subtypes;
            case 10:
                return R.array.tariff_type_10_subtypes;
            case 15:
                return R.array.tariff_type_15_subtypes;
            default:
                return 0;
        }
    }

    private static boolean in(int type, int... types) {
        // A linear scan of the listed codes; an empty list gives false.
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private static int visibleIf(boolean visible) {
        // GONE rather than INVISIBLE, so hidden rows take no space in the layout.
        return visible ? View.VISIBLE : View.GONE;
    }

    /**
     * Fills every field from the tariff. The text watchers fire on setText, so the same values
     * flow back into the view model's setters.
     */
    private void bindTariff(Tariff tariff) {
        this.tariff = tariff;
        // A new tariff gets the "new" title and an existing one the edit title, both with a back
        // icon.
        setupToolbar(getString(tariff.getId() == -1 ? R.string.tariff_new : R.string.common_edit), null, R.drawable.ic_back);

        int group = typeGroup(tariff.getType());
        binding.typeButton.setText(NumberFormatter.getTitleForValue(group, getResources().getStringArray(R.array.tariff_types)));
        // Types without subtypes keep whatever text the subtype button had, but updateViews hides
        // that row for them.
        if (subtypesOf(group) != 0) {
            binding.subtypeButton.setText(NumberFormatter.getTitleForValue(tariff.getType(), getResources().getStringArray(subtypesOf(group))));
        }
        binding.nameInput.setText(tariff.getName());
        // Puts the cursor after the name so further typing appends to it.
        binding.nameInput.setSelection(tariff.getName().length());
        binding.unitMeasureInput.setText(tariff.getUnitMeasure());

        // Each row shows or hides itself for the type before it takes the tariff's values.
        for (TariffPriceView price : priceViews.values()) {
            price.updateVisibility(tariff.getType());
            price.bindTariff(tariff);
        }
        for (Map.Entry<String, TextInputLayout> level : levelLayouts.entrySet()) {
            // The key doubles as the params key, so a level missing from params gives the field no
            // text.
            level.getValue().getEditText().setText(tariff.getParams().get(level.getKey()));
        }

        // The text is set before the switch, so its listener sends the value already shown.
        BigDecimal sumCoefficient = tariff.getSumCoefficient();
        binding.sumCoefficientInput.setText(sumCoefficient == null ? "" : NumberFormatter.formatNegativeAmount(sumCoefficient));
        binding.sumCoefficientSwitch.setChecked(sumCoefficient != null);
        binding.sumCoefficientFieldLayout.setVisibility(visibleIf(sumCoefficient != null));
        // Passing false sets the text without filtering the dropdown's list, so all five digit
        // choices stay available.
        binding.percentDigitsDropdown.setText(String.valueOf(tariff.getPercentFractionDigits()), false);
        binding.usedDigitsDropdown.setText(String.valueOf(tariff.getUsedFractionDigits()), false);

        binding.commentInput.setText(tariff.getComment());
        // Only a saved tariff (id other than -1) can be deleted.
        binding.deleteButton.setVisibility(visibleIf(tariff.getId() != -1));
        // Visibility and hints come last, after the type and unit measure shown above are final.
        updateViews(tariff);
        updateHints(tariff);
    }

    /** Shows the rows the type uses; the price rows choose their own visibility. */
    private void updateViews(Tariff tariff) {
        int type = tariff.getType();
        binding.subtypeLayout.setVisibility(visibleIf(subtypesOf(typeGroup(type)) != 0));
        // Types 3 and 4 have no unit measure field.
        binding.unitMeasureLayout.setVisibility(visibleIf(type != 3 && type != 4));
        // For example, type 17 shows all six level rows, while type 12 shows level 1 and level 2
        // for zones 0 and 1 only.
        binding.level1t0Layout.setVisibility(visibleIf(in(type, 1, 2, 11, 12, 13, 14, 16, 17, 18, 19, 22, 23)));
        binding.level1t1Layout.setVisibility(visibleIf(in(type, 11, 12, 16, 17)));
        binding.level1t2Layout.setVisibility(visibleIf(in(type, 16, 17)));
        binding.level2t0Layout.setVisibility(visibleIf(in(type, 2, 12, 14, 17, 19)));
        binding.level2t1Layout.setVisibility(visibleIf(in(type, 12, 17)));
        binding.level2t2Layout.setVisibility(visibleIf(type == 17));
        binding.sumCoefficientLayout.setVisibility(visibleIf(tariff.isTypeGroupC()));
        binding.percentDigitsLayout.setVisibility(visibleIf(tariff.isTypeGroupA()));
        binding.usedDigitsLayout.setVisibility(visibleIf(tariff.isTypeGroupB()));
    }

    /**
     * Prices are per unit; the zone types (10-19, 23) name the zone of each price. Levels are
     * named per zone only where each zone has its own levels (11, 12, 16, 17).
     */
    private void updateHints(Tariff tariff) {
        int type = tariff.getType();
        String unitMeasure = tariff.getUnitMeasure();
        // An empty unit measure falls back to the generic unit word in the price hints.
        String unit = unitMeasure.isEmpty() ? getString(R.string.tariff_unit) : unitMeasure;
        boolean zones = (type >= 10 && type <= 19) || type == 23;
        boolean zoneLevels = in(type, 11, 12, 16, 17);
        int[] zonePrices = {R.string.tariff_cost_for_unit_t0, R.string.tariff_cost_for_unit_t1, R.string.tariff_cost_for_unit_t2};
        int[][] levels = {{R.string.tariff_level1_t0, R.string.tariff_level1_t1, R.string.tariff_level1_t2},
                {R.string.tariff_level2_t0, R.string.tariff_level2_t1, R.string.tariff_level2_t2}};
        int[] sharedLevels = {R.string.tariff_level1, R.string.tariff_level2};

        // Keys read "price_P_tZ" and "level_L_tZ": the last character is the zone.
        for (Map.Entry<String, TariffPriceView> price : priceViews.entrySet()) {
            // For "price_1_t2", index 9 is '2', so the row takes the zone 2 price hint when the
            // type has zones.
            int zone = price.getKey().charAt(9) - '0';
            price.getValue().setUnitMeasure(unitMeasure);
            price.getValue().setHint(getString(zones ? zonePrices[zone] : R.string.tariff_cost_for_unit, unit));
        }
        for (Map.Entry<String, TextInputLayout> level : levelLayouts.entrySet()) {
            // For "level_2_t1", index 6 gives level index 1 and index 9 gives zone 1, so a zone
            // type such as 12 shows the level 2, zone 1 hint.
            int index = level.getKey().charAt(6) - '1';
            int zone = level.getKey().charAt(9) - '0';
            level.getValue().setHint(getString(zoneLevels ? levels[index][zone] : sharedLevels[index]));
        }
        // These overrides run after the loop so they replace the per-unit hint given to the first
        // price row.
        if (type == 4 || type == 5) {
            binding.price0t0View.setHint(getString(R.string.tariff_cost_total));
        } else if (type == 20) {
            binding.price0t0View.setHint(unitMeasure.isEmpty() ? getString(R.string.tariff_area) : getString(R.string.tariff_area_unit, unitMeasure));
        }
    }

    /**
     * A level key stands both for a missing level and for levels out of order; a level that is
     * present gets the level-difference message.
     */
    private void showErrors(Validator validator) {
        // Each error string is matched against the fixed name and unit keys first, then against
        // the row keys; an error matching none of them shows nothing.
        for (String error : validator.getErrors()) {
            if (error.equals("NameRequired")) {
                binding.nameLayout.setError(getString(R.string.common_required_field));
            } else if (error.equals("UnitMeasureRequired")) {
                binding.unitMeasureFieldLayout.setError(getString(R.string.common_required_field));
            } else if (priceViews.containsKey(error)) {
                priceViews.get(error).showRequiredError();
            } else if (levelLayouts.containsKey(error)) {
                // Reads the tariff stored by the last bindTariff, so a validation event is
                // expected only after state has been bound once.
                levelLayouts.get(error).setError(getString(tariff.getParams().get(error) == null
                        ? R.string.common_required_field
                        : R.string.tariff_error_level_difference));
            }
        }
    }

    private void showInfo(int title, int message) {
        // A plain information dialog whose OK button only dismisses it.
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Deleting archives the tariff (enable -1) and closes the screen; it runs only from the
     * confirming button.
     */
    private void showDeleteConfirmation() {
        new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.common_delete_question)
                .setMessage(R.string.tariff_delete_message)
                .setPositiveButton(R.string.common_delete, (dialog, which) -> viewModel.saveAndClose())
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /** The saved tariff goes back to the screen that opened the editor; DismissEvent then closes it. */
    private void closeWithSuccess(Tariff tariff) {
        Bundle result = new Bundle();
        result.putParcelable("tariff", tariff);
        // The key "TARIFF_FRAGMENT" must match the listener registered on the same fragment
        // manager by the screen that opened this one.
        getParentFragmentManager().setFragmentResult("TARIFF_FRAGMENT", result);
    }
}
