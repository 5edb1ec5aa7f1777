/*
 * Edits one utility record on a form. Each field forwards its edits to a UtilityPresenter, and the
 * presenter sends results back through the UtilityView callbacks implemented here. The presenter
 * is rebuilt in onCreate from the Intent extra, or from an empty Utility, unless BackupStore
 * returns one saved earlier. It is attached to this view only between onResume and onPause, and
 * loadData runs on every resume. Tariff, service, period and settings choices come in through
 * dialog callbacks or activity results and are passed to the presenter. The options menu can also
 * switch the camera torch on and off, with one code path for API 23 and up and another for older
 * devices.
 */
package com.blogspot.zenravia.ui.utility

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.hardware.Camera
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ViewIds
import com.blogspot.zenravia.core.BackupStore
import com.blogspot.zenravia.core.ErrorLogger
import com.blogspot.zenravia.data.SumDiff
import com.blogspot.zenravia.data.model.Service
import com.blogspot.zenravia.data.model.Tariff
import com.blogspot.zenravia.data.model.Utility
import com.blogspot.zenravia.presentation.base.BaseActivity
import com.blogspot.zenravia.util.SimpleTextWatcher
import com.blogspot.zenravia.util.SpannableBuilder
import com.blogspot.zenravia.util.dateFormat
import com.blogspot.zenravia.util.dateTimeToString
import com.blogspot.zenravia.util.numberToString
import com.blogspot.zenravia.util.openAppSettings
import com.blogspot.zenravia.util.toString
import com.blogspot.zenravia.ui.service.ServiceActivity
import com.blogspot.zenravia.ui.settings.SettingsDialog
import com.blogspot.zenravia.ui.tariff.TariffActivity
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import java.util.Date

/**
 * Implements the listener interfaces of the services, tariffs, period and settings dialogs, so
 * their callbacks arrive here and are passed straight to the presenter.
 */
class UtilityActivity : BaseActivity(R.layout.activity_utility), UtilityView, ServicesDialog.ServicesDialogListener,
    TariffsDialog.TariffsDialogListener, PeriodDialog.PeriodDialogListener, SettingsDialog.SettingsViewListener {

    /**
     * Assigned in onCreate before setupListeners runs, because every registered listener calls
     * into it directly.
     */
    private lateinit var presenter: UtilityPresenter

    /**
     * Each view is looked up with findViewById on first use and cached by lazy, so later accesses
     * reuse the same reference.
     */
    private val vPeriod: Button by lazy { findViewById<Button>(ViewIds.vPeriod) }
    private val vPreviousReadingC1: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vPreviousReadingC1) }
    private val vPreviousReadingC1Layout: TextInputLayout by lazy { findViewById<TextInputLayout>(ViewIds.vPreviousReadingC1Layout) }
    private val vCurrentReadingC1: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vCurrentReadingC1) }
    private val vCurrentReadingC1Layout: TextInputLayout by lazy { findViewById<TextInputLayout>(ViewIds.vCurrentReadingC1Layout) }
    private val vPreviousReadingC2: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vPreviousReadingC2) }
    private val vPreviousReadingC2Layout: TextInputLayout by lazy { findViewById<TextInputLayout>(ViewIds.vPreviousReadingC2Layout) }
    private val vCurrentReadingC2: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vCurrentReadingC2) }
    private val vCurrentReadingC2Layout: TextInputLayout by lazy { findViewById<TextInputLayout>(ViewIds.vCurrentReadingC2Layout) }
    private val vCurrency: TextView by lazy { findViewById<TextView>(ViewIds.vCurrency) }
    private val vPreviousReadingC3: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vPreviousReadingC3) }
    private val vPreviousReadingC3Layout: TextInputLayout by lazy { findViewById<TextInputLayout>(ViewIds.vPreviousReadingC3Layout) }
    private val vCurrentReadingC3: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vCurrentReadingC3) }
    private val vCurrentReadingC3Layout: TextInputLayout by lazy { findViewById<TextInputLayout>(ViewIds.vCurrentReadingC3Layout) }
    private val vPricePerUnit: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vPricePerUnit) }
    private val vPricePerUnitLayout: TextInputLayout by lazy { findViewById<TextInputLayout>(ViewIds.vPricePerUnitLayout) }
    private val vSum: TextView by lazy { findViewById<TextView>(ViewIds.vSum) }
    private val vSumDetail: TextView by lazy { findViewById<TextView>(ViewIds.vSumDetail) }
    private val vSumReading: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vSumReading) }
    private val vSumReadingLayout: TextInputLayout by lazy { findViewById<TextInputLayout>(ViewIds.vSumReadingLayout) }
    private val vSumCoefficient: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vSumCoefficient) }
    private val vSumCoefficientLayout: TextInputLayout by lazy { findViewById<TextInputLayout>(ViewIds.vSumCoefficientLayout) }
    private val vNote: TextInputEditText by lazy { findViewById<TextInputEditText>(ViewIds.vNote) }
    private val vPaid: CheckBox by lazy { findViewById<CheckBox>(ViewIds.vPaid) }
    private val vPaidDate: Button by lazy { findViewById<Button>(ViewIds.vPaidDate) }
    private val vSubmit: Button by lazy { findViewById<Button>(ViewIds.vSubmit) }
    private val vDelete: Button by lazy { findViewById<Button>(ViewIds.vDelete) }
    private val vService: Button by lazy { findViewById<Button>(ViewIds.vService) }
    private val vTariff: Button by lazy { findViewById<Button>(ViewIds.vTariff) }
    private val vLayoutTendency: LinearLayout by lazy { findViewById<LinearLayout>(ViewIds.vLayoutTendency) }
    private val vTendency: TextView by lazy { findViewById<TextView>(ViewIds.vTendency) }
    private val vTendencyArrow: ImageView by lazy { findViewById<ImageView>(ViewIds.vTendencyArrow) }
    private val vNeedBackup: TextView by lazy { findViewById<TextView>(ViewIds.vNeedBackup) }

    /**
     * Records whether this screen switched the torch on. It sets the direction of toggleFlash and
     * tells onPause whether the torch must be switched off.
     */
    private var flashOn = false
    /**
     * Null until onCreateOptionsMenu runs, which is why showUtility and updateFlashIcon reach it
     * through safe calls.
     */
    private var flashMenuItem: MenuItem? = null
    /**
     * Used only on the path below API 23; it keeps the opened Camera so setTorchOffMinus can stop
     * and release it.
     */
    private var camera: Camera? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationIcon(R.drawable.ic_close)

        // The as? cast yields null when nothing was saved or the stored object is of another type,
        // and both cases fall through to building a fresh presenter.
        val restoredPresenter = BackupStore.restore(savedInstanceState) as? UtilityPresenter

        presenter = if (restoredPresenter == null) {
            // The extra key is the class simple name, the same key that start() writes. A missing
            // or mistyped extra gives null, which becomes a new empty Utility.
            val utility: Utility? = intent.getSerializableExtra(Utility::class.java.simpleName) as? Utility
            j.a.a.b("utility $utility")
            UtilityPresenter(utility ?: Utility())
        } else {
            restoredPresenter
        }

        // Listeners are registered once per creation, after the presenter exists, so no callback
        // can reach an unassigned presenter.
        setupListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.utility, menu)
        // Kept so that showUtility can later show or hide the flash action for the loaded record.
        flashMenuItem = menu.findItem(R.id.action_flash)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // The view is attached before loadData, so the data the presenter pushes during loading
        // has a view to land in.
        presenter.attachView(this)
        presenter.loadData()
    }

    override fun onPause() {
        super.onPause()
        // Detaching here means presenter callbacks no longer reach this activity while it is not
        // in the foreground.
        presenter.attachView(null)

        // The torch is switched off when the screen leaves the foreground, so it does not stay lit
        // after the user moves away.
        if (flashOn) {
            turnOffTorch()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The view is detached before BackupStore.save, so the stored presenter no longer points
        // at this activity instance.
        presenter.attachView(null)
        BackupStore.save(presenter, outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Home finishes without saving. The save action takes the same presenter path as the submit
     * button.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        R.id.action_save -> {
            presenter.onSaveClick()
            true
        }
        R.id.action_flash -> {
            toggleFlash()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupListeners() {
        vPeriod.setOnClickListener {
            presenter.onPeriodClick()
        }

        vService.setOnClickListener {
            presenter.onServiceClick()
        }

        vTariff.setOnClickListener {
            presenter.onTariffClick()
        }

        // Each reading watcher clears its layout's error first, so a validation message disappears
        // as soon as the user edits. It then passes the raw text to the presenter, which does any
        // parsing.
        vPreviousReadingC1.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vPreviousReadingC1Layout.error = null
                presenter.onPreviousReadingC1Changed(s.toString())
            }
        })

        vCurrentReadingC1.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vCurrentReadingC1Layout.error = null
                presenter.onCurrentReadingC1Changed(s.toString())
            }
        })

        vPreviousReadingC2.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vPreviousReadingC2Layout.error = null
                presenter.onPreviousReadingC2Changed(s.toString())
            }
        })

        vCurrentReadingC2.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vCurrentReadingC2Layout.error = null
                presenter.onCurrentReadingC2Changed(s.toString())
            }
        })

        vPreviousReadingC3.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vPreviousReadingC3Layout.error = null
                presenter.onPreviousReadingC3Changed(s.toString())
            }
        })

        vCurrentReadingC3.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vCurrentReadingC3Layout.error = null
                presenter.onCurrentReadingC3Changed(s.toString())
            }
        })

        // Unlike the other fields, price per unit uses a full TextWatcher and reports in
        // afterTextChanged, once the edit has been applied to the Editable.
        vPricePerUnit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                vPricePerUnitLayout.error = null
                presenter.onPricePerUnitChanged(s.toString())
            }
        })

        vSumCoefficient.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vSumCoefficientLayout.error = null
                presenter.onSumCoefficientChanged(s.toString())
            }
        })

        // The single sum reading is reported as the C1 current reading, so tariffs that show this
        // field store it there. For the same reason showUtility fills this field from
        // currentReadingC1.
        vSumReading.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                vSumReadingLayout.error = null
                presenter.onCurrentReadingC1Changed(s.toString())
            }
        })

        // The note has no validation, so there is no error to clear before forwarding.
        vNote.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                presenter.onNoteChanged(s.toString())
            }
        })

        vPaidDate.setOnClickListener {
            presenter.onPaidDateClick()
        }

        vSubmit.setOnClickListener {
            presenter.onSaveClick()
        }

        // Deleting is not started here; the presenter is called only after the confirmation dialog
        // is accepted.
        vDelete.setOnClickListener {
            showDeleteConfirmation()
        }
    }

    private fun showDeleteConfirmation() {
        // presenter.onDeleteConfirmed is reached only from the callback attached with the delete
        // label. The cancel label gets a null callback.
        f.c.a.c.p.b(this).A(R.string.delete_question)
            .u(R.string.utility_delete_message)
            .x(R.string.delete) { _, _ ->
                presenter.onDeleteConfirmed()
            }.v(R.string.cancel, null).a().show()
    }

    /**
     * Returns RESULT_OK to the activity that started this one before finishing.
     */
    override fun close() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun showUtility(utility: Utility) {
        // An id of -1 marks a record that has not been saved yet. It selects the title, hides the
        // delete button and is the only case in which the flash action can appear.
        setTitle(if (utility.id == -1) R.string.utility_new else R.string.edit)

        // The month is used as an index into the months string array, so it must fall within that
        // array. For example, month 0 gives the array's first entry.
        vPeriod.text = resources.getStringArray(R.array.months)[utility.month] + " " + utility.year

        // Null readings skip setText, so the field keeps whatever text it already has instead of
        // being cleared.
        if (utility.previousReadingC1 != null) {
            vPreviousReadingC1.setText(numberToString(utility.previousReadingC1))
        }

        if (utility.currentReadingC1 != null) {
            vCurrentReadingC1.setText(numberToString(utility.currentReadingC1))
            // The sum reading field mirrors current reading C1, because its watcher reports into
            // that same value.
            vSumReading.setText(numberToString(utility.currentReadingC1))
        }

        if (utility.previousReadingC2 != null) {
            vPreviousReadingC2.setText(numberToString(utility.previousReadingC2))
        }

        if (utility.currentReadingC2 != null) {
            vCurrentReadingC2.setText(numberToString(utility.currentReadingC2))
        }

        if (utility.previousReadingC3 != null) {
            vPreviousReadingC3.setText(numberToString(utility.previousReadingC3))
        }

        if (utility.currentReadingC3 != null) {
            vCurrentReadingC3.setText(numberToString(utility.currentReadingC3))
        }

        vPricePerUnit.setText(numberToString(utility.pricePerUnit))

        // detach the listener so restoring the state doesn't report a change
        vPaid.setOnCheckedChangeListener(null)
        // The box is checked exactly when the record has a paid date.
        vPaid.isChecked = utility.paidDate != null
        // Re-attached after the state has been set, so only later taps by the user reach
        // onPaidChanged.
        vPaid.setOnCheckedChangeListener { _, checked -> presenter.onPaidChanged(checked) }

        vNote.setText(utility.note)
        // Moves the cursor to the end of the restored note.
        vNote.setSelection(vNote.length())

        vDelete.visibility = if (utility.id != -1) View.VISIBLE else View.GONE

        val hasCameraFlash = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        // The flash action shows only when the device reports a camera flash and the record is
        // new, for example id -1 on a device that has a flash.
        flashMenuItem?.isVisible = hasCameraFlash && utility.id == -1
    }

    /**
     * Every reading layout and the price layout are hidden first, and then the tariff type shows
     * the ones it needs, so no field stays visible from an earlier tariff. The tariff button
     * colour is reset from the error red that highlightTariffError may have set.
     */
    override fun showTariffFields(tariff: Tariff?) {
        vTariff.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        for (view in arrayOf(
            vPreviousReadingC1Layout,
            vCurrentReadingC1Layout,
            vPreviousReadingC2Layout,
            vCurrentReadingC2Layout,
            vPreviousReadingC3Layout,
            vCurrentReadingC3Layout,
            vPricePerUnitLayout
        )) {
            view.visibility = View.GONE
        }
        // Whether the coefficient field shows depends only on the tariff having a coefficient, not
        // on its type.
        vSumCoefficientLayout.visibility = if (tariff?.coefficient == null) View.GONE else View.VISIBLE
        vSum.visibility = View.GONE
        vSumReadingLayout.visibility = View.GONE
        // Hints are collected in locals and all six are assigned at the end. Registers a type does
        // not use get an empty hint, which replaces any text left by an earlier tariff.
        var hintC1Prev = ""
        var hintC1Cur = ""
        var hintC2Prev = ""
        var hintC2Cur = ""
        var hintC3Prev = ""
        var hintC3Cur = ""
        if (tariff != null) {
            vTariff.text = tariff.name
            // The unit is given a comma and space prefix before it becomes a format argument. For
            // example, a unitMeasure of m3 is passed as ", m3".
            val units = ", " + tariff.unitMeasure
            // the tariff type decides which reading fields are shown; other types show none
            when (tariff.type) {
                0, 1, 2 -> {
                    vPreviousReadingC1Layout.visibility = View.VISIBLE
                    vCurrentReadingC1Layout.visibility = View.VISIBLE
                    vSum.visibility = View.VISIBLE
                    hintC1Prev = getString(R.string.utility_previous_readings, units)
                    hintC1Cur = getString(R.string.utility_current_readings, units)

                    // If the previous reading is empty, focus goes to it. Otherwise the cursor is
                    // placed at the end of the current reading, ready to edit it.
                    if (vPreviousReadingC1.length() == 0) {
                        vPreviousReadingC1.requestFocus()
                        vPreviousReadingC1.setSelection(0)
                    } else {
                        vCurrentReadingC1.requestFocus()
                        vCurrentReadingC1.setSelection(vCurrentReadingC1.length())
                    }
                }
                // Only the single sum reading input is shown here. The C1 hints are still set, but
                // on layouts that stay hidden.
                3 -> {
                    vSumReadingLayout.visibility = View.VISIBLE
                    hintC1Prev = getString(R.string.utility_previous_readings, units)
                    hintC1Cur = getString(R.string.utility_current_readings, units)
                }
                // No input field is shown, only the sum.
                4 -> {
                    vSum.visibility = View.VISIBLE
                    hintC1Prev = getString(R.string.utility_previous_readings, units)
                    hintC1Cur = getString(R.string.utility_current_readings, units)
                }
                5 -> {
                    vPreviousReadingC1Layout.visibility = View.VISIBLE
                    vCurrentReadingC1Layout.visibility = View.VISIBLE
                    vSum.visibility = View.VISIBLE
                    hintC1Prev = getString(R.string.utility_previous_readings, units)
                    hintC1Cur = getString(R.string.utility_current_readings, units)
                }
                // Only the current reading field is shown; the previous reading hint stays empty.
                6 -> {
                    vCurrentReadingC1Layout.visibility = View.VISIBLE
                    vSum.visibility = View.VISIBLE
                    hintC1Cur = getString(R.string.utility_current_readings, units)
                }
                // These types use two registers, so C1 and C2 are shown with register-specific
                // hints.
                9, 10, 11, 12, 13, 14 -> {
                    vPreviousReadingC1Layout.visibility = View.VISIBLE
                    vCurrentReadingC1Layout.visibility = View.VISIBLE
                    vPreviousReadingC2Layout.visibility = View.VISIBLE
                    vCurrentReadingC2Layout.visibility = View.VISIBLE
                    vSum.visibility = View.VISIBLE
                    hintC1Prev = getString(R.string.utility_previous_readings_c1, units)
                    hintC1Cur = getString(R.string.utility_current_readings_c1, units)
                    hintC2Prev = getString(R.string.utility_previous_readings_c2, units)
                    hintC2Cur = getString(R.string.utility_current_readings_c2, units)
                }
                // These types use three registers, C1, C2 and C3, each with a previous and a
                // current field.
                15, 16, 17, 18, 19 -> {
                    vPreviousReadingC1Layout.visibility = View.VISIBLE
                    vCurrentReadingC1Layout.visibility = View.VISIBLE
                    vPreviousReadingC2Layout.visibility = View.VISIBLE
                    vCurrentReadingC2Layout.visibility = View.VISIBLE
                    vPreviousReadingC3Layout.visibility = View.VISIBLE
                    vCurrentReadingC3Layout.visibility = View.VISIBLE
                    vSum.visibility = View.VISIBLE
                    hintC1Prev = getString(R.string.utility_previous_readings_c1, units)
                    hintC1Cur = getString(R.string.utility_current_readings_c1, units)
                    hintC2Prev = getString(R.string.utility_previous_readings_c2, units)
                    hintC2Cur = getString(R.string.utility_current_readings_c2, units)
                    hintC3Prev = getString(R.string.utility_previous_readings_c3, units)
                    hintC3Cur = getString(R.string.utility_current_readings_c3, units)
                }
                // The current C1 field is relabelled as the cost per unit, using the bare
                // unitMeasure without the comma prefix.
                20 -> {
                    vCurrentReadingC1Layout.visibility = View.VISIBLE
                    vSum.visibility = View.VISIBLE
                    hintC1Cur = getString(R.string.tariff_cost_for_unit, tariff.unitMeasure)
                }
                // The only branch that shows the price per unit input; its hint is set directly
                // here rather than through the locals.
                21 -> {
                    vPreviousReadingC1Layout.visibility = View.VISIBLE
                    vCurrentReadingC1Layout.visibility = View.VISIBLE
                    vPricePerUnitLayout.visibility = View.VISIBLE
                    vSum.visibility = View.VISIBLE
                    hintC1Prev = getString(R.string.utility_previous_readings, units)
                    hintC1Cur = getString(R.string.utility_current_readings, units)
                    vPricePerUnitLayout.hint = getString(R.string.tariff_cost_for_unit, tariff.unitMeasure)
                }
            }
        } else {
            // With no tariff, the button prompts for a choice and the C1 hints carry no unit. The
            // C1 layouts stay hidden from the reset above.
            vTariff.text = getString(R.string.common_choose)
            hintC1Prev = getString(R.string.utility_previous_readings, "")
            hintC1Cur  = getString(R.string.utility_current_readings, "")
            vSum.visibility = View.GONE
            vSumReadingLayout.visibility = View.GONE
        }

        vPreviousReadingC1Layout.hint = hintC1Prev
        vCurrentReadingC1Layout.hint = hintC1Cur
        vPreviousReadingC2Layout.hint = hintC2Prev
        vCurrentReadingC2Layout.hint = hintC2Cur
        vPreviousReadingC3Layout.hint = hintC3Prev
        vCurrentReadingC3Layout.hint = hintC3Cur
    }

    /**
     * An increase tints the badge and arrow red and turns the arrow by 180 degrees. A decrease
     * tints them green with no rotation. Anything else hides the badge.
     */
    override fun showSumDiff(sumDiff: SumDiff) {
        if (sumDiff.isIncreased()) {
            vLayoutTendency.visibility = View.VISIBLE
            vLayoutTendency.background.setTint(ContextCompat.getColor(this, R.color.red))
            vTendencyArrow.setColorFilter(ContextCompat.getColor(this, R.color.red))
            vTendencyArrow.rotation = 180f
        } else if (sumDiff.isDecreased()) {
            vLayoutTendency.visibility = View.VISIBLE
            vLayoutTendency.background.setTint(ContextCompat.getColor(this, R.color.green))
            vTendencyArrow.setColorFilter(ContextCompat.getColor(this, R.color.green))
            vTendencyArrow.rotation = 0f
        } else {
            vLayoutTendency.visibility = View.GONE
        }

        // The text is rebuilt even when the badge is hidden. The difference is shown in bold on
        // the first line, followed by the label on the next line.
        vTendency.text = SpannableBuilder().let {
            it.startSpan(StyleSpan(Typeface.BOLD))
            it.append(sumDiff.toString())
            it.endSpan()
            it.newLine()
            it.append(getString(R.string.utility_sum_diff))
            it.build()
        }
    }

    /**
     * The detail line is hidden when the detail is null or empty.
     */
    override fun setSumDetail(detail: String?) {
        vSumDetail.visibility = if (detail.isNullOrEmpty()) View.GONE else View.VISIBLE
        vSumDetail.text = getString(R.string.utilities_sum_detail, detail)
    }

    /**
     * A null sum clears the text and hides the currency. Otherwise the sum is formatted with
     * sumRounding by the toString extension.
     */
    override fun setSum(sumUnRounded: BigDecimal?, sumRounding: Int) {
        if (sumUnRounded == null) {
            vSum.text = ""
            vCurrency.visibility = View.GONE
        } else {
            vSum.text = sumUnRounded.toString(sumRounding)
            vCurrency.visibility = View.VISIBLE
        }
    }

    override fun setCurrency(valuta: String) {
        vCurrency.text = valuta
    }

    /**
     * BigDecimal equality includes scale, so only a value equal to ONE at the same scale leaves
     * the field empty. A value of 1.00 is written out as a number.
     */
    override fun setSumCoefficient(coefficient: BigDecimal?) {
        if (coefficient == BigDecimal.ONE) {
            vSumCoefficient.setText(null)
        } else {
            vSumCoefficient.setText(numberToString(coefficient))
        }
    }

    /**
     * The given record's current readings are copied into this screen's previous reading fields.
     * Null readings leave the existing text, but the price per unit is always overwritten.
     */
    override fun setUtilityData(utility: Utility?) {
        utility?.let {
            it.currentReadingC1?.let { previousC1 ->
                vPreviousReadingC1.setText(numberToString(previousC1))
            }

            it.currentReadingC2?.let { previousC2 ->
                vPreviousReadingC2.setText(numberToString(previousC2))
            }

            it.currentReadingC3?.let { previousC3 ->
                vPreviousReadingC3.setText(numberToString(previousC3))
            }

            vPricePerUnit.setText(numberToString(it.pricePerUnit))
        }
    }

    override fun showNeedBackup() {
        vNeedBackup.visibility = View.VISIBLE
    }

    /**
     * A null date hides the button. Otherwise the button shows the date, formatted with the app's
     * date format.
     */
    override fun setPaidDate(date: Date?) {
        if (date == null) {
            vPaidDate.visibility = View.GONE
        } else {
            vPaidDate.text = date.dateTimeToString(format = dateFormat(this))
            vPaidDate.visibility = View.VISIBLE
        }
    }

    /**
     * The picker opens on the given date's milliseconds. A confirmed selection comes back as
     * milliseconds and is wrapped in a Date for the presenter.
     */
    override fun showDatePicker(date: Date) {
        MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.reminder_date)
            .setSelection(date.time)
            .build()
            .apply {
                addOnPositiveButtonClickListener {
                    presenter.onPaidDateSelected(Date(it))
                }
                show(supportFragmentManager, toString())
            }
    }

    override fun showServicesList(services: List<Service>) {
        ServicesDialog.show(supportFragmentManager, services)
    }

    override fun showTariffsList(tariffs: List<Tariff>) {
        TariffsDialog.show(supportFragmentManager, tariffs)
    }

    /**
     * Only opens the dialog. The chosen period comes back through setPeriod.
     */
    override fun showPeriodPicker(month: Int, year: Int) {
        PeriodDialog.show(supportFragmentManager, month, year)
    }

    /**
     * Errors set on layouts stay until the matching text watcher clears them on the next edit.
     */
    override fun showPricePerUnitRequired() {
        vPricePerUnitLayout.error = getString(R.string.common_required_field)
    }

    override fun showPreviousC1Error(errorId: Int) {
        vPreviousReadingC1Layout.error = getString(errorId)
    }

    override fun showPreviousC2Error(errorId: Int) {
        vPreviousReadingC2Layout.error = getString(errorId)
    }

    override fun showPreviousC3Error(errorId: Int) {
        vPreviousReadingC3Layout.error = getString(errorId)
    }

    override fun showCurrentC1Error(errorId: Int) {
        vCurrentReadingC1Layout.error = getString(errorId)
    }

    override fun showCurrentC2Error(errorId: Int) {
        vCurrentReadingC2Layout.error = getString(errorId)
    }

    override fun showCurrentC3Error(errorId: Int) {
        vCurrentReadingC3Layout.error = getString(errorId)
    }

    override fun showSumReadingError(errorId: Int) {
        vSumReadingLayout.error = getString(errorId)
    }

    override fun setService(service: Service?) {
        // Resets the colour to primary, undoing highlightServiceError, and falls back to the
        // choose label when the service is null.
        vService.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
        vService.text = service?.name ?: getString(R.string.common_choose)
    }

    override fun highlightServiceError() {
        vService.setTextColor(ContextCompat.getColor(this, R.color.red))
    }

    override fun openService(service: Service) {
        ServiceActivity.start(this, service)
    }

    override fun highlightTariffError() {
        vTariff.setTextColor(ContextCompat.getColor(this, R.color.red))
    }

    /**
     * A result is acted on only when it is RESULT_OK and the extra has the expected type.
     * Cancelled screens and other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // 560: result of the tariff screen, 570: result of the service screen
            if (requestCode == 560) {
                val tariff = data?.getSerializableExtra(Tariff::class.java.simpleName)
                if (tariff is Tariff) {
                    presenter.onTariffSelected(tariff)
                }
            } else if (requestCode == 570) {
                val service = data?.getSerializableExtra(Service::class.java.simpleName)
                if (service is Service) {
                    presenter.onServiceSelected(service)
                }
            }
        }
    }

    /**
     * Forwards the settings from getSettings to the presenter.
     */
    override fun onTariffsRequested() {
        presenter.updateSettings(getSettings())
    }

    override fun onTariffSelected(tariff: Tariff) {
        presenter.onTariffSelected(tariff)
    }

    override fun openTariffScreen() {
        TariffActivity.start(this)
    }

    override fun onServiceSelected(service: Service) {
        presenter.onServiceSelected(service)
    }

    /**
     * The button label is updated at once, using the same month indexing as showUtility, and then
     * the presenter is told about the new period.
     */
    override fun setPeriod(month: Int, year: Int) {
        vPeriod.text = resources.getStringArray(R.array.months)[month] + " " + year
        presenter.onPeriodSelected(month, year)
    }

    /**
     * When CAMERA is granted, the torch is toggled according to flashOn. When a rationale should
     * be shown, a dialog is offered whose ok action calls openAppSettings. Otherwise the
     * permission is requested with request code 7.
     */
    private fun toggleFlash() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (flashOn) {
                turnOffTorch()
            } else {
                turnOnTorch()
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                f.c.a.c.p.b(this)
                    .u(R.string.utility_app_need_camera_permission)
                    .v(R.string.cancel, null)
                    .x(R.string.ok) { dialog, _ ->
                        openAppSettings(this)
                        dialog.dismiss()
                    }
                    .a()
                    .show()
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 7)
            }
        }
    }

    /**
     * Uses the first id in cameraIdList. An empty list throws, and turnOnTorch catches that and
     * shows its error message.
     */
    @RequiresApi(23)
    private fun setTorchOnM() {
        val cm = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        cm.setTorchMode(cm.cameraIdList[0], true)
    }

    /**
     * Camera.open returns the first back-facing camera, or null when there is none, so every call
     * after it is null-safe. The preview is started after torch mode is set.
     */
    @Suppress("DEPRECATION")
    private fun setTorchOnMinus() {
        camera = Camera.open().also {
            it?.parameters = it?.parameters?.apply { flashMode = Camera.Parameters.FLASH_MODE_TORCH }
            it?.startPreview()
        }
    }

    /**
     * flashOn and the icon change only after the platform call returns normally. A failure leaves
     * the state unchanged, logs the exception and shows a message.
     */
    private fun turnOnTorch() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTorchOnM()
            } else {
                setTorchOnMinus()
            }
            flashOn = true
            updateFlashIcon(flashOn)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            showMessage(R.string.utility_error_flash)
        }
    }

    /**
     * Switches off the torch on the same first camera id that setTorchOnM used.
     */
    @RequiresApi(23)
    private fun setTorchOffM() {
        val cm = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        cm.setTorchMode(cm.cameraIdList[0], false)
    }

    @Suppress("DEPRECATION")
    private fun setTorchOffMinus() {
        camera?.let {
            it.parameters = it.parameters?.apply { flashMode = Camera.Parameters.FLASH_MODE_OFF }
            it.stopPreview()
            it.release()
        }
    }

    /**
     * Called both from the menu toggle and from onPause. flashOn is cleared only after the
     * platform call succeeds.
     */
    private fun turnOffTorch() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTorchOffM()
            } else {
                setTorchOffMinus()
            }
            flashOn = false
            updateFlashIcon(flashOn)
        } catch (e: Exception) {
            ErrorLogger.log(e)
            showMessage(R.string.utility_error_flash)
        }
    }

    /**
     * The icon shows the action the next tap will take: the flash-off icon while the torch is on,
     * and the flash-on icon while it is off.
     */
    fun updateFlashIcon(flashOn: Boolean) {
        flashMenuItem?.setIcon(
            ContextCompat.getDrawable(
                this,
                if (flashOn) R.drawable.ic_action_flash_off else R.drawable.ic_action_flash_on
            )
        )
    }

    companion object {
        /**
         * Puts the utility under the same simple-name key that onCreate reads. CLEAR_TOP with
         * SINGLE_TOP clears activities above an existing instance in the task and hands the intent
         * to that instance instead of creating a new one.
         */
        fun start(context: Context, utility: Utility) {
            Intent(context, UtilityActivity::class.java).apply {
                putExtra(Utility::class.java.simpleName, utility)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
