/*
 * Runs an editing screen for one Tariff: every text edit, button press and switch toggle is
 * forwarded to a TariffPresenter, which calls back through the TariffView methods to fill fields,
 * set hints, toggle visibility and mark errors. The presenter is either restored from
 * BackupStoreInstance after recreation or built from the Tariff passed in the launching intent. It
 * is given this view in onResume, just before start, and null in onPause and onSaveInstanceState.
 * Inputs form a grid of price levels 0–2 by zones T0–T2, each addressed by a string key such as
 * "level_1_t0" that the presenter uses too. A finished tariff goes back to the caller as an
 * activity result.
 */
package com.blogspot.zenravia.ui.tariff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ViewIds
import com.blogspot.zenravia.data.model.Tariff
import com.blogspot.zenravia.core.base.BaseActivity
import com.blogspot.zenravia.core.base.BasePresenter
import com.blogspot.zenravia.utils.SimpleTextWatcher
import com.blogspot.zenravia.utils.formatDecimal
import com.blogspot.zenravia.utils.stringValue
import com.blogspot.zenravia.utils.valueAt
import com.blogspot.zenravia.store.BackupStoreInstance
import com.blogspot.zenravia.ui.widget.TariffPriceView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import timber.log.Timber

/**
 * Also acts as the TypeDialog listener, so a type picked in that dialog arrives in onTypeSelected
 * and is passed on to the presenter.
 */
class TariffActivity : BaseActivity(R.layout.activity_tariff), TariffView,
    TypeDialog.TypeDialogListener {
    /**
     * Assigned in onCreate, either restored or newly built, and used by every listener and
     * lifecycle callback below.
     */
    private lateinit var presenter: TariffPresenter

    /**
     * Each view property runs findViewById on every access and caches nothing, so it can only be
     * read after the layout is inflated.
     */
    private val nameEdit: TextInputEditText
        get() = findViewById(ViewIds.vName)
    private val nameLayout: TextInputLayout
        get() = findViewById(ViewIds.vNameField)
    private val commentEdit: TextInputEditText
        get() = findViewById(ViewIds.vComment)
    private val unitMeasureEdit: TextInputEditText
        get() = findViewById(ViewIds.vUnitMeasure)
    private val unitMeasureLayout: LinearLayout
        get() = findViewById(ViewIds.vLayoutUnitMeasure)
    private val unitMeasureFieldLayout: TextInputLayout
        get() = findViewById(ViewIds.vUnitMeasureField)
    /**
     * Level fields are named by level (1 or 2) and zone (T0–T2), matching the "level_N_tM" keys
     * sent to the presenter.
     */
    private val level1T0Edit: TextInputEditText
        get() = findViewById(ViewIds.vLevel1T0)
    private val level1T0Layout: TextInputLayout
        get() = findViewById(ViewIds.vLevel1T0Field)
    private val level1T1Edit: TextInputEditText
        get() = findViewById(ViewIds.vLevel1T1)
    private val level1T1Layout: TextInputLayout
        get() = findViewById(ViewIds.vLevel1T1Field)
    private val level1T2Edit: TextInputEditText
        get() = findViewById(ViewIds.vLevel1T2)
    private val level1T2Layout: TextInputLayout
        get() = findViewById(ViewIds.vLevel1T2Field)
    private val level2T0Edit: TextInputEditText
        get() = findViewById(ViewIds.vLevel2T0)
    private val level2T0Layout: TextInputLayout
        get() = findViewById(ViewIds.vLevel2T0Field)
    private val level2T1Edit: TextInputEditText
        get() = findViewById(ViewIds.vLevel2T1)
    private val level2T1Layout: TextInputLayout
        get() = findViewById(ViewIds.vLevel2T1Field)
    private val level2T2Edit: TextInputEditText
        get() = findViewById(ViewIds.vLevel2T2)
    private val level2T2Layout: TextInputLayout
        get() = findViewById(ViewIds.vLevel2T2Field)
    private val typeButton: MaterialButton
        get() = findViewById(ViewIds.vType)
    private val subtypeLayout: RelativeLayout
        get() = findViewById(ViewIds.vLayoutSubtype)
    private val subtypeButton: MaterialButton
        get() = findViewById(ViewIds.vSubtype)
    private val saveButton: MaterialButton
        get() = findViewById(ViewIds.vSave)
    private val deleteButton: MaterialButton
        get() = findViewById(ViewIds.vDelete)
    /**
     * Price views form a three-by-three grid: the first digit is the level (0–2) and the second
     * the zone (T0–T2), matching the "price_N_tM" keys bound in initViews.
     */
    private val price0T0View: TariffPriceView
        get() = findViewById(ViewIds.vPrice0T0)
    private val price0T1View: TariffPriceView
        get() = findViewById(ViewIds.vPrice0T1)
    private val price0T2View: TariffPriceView
        get() = findViewById(ViewIds.vPrice0T2)
    private val price1T0View: TariffPriceView
        get() = findViewById(ViewIds.vPrice1T0)
    private val price1T1View: TariffPriceView
        get() = findViewById(ViewIds.vPrice1T1)
    private val price1T2View: TariffPriceView
        get() = findViewById(ViewIds.vPrice1T2)
    private val price2T0View: TariffPriceView
        get() = findViewById(ViewIds.vPrice2T0)
    private val price2T1View: TariffPriceView
        get() = findViewById(ViewIds.vPrice2T1)
    private val price2T2View: TariffPriceView
        get() = findViewById(ViewIds.vPrice2T2)

    /**
     * Turns the optional sum coefficient on or off; its checked state decides whether the
     * coefficient text is forwarded at all.
     */
    private val sumCoefficientSwitch: SwitchMaterial
        get() = findViewById(ViewIds.vSumCoefficientSwitcher)

    private val sumCoefficientFieldLayout: TextInputLayout
        get() = findViewById(ViewIds.vSumCoefficientField)
    private val sumCoefficientEdit: TextInputEditText
        get() = findViewById(ViewIds.vSumCoefficient)
    private val sumCoefficientLayout: LinearLayout
        get() = findViewById(ViewIds.vLayoutSumCoefficient)
    private val infoImage: ImageView
        get() = findViewById(ViewIds.vSumCoefficientInfo)

    /**
     * Restores or builds the presenter, then wires the listeners; the presenter does not get this
     * view until onResume.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHomeIcon(R.drawable.ic_close)
        // A restored TariffPresenter is reused as is, so edits made before a configuration change
        // survive; any other restored object or none falls through to the intent.
        when (val savedPresenter: BasePresenter? =
            BackupStoreInstance.restore(savedInstanceState)) {
            is TariffPresenter -> presenter = savedPresenter
            else -> {
                // The extra key is the Tariff simple class name, the same key start and
                // finishWithTariff use.
                val tariff: Tariff? =
                    intent.getSerializableExtra(Tariff::class.java.simpleName) as? Tariff
                Timber.d(">> onCreate tariff $tariff")
                // Without a tariff in the intent there is nothing to edit, so the screen closes.
                if (tariff == null) finish()
                else
                    presenter = TariffPresenter(tariff)
            }
        }
        initViews()
    }

    /**
     * Инициализация представлений
     */
    private fun initViews() {
        Timber.d("initViews")
        // Clearing the error on every change removes the required-field message as soon as the
        // user types.
        nameEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                nameLayout.error = null
                presenter.setName(s.toString())
            }
        })
        // Puts the cursor in the name field when the screen opens.
        nameEdit.requestFocus()
        // Type and subtype buttons do not open dialogs directly; the presenter decides and calls
        // showTypePicker or showSubtypePicker.
        typeButton.setOnClickListener { presenter.pickType() }

        subtypeButton.setOnClickListener { presenter.pickSubtype() }

        unitMeasureEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                unitMeasureFieldLayout.error = null
                presenter.setUnitMeasure(s.toString())
            }
        })

        // Level thresholds go through setPrice like prices do, so the presenter stores both under
        // the same key scheme.
        level1T0Edit.bindLevelField(level1T0Layout, "level_1_t0")
        level1T1Edit.bindLevelField(level1T1Layout, "level_1_t1")
        level1T2Edit.bindLevelField(level1T2Layout, "level_1_t2")

        level2T0Edit.bindLevelField(level2T0Layout, "level_2_t0")
        level2T1Edit.bindLevelField(level2T1Layout, "level_2_t1")
        level2T2Edit.bindLevelField(level2T2Layout, "level_2_t2")

        // Only the level-0 T0 view binds four keys (price, benefit percent, quantity and sum);
        // every other view binds a price key and one benefit key.
        price0T0View.bind("price_0_t0", "benefit_percent_0_t0", "benefit_quantity_0_t0", "benefit_sum_0_t0")
        price0T1View.bind("price_0_t1", "benefit_0_t1")
        price0T2View.bind("price_0_t2", "benefit0_t2")

        price1T0View.bind("price_1_t0", "benefit_percent_1_t0")
        price1T1View.bind("price_1_t1", "benefit_1_t1")
        price1T2View.bind("price_1_t2", "benefit_1_t2")

        price2T0View.bind("price_2_t0", "benefit_percent_2_t0")
        price2T1View.bind("price_2_t1", "benefit_2_t1")
        price2T2View.bind("price_2_t2", "benefit_2_t2")

        // One listener serves all nine price views; the param each view reports tells the
        // presenter which key changed.
        val listener = object : TariffPriceView.PriceChangeListener {
            override fun onChanged(param: String, value: String) {
                presenter.setPrice(param, value)
            }
        }
        price0T0View.setListener(listener)
        price0T1View.setListener(listener)
        price0T2View.setListener(listener)

        price1T0View.setListener(listener)
        price1T1View.setListener(listener)
        price1T2View.setListener(listener)

        price2T0View.setListener(listener)
        price2T1View.setListener(listener)
        price2T2View.setListener(listener)

        infoImage.setOnClickListener { showSumCoefficientInfo() }

        // Turning the switch on sends the text already in the field, so an existing value applies
        // at once; turning it off sends null and hides the field, while its text is kept.
        sumCoefficientSwitch.setOnCheckedChangeListener { _, isChecked ->
            sumCoefficientFieldLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
            if (isChecked) {
                val coefficient = sumCoefficientEdit.stringValue()
                presenter.setSumCoefficient(coefficient)
            } else {
                presenter.setSumCoefficient(null)
            }
        }

        // While the switch is off, typing is ignored, so a hidden coefficient never reaches the
        // presenter.
        sumCoefficientEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (sumCoefficientSwitch.isChecked) presenter.setSumCoefficient(s.toString())
            }
        })

        // The comment is optional and has no error to clear.
        commentEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                presenter.setComment(s.toString())
            }
        })

        // Both this button and the toolbar save action call presenter.save.
        saveButton.setOnClickListener { presenter.save() }
        deleteButton.setOnClickListener { showDeleteConfirm() }
    }

    /**
     * Deletion needs confirmation; presenter.delete runs only from the positive button, and cancel
     * just closes the dialog.
     */
    private fun showDeleteConfirm() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.delete_question)
            .setMessage(R.string.tariff_delete_message)
            .setPositiveButton(R.string.delete) { _, _ ->
                presenter.delete()
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * Explains the sum coefficient in a dialog with only an OK button.
     */
    private fun showSumCoefficientInfo() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.tariff_sum_coefficient)
            .setMessage(R.string.tariff_sum_coefficient_message)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }

    /**
     * Shared watcher for the six level fields: it clears that field's error and sends the raw text
     * to setPrice under the given key.
     */
    private fun TextInputEditText.bindLevelField(
        layout: TextInputLayout,
        param: String
    ) {
        addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                layout.error = null
                presenter.setPrice(param, s.toString())
            }
        })
    }

    /**
     * Only the three level-1 keys map to a view here; any other key leaves the screen unchanged.
     */
    override fun showLevelError(field: String) {
        when (field) {
            "level_1_t0" -> level1T0Layout.error = getString(R.string.tariff_error_level_difference)
            "level_1_t1" -> level1T1Layout.error = getString(R.string.tariff_error_level_difference)
            "level_1_t2" -> level1T2Layout.error = getString(R.string.tariff_error_level_difference)
        }
    }

    /**
     * Price keys are passed to their TariffPriceView, level keys set the required-field text on
     * their layout, and unknown keys do nothing.
     */
    override fun showFieldError(field: String) {
        when (field) {
            "price_0_t0" -> {
                price0T0View.showRequiredError()
            }
            "price_0_t1" -> {
                price0T1View.showRequiredError()
            }
            "price_0_t2" -> {
                price0T2View.showRequiredError()
            }

            "price_1_t0" -> {
                price1T0View.showRequiredError()
            }
            "price_1_t1" -> {
                price1T1View.showRequiredError()
            }
            "price_1_t2" -> {
                price1T2View.showRequiredError()
            }

            "price_2_t0" -> {
                price2T0View.showRequiredError()
            }
            "price_2_t1" -> {
                price2T1View.showRequiredError()
            }
            "price_2_t2" -> {
                price2T2View.showRequiredError()
            }

            "level_1_t0" -> level1T0Layout.error = getString(R.string.common_required_field)
            "level_1_t1" -> level1T1Layout.error = getString(R.string.common_required_field)
            "level_1_t2" -> level1T2Layout.error = getString(R.string.common_required_field)
            "level_2_t0" -> level2T0Layout.error = getString(R.string.common_required_field)
            "level_2_t1" -> level2T1Layout.error = getString(R.string.common_required_field)
            "level_2_t2" -> level2T2Layout.error = getString(R.string.common_required_field)
        }
    }

    override fun showNameRequiredError() {
        nameLayout.error = getString(R.string.common_required_field)
    }

    override fun showUnitMeasureRequiredError() {
        unitMeasureFieldLayout.error = getString(R.string.common_required_field)
    }

    /**
     * Fills every input from the tariff. Each setText fires the watchers added in initViews, so
     * each value is echoed back through the matching presenter setter, which is why initViews must
     * run first.
     */
    override fun showTariff(tariff: Tariff) {
        Timber.d("showTariff $tariff")
        // An id of -1 marks a tariff that has not been saved, giving the "new" title here and
        // hiding delete below.
        setToolbarTitle(getString(if (tariff.id == -1) R.string.tariff_new else R.string.edit))

        nameEdit.setText(tariff.name)
        // Puts the cursor at the end of the restored text, not the start.
        nameEdit.setSelection(tariff.name.length)

        unitMeasureEdit.setText(tariff.unitMeasure)
        unitMeasureEdit.setSelection(unitMeasureEdit.length())

        // The type button shows the group's label and the subtype button the entry at tariff.type.
        // Example: type 13 gives the label at index 10 and the entry at index 13 of the type-10
        // subtype array.
        val typeValues = resources.getStringArray(R.array.tariff_types)
        when (tariff.type) {
            // Types 0, 1, 2 and 9, with 21 below, all share the label at index 0 and the type-0
            // subtype array.
            0, 1, 2, 9 -> {
                typeButton.text =
                    valueAt(0, typeValues)
                subtypeButton.text =
                    valueAt(tariff.type, resources.getStringArray(R.array.tariff_type_0_subtypes))
            }
            4, 5 -> {
                typeButton.text =
                    valueAt(4, typeValues)
                subtypeButton.text =
                    valueAt(tariff.type, resources.getStringArray(R.array.tariff_type_4_subtypes))
            }
            10 -> {
                typeButton.text =
                    valueAt(10, typeValues)
                subtypeButton.text = valueAt(
                    tariff.type,
                    resources.getStringArray(R.array.tariff_type_10_subtypes)
                )
            }
            // Types 11–14 share the type-10 label and subtype array; only the subtype index
            // differs.
            11, 12, 13, 14 -> {
                typeButton.text =
                    valueAt(10, typeValues)
                subtypeButton.text = valueAt(
                    tariff.type,
                    resources.getStringArray(R.array.tariff_type_10_subtypes)
                )
            }
            15 -> {
                typeButton.text =
                    valueAt(15, typeValues)
                subtypeButton.text = valueAt(
                    tariff.type,
                    resources.getStringArray(R.array.tariff_type_15_subtypes)
                )
            }
            // Types 16–19 share the type-15 label and subtype array in the same way.
            16, 17, 18, 19 -> {
                typeButton.text =
                    valueAt(15, typeValues)
                subtypeButton.text = valueAt(
                    tariff.type,
                    resources.getStringArray(R.array.tariff_type_15_subtypes)
                )
            }
            21 -> {
                typeButton.text =
                    valueAt(0, typeValues)
                subtypeButton.text =
                    valueAt(tariff.type, resources.getStringArray(R.array.tariff_type_0_subtypes))
            }
            else -> {
                // Types with no group use their own label and set no subtype text, so the subtype
                // button keeps whatever it showed before.
                typeButton.text = valueAt(tariff.type, typeValues)
            }
        }

        // Each price view reads its own values from the tariff; level fields read their threshold
        // text straight from params.
        price0T0View.showTariff(tariff)
        price0T1View.showTariff(tariff)
        price0T2View.showTariff(tariff)

        level1T0Edit.setText(tariff.params["level_1_t0"])
        level1T1Edit.setText(tariff.params["level_1_t1"])
        level1T2Edit.setText(tariff.params["level_1_t2"])

        price1T0View.showTariff(tariff)
        price1T1View.showTariff(tariff)
        price1T2View.showTariff(tariff)
        level2T0Edit.setText(tariff.params["level_2_t0"])
        level2T1Edit.setText(tariff.params["level_2_t1"])
        level2T2Edit.setText(tariff.params["level_2_t2"])

        price2T0View.showTariff(tariff)
        price2T1View.showTariff(tariff)
        price2T2View.showTariff(tariff)

        val sumCoefficient = tariff.sumCoefficient
        // Kotlin != on BigDecimal uses equals, which also compares scale, so only a value equal to
        // ONE at the same scale leaves the field blank; 1.00 would still be shown.
        if (sumCoefficient != BigDecimal.ONE) {
            sumCoefficientEdit.setText(formatDecimal(sumCoefficient))
        }
        // Runs whether or not text was set, putting the cursor at the end of any existing text.
        sumCoefficientEdit.setSelection(sumCoefficientEdit.length())
        // Set after the text, so if this changes the checked state, the switch listener reads the
        // value just filled in and sends it to the presenter.
        sumCoefficientSwitch.isChecked = tariff.sumCoefficient != null

        commentEdit.setText(tariff.comment)
        commentEdit.setSelection(commentEdit.length())

        // Delete only makes sense for a tariff that already has an id.
        deleteButton.visibility = if (tariff.id == -1) View.GONE else View.VISIBLE
    }

    /**
     * TypeDialog receives the current type; the chosen type comes back through onTypeSelected.
     */
    override fun showTypePicker(tariffType: Int) {
        TypeDialog.show(supportFragmentManager, tariffType)
    }

    override fun onTypeSelected(tariffType: Int) {
        presenter.selectType(tariffType)
    }

    /**
     * Opens the subtype dialog for the current type.
     */
    override fun showSubtypePicker(tariffType: Int) {
        SubtypeDialog.show(supportFragmentManager, tariffType)
    }

    /**
     * Returns the tariff under the same simple-class-name key used to launch, with RESULT_OK, then
     * closes.
     */
    override fun finishWithTariff(tariff: Tariff) {
        val intent = Intent()
        intent.putExtra(Tariff::class.java.simpleName, tariff)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Updates unit labels and field hints for the current type. Hints are only ever set, so fields
     * not named for a type keep their earlier hints.
     */
    override fun showUnitMeasure(tariff: Tariff) {
        // Only the T0 column of each level receives the unit text.
        price0T0View.setUnitMeasure(tariff.unitMeasure)
        price1T0View.setUnitMeasure(tariff.unitMeasure)
        price2T0View.setUnitMeasure(tariff.unitMeasure)
        // An empty unit falls back to a generic unit word, so the hints never contain a blank
        // unit.
        val unit = tariff.unitMeasure.ifEmpty { getString(R.string.tariff_unit) }
        val price = getString(R.string.tariff_cost_for_unit, unit)
        val priceT0 = getString(R.string.tariff_cost_for_unit_t0, unit)
        val priceT1 = getString(R.string.tariff_cost_for_unit_t1, unit)
        val priceT2 = getString(R.string.tariff_cost_for_unit_t2, unit)
        when (tariff.type) {
            0, 6, 9 -> {
                price0T0View.setHint(price)
            }
            // Type 1 labels levels 0 and 1; type 2 also labels level 2 and its threshold.
            1, 2 -> {
                if (tariff.type == 1) {
                    price1T0View.setHint(price)
                    level1T0Layout.hint = getString(R.string.tariff_level1)
                } else {
                    price2T0View.setHint(price)
                    level2T0Layout.hint = getString(R.string.tariff_level2)

                    price1T0View.setHint(price)
                    level1T0Layout.hint = getString(R.string.tariff_level1)
                }

                price0T0View.setHint(price)
            }
            // Types 4 and 5 use a total-cost hint and ignore the unit.
            4, 5 -> {
                price0T0View.setHint(getString(R.string.tariff_cost_total))
            }
            // Type 20 shows an area hint, with the unit when one is set.
            20 -> {
                if (tariff.unitMeasure.isEmpty()) {
                    price0T0View.setHint(getString(R.string.address_area))
                } else {
                    price0T0View.setHint(getString(R.string.tariff_area_unit, tariff.unitMeasure))
                }
            }
            // Zone hints use priceT0 and priceT1. Example: type 12 labels T0 and T1 on all three
            // levels, with zoned captions on both level rows.
            10, 11, 12, 13, 14 -> {
                if (tariff.type == 11) {
                    price1T0View.setHint(priceT0)
                    price1T1View.setHint(priceT1)

                    level1T0Layout.hint = getString(R.string.tariff_level1_t0)
                    level1T1Layout.hint = getString(R.string.tariff_level1_t1)

                    price0T0View.setHint(priceT0)
                    price0T1View.setHint(priceT1)
                } else if (tariff.type == 12) {
                    price2T0View.setHint(priceT0)
                    price2T1View.setHint(priceT1)

                    level2T0Layout.hint = getString(R.string.tariff_level2_t0)
                    level2T1Layout.hint = getString(R.string.tariff_level2_t1)

                    price1T0View.setHint(priceT0)
                    price1T1View.setHint(priceT1)

                    level1T0Layout.hint = getString(R.string.tariff_level1_t0)
                    level1T1Layout.hint = getString(R.string.tariff_level1_t1)

                    price0T0View.setHint(priceT0)
                    price0T1View.setHint(priceT1)
                } else if (tariff.type == 10) {
                    price0T0View.setHint(priceT0)
                    price0T1View.setHint(priceT1)
                } else {
                    if (tariff.type == 14) {
                        price2T0View.setHint(priceT0)
                        price2T1View.setHint(priceT1)

                        level2T0Layout.hint = getString(R.string.tariff_level2)
                    }

                    price0T0View.setHint(priceT0)
                    price0T1View.setHint(priceT1)

                    level1T0Layout.hint = getString(R.string.tariff_level1)

                    price1T0View.setHint(priceT0)
                    price1T1View.setHint(priceT1)
                }
            }
            // Type 15 uses three zones on level 0 only.
            15 -> {
                price0T0View.setHint(priceT0)
                price0T1View.setHint(priceT1)
                price0T2View.setHint(priceT2)
            }
            // Same layout as 10–14 but with a third zone: 16 fills two levels, 17 fills three, and
            // 18 and 19 follow the 13 and 14 pattern.
            16, 17, 18, 19 -> {
                if (tariff.type == 16) {
                    price1T0View.setHint(priceT0)
                    price1T1View.setHint(priceT1)
                    price1T2View.setHint(priceT2)

                    level1T0Layout.hint = getString(R.string.tariff_level1_t0)
                    level1T1Layout.hint = getString(R.string.tariff_level1_t1)
                    level1T2Layout.hint = getString(R.string.tariff_level1_t2)

                    price0T0View.setHint(priceT0)
                    price0T1View.setHint(priceT1)
                    price0T2View.setHint(priceT2)
                } else if (tariff.type == 17) {
                    price2T0View.setHint(priceT0)
                    price2T1View.setHint(priceT1)
                    price2T2View.setHint(priceT2)

                    level2T0Layout.hint = getString(R.string.tariff_level2_t0)
                    level2T1Layout.hint = getString(R.string.tariff_level2_t1)
                    level2T2Layout.hint = getString(R.string.tariff_level2_t2)

                    price1T0View.setHint(priceT0)
                    price1T1View.setHint(priceT1)
                    price1T2View.setHint(priceT2)

                    level1T0Layout.hint = getString(R.string.tariff_level1_t0)
                    level1T1Layout.hint = getString(R.string.tariff_level1_t1)
                    level1T2Layout.hint = getString(R.string.tariff_level1_t2)

                    price0T0View.setHint(priceT0)
                    price0T1View.setHint(priceT1)
                    price0T2View.setHint(priceT2)
                } else {
                    if (tariff.type == 19) {
                        price2T0View.setHint(priceT0)
                        price2T1View.setHint(priceT1)
                        price2T2View.setHint(priceT2)

                        level2T0Layout.hint = getString(R.string.tariff_level2)
                    }

                    price0T0View.setHint(priceT0)
                    price0T1View.setHint(priceT1)
                    price0T2View.setHint(priceT2)

                    level1T0Layout.hint = getString(R.string.tariff_level1)

                    price1T0View.setHint(priceT0)
                    price1T1View.setHint(priceT1)
                    price1T2View.setHint(priceT2)
                }
            }
        }
    }

    /**
     * Decides visibility from tariff.type through fixed lists. Example: type 12 shows the T0 and
     * T1 threshold on both levels but no T2. Type 17 is the only type that shows all six level
     * fields.
     */
    override fun updateFieldVisibility(tariff: Tariff) {
        val showSubtype = tariff.type in listOf(0, 1, 2, 4, 5, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 21)

        // Единица измерения
        val showUnitMeasure =
            tariff.type in listOf(0, 1, 2, 5, 6, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21)

        val showT1 = tariff.type in listOf(1, 2, 11, 12, 13, 14, 16, 17, 18, 19)

        val showT1T1 = tariff.type in listOf(11, 12, 16, 17)

        val showT1T2 = tariff.type in listOf(16, 17)

        val showT2 = tariff.type in listOf(2, 12, 14, 17, 19)

        val showT2T1 = tariff.type in listOf(12, 17)

        val showT2T2 = tariff.type == 17

        // Hidden sections use GONE, so they take no space in the layout.
        subtypeLayout.visibility = if (showSubtype) View.VISIBLE else View.GONE
        unitMeasureLayout.visibility = if (showUnitMeasure) View.VISIBLE else View.GONE

        // Each price view decides its own visibility from the type; the rules for it are held in
        // TariffPriceView.
        price0T0View.updateVisibility(tariff.type)
        price0T1View.updateVisibility(tariff.type)
        price0T2View.updateVisibility(tariff.type)

        level1T0Layout.visibility = if (showT1) View.VISIBLE else View.GONE
        level1T1Layout.visibility = if (showT1T1) View.VISIBLE else View.GONE
        level1T2Layout.visibility = if (showT1T2) View.VISIBLE else View.GONE

        price1T0View.updateVisibility(tariff.type)
        price1T1View.updateVisibility(tariff.type)
        price1T2View.updateVisibility(tariff.type)

        level2T0Layout.visibility = if (showT2) View.VISIBLE else View.GONE
        level2T1Layout.visibility = if (showT2T1) View.VISIBLE else View.GONE
        level2T2Layout.visibility = if (showT2T2) View.VISIBLE else View.GONE

        price2T0View.updateVisibility(tariff.type)
        price2T1View.updateVisibility(tariff.type)
        price2T2View.updateVisibility(tariff.type)

        // The coefficient section follows the tariff's own flag, not a type list here.
        sumCoefficientLayout.visibility = if (tariff.hasSumCoefficient) View.VISIBLE else View.GONE
    }

    /**
     * Adds the save action to the toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close icon finishes without calling setResult, so the caller gets the default
            // cancelled result.
            android.R.id.home -> {
                finish()
                true
            }
            // Same as the save button.
            R.id.action_save -> {
                presenter.save()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaching on pause means presenter callbacks no longer touch this activity until it
        // resumes.
        presenter.attachView(null)
    }

    override fun onResume() {
        super.onResume()
        // The view is attached before start so the presenter has a target for whatever it shows on
        // start.
        presenter.attachView(this)
        presenter.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Detached before storing, so the presenter kept across recreation is not left holding
        // this activity instance.
        presenter.attachView(null)
        BackupStoreInstance.save(presenter, outState)
        super.onSaveInstanceState(outState)
    }

    companion object TariffLauncher {
        /**
         * Opens the editor for the given tariff, or a new default Tariff, and expects the result
         * in onActivityResult with this request code. CLEAR_TOP with SINGLE_TOP removes activities
         * above an existing instance instead of stacking a second one.
         */
        fun start(activity: Activity, tariff: Tariff = Tariff()) {
            val intent = Intent(activity, TariffActivity::class.java)
            intent.putExtra(Tariff::class.java.simpleName, tariff)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            activity.startActivityForResult(intent, 560)
        }
    }
}
