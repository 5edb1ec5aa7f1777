/*
 * Edits one utility record (a month's meter readings, price, sum, paid date and comment) and keeps
 * the form in step with `UtilityViewModel`. Data flows one way: the view model's `uiState` is
 * drawn in full by `applyState`, and one-off `UiEvent`s drive navigation, the computed sum, the
 * date picker and validation errors. User edits flow back through text watchers and click
 * listeners that call the view model's setters. Values chosen on other screens return through
 * fragment result listeners registered in `onCreate`. The camera torch is run from a toolbar
 * action, and `isTorchOn` tracks its state.
 */
package com.blogspot.zenravia.ui.utility

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.MenuItem
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import app.menu.BuyProViewModel.UiEvent
import app.model.ChartData

import com.blogspot.zenravia.R
import com.blogspot.zenravia.databinding.FragmentUtilityBinding
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.model.data.Utility
import com.blogspot.zenravia.ui.addresses.service.ServiceFragment
import com.blogspot.zenravia.ui.tariffs.tariff.TariffFragment
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import dagger.hilt.android.AndroidEntryPoint

import app.billing.tariff.NumberFormatter.viewBinding

import app.billing.tariff.SpanBuilder
import app.billing.tariff.TextWatcherAdapter
import app.billing.tariff.NumberFormatter.formatDate
import app.billing.tariff.NumberFormatter.formatSum
import app.billing.tariff.NumberFormatter.formatNegativeAmount
import app.billing.tariff.NumberFormatter.getColorCompat
import app.billing.tariff.NumberFormatter.getLocale
import app.billing.tariff.NumberFormatter.navigateSafe
import app.billing.tariff.NumberFormatter.openAppSettings
import app.billing.tariff.NumberFormatter.setThrottledClickListener

import app.data.Analytics

import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone

import javax.inject.Inject

/**
 * Fragment for creating and changing a utility.
 */
@AndroidEntryPoint
class UtilityFragment : HiltBaseFragment(R.layout.fragment_utility) {

    /**
     * View binding for the fragment layout, resolved through the `viewBinding` delegate. It is
     * used only after `onViewCreated`, in listeners and observers tied to the view.
     */
    private val binding by viewBinding(FragmentUtilityBinding::bind)
    /**
     * Screen-scoped view model. It holds the utility being edited and raises the `UiEvent`s
     * handled in `onUiEvent`.
     */
    override val viewModel: UtilityViewModel by viewModels()
    /**
     * Toolbar flash action, looked up in `setupViews`. It stays null before that or if the menu
     * has no `action_flash` item, and every use goes through `?.`.
     */
    private var flashMenuItem: MenuItem? = null
    /**
     * Set to true only after `setTorchMode(..., true)` succeeds, and to false only after turning
     * it off succeeds, so a failed call leaves it unchanged.
     */
    private var isTorchOn = false

    /**
     * Injected by Hilt and used only to log exceptions thrown by the torch calls.
     */
    @Inject
    lateinit var firebaseManager: Analytics

    companion object {
        /**
         * Directions to [UtilityFragment].
         */
        fun directionsFor(utility: Utility): NavDirections {
            // Builds the navigation action that opens this screen with the given utility as its
            // argument.
            return UtilityFragmentDirections.toUtilityDetails(utility)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than in `onViewCreated`, so each listener is added once per
        // fragment instance and survives view recreation. Results are delivered only once the
        // fragment is at least started, so the listeners that touch `binding` find a view.
        registerFragmentResultListeners()
    }

    override fun onPause() {
        // Turns the torch off when the screen leaves the foreground, so it is not left burning
        // while the user is elsewhere. It checks `isTorchOn` first so that no camera call is made
        // when the torch is already off.
        if (isTorchOn) {
            turnTorchOff()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a dialog or another app logs the screen view
        // again.
        viewModel.logScreenView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before `observeViewModel`: `setupViews` fills `flashMenuItem`, and
        // `showUtility` (run from the first state) sets that item's visibility.
        setupViews()
        observeViewModel()
    }

    // ========== Observe ViewModel ==========

    private fun observeViewModel() {
        // Observes with `viewLifecycleOwner` so the observer is removed when the view is destroyed
        // and never touches a stale binding.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            applyState(state)
        }
    }

    /**
     * Redraws the whole form from one state. `setText` calls here fire the text watchers added in
     * `setupViews`, so drawn values also reach the view model's setters.
     */
    private fun applyState(state: UtilityViewModel.UiState) {
        showUtility(state.utility)
        // Runs after `showUtility`. When a previous utility exists, its current readings C1 to C3
        // overwrite the previous-reading fields, and its price overwrites the price field.
        showUtilityValues(state.previousUtility)
        showCoefficient(state.utility.sumCoefficient)
        showPaidDate(state.utility.paidDate)
        showService(state.service)
        // Runs after the reading fields are filled, because `showTariff` chooses the focused field
        // by checking whether the previous-reading C1 field is empty.
        showTariff(state.tariff)
        binding.utilityTvCurrency.setText(state.address.valuta)
        // `showNeedBackup` may be null; comparing with `== true` hides the label for both null and
        // false.
        binding.utilityTvNeedBackup.isVisible = state.showNeedBackup == true
    }

    /**
     * Registers the fragment result listeners of the dialogs and screens opened from here.
     */
    private fun registerFragmentResultListeners() {
        setFragmentResultListener("choose_month_year_dialog") { _, bundle ->
            val month = bundle.getInt("RESULT_MONTH")
            val year = bundle.getInt("RESULT_YEAR")
            // `month` is used as an index into the `months` array, so 0 gives the first entry. An
            // index outside the array throws.
            binding.utilityBMonth.text = String.format(
                "%s %d",
                resources.getStringArray(R.array.months)[month],
                year
            )
            // The label is updated directly here, and the view model also receives the month and
            // year so its state and later saves use them.
            viewModel.setMonthYear(month, year)
        }

        // A service can come back from the chooser dialog or from the service screen. Each uses
        // its own key, and both end in `selectService`. A missing parcelable is ignored.
        setFragmentResultListener("choose_service_dialog") { _, bundle ->
            val service = bundle.getParcelable<Service>("result_service")
            if (service != null) {
                viewModel.selectService(service)
            }
        }

        setFragmentResultListener("service_fragment") { _, bundle ->
            val service = bundle.getParcelable<Service>("service")
            if (service != null) {
                viewModel.selectService(service)
            }
        }

        // As with services, a tariff comes back from either the chooser dialog or the tariff
        // screen, and a null result leaves the selection unchanged.
        setFragmentResultListener("choose_tariff_dialog") { _, bundle ->
            val tariff = bundle.getParcelable<Tariff>("result_tariff")
            if (tariff != null) {
                viewModel.selectTariff(tariff)
            }
        }

        setFragmentResultListener("TARIFF_FRAGMENT") { _, bundle ->
            val tariff = bundle.getParcelable<Tariff>("tariff")
            if (tariff != null) {
                viewModel.selectTariff(tariff)
            }
        }

        // Missing strings become empty via `orEmpty()`, and a missing `RESULT_LATER` reads as
        // false, which routes to the purchase path.
        setFragmentResultListener("BUY_PRO_DIALOG") { _, bundle ->
            val sku = bundle.getString("RESULT_SKU").orEmpty()
            val offerToken = bundle.getString("RESULT_LOCATION").orEmpty()
            val decline = bundle.getBoolean("RESULT_LATER")
            // If the user put off the purchase, the utility is saved at once. Otherwise `buyPro`
            // starts the purchase with the SKU and the value from `RESULT_LOCATION` as the offer
            // token.
            if (decline) {
                viewModel.saveUtility()
            } else {
                viewModel.buyPro(requireActivity(), sku, offerToken)
            }
        }
    }

    // ========== User actions ==========

    private fun setupViews() {
        setupToolbar("", R.menu.utility, R.drawable.ic_back)
        getToolbar()?.setOnMenuItemClickListener { menuItem ->
            onMenuItemClick(menuItem)
        }
        // Captured once after the menu is inflated by `setupToolbar`, so later code can switch its
        // icon and visibility without searching the menu again.
        flashMenuItem = getToolbar()?.menu
            ?.findItem(R.id.action_flash)
        // Throttled listeners ignore rapid repeat taps, so a double tap does not open the same
        // dialog or screen twice.
        binding.utilityBMonth.setThrottledClickListener {
            viewModel.onMonthYearClick()
        }
        binding.utilityBService.setThrottledClickListener {
            viewModel.onServiceClick()
        }
        binding.utilityBTariff.setThrottledClickListener {
            viewModel.onTariffClick()
        }
        // Each numeric field gets the same pair of callbacks. `onValueChanged` clears that field's
        // error and passes the raw text to the view model. `onValueFormatted` writes the formatted
        // text back.
        binding.utilityEtPreviousReadingC1.addTextChangedListener(
            TextWatcherAdapter(object : TextWatcherAdapter.TextWatcherCallback {
                override fun onValueChanged(text: String) {
                    // Clearing the error on each edit removes messages set by
                    // `showValidationErrors` as soon as the user starts correcting the field.
                    binding.utilityTilPreviousReadingC1.error = null
                    viewModel.setPreviousReading(text)
                }

                override fun onValueFormatted(text: String) {
                    binding.utilityEtPreviousReadingC1.setText(text)
                    // Moves the cursor to the end after the text is replaced, so typing continues
                    // after the reformatted value instead of at position 0.
                    binding.utilityEtPreviousReadingC1.setSelection(text.length)
                }
            })
        )
        binding.utilityEtCurrentReadingC1.addTextChangedListener(
            TextWatcherAdapter(object : TextWatcherAdapter.TextWatcherCallback {
                override fun onValueChanged(text: String) {
                    binding.utilityTilCurrentReadingC1.error = null
                    viewModel.setFirstAmount(text)
                }

                override fun onValueFormatted(text: String) {
                    binding.utilityEtCurrentReadingC1.setText(text)
                    binding.utilityEtCurrentReadingC1.setSelection(text.length)
                }
            })
        )
        binding.utilityEtPreviousReadingC2.addTextChangedListener(
            TextWatcherAdapter(object : TextWatcherAdapter.TextWatcherCallback {
                override fun onValueChanged(text: String) {
                    binding.utilityTilPreviousReadingC2.error = null
                    viewModel.setCurrentReading(text)
                }

                override fun onValueFormatted(text: String) {
                    binding.utilityEtPreviousReadingC2.setText(text)
                    binding.utilityEtPreviousReadingC2.setSelection(text.length)
                }
            })
        )
        binding.utilityEtCurrentReadingC2.addTextChangedListener(
            TextWatcherAdapter(object : TextWatcherAdapter.TextWatcherCallback {
                override fun onValueChanged(text: String) {
                    binding.utilityTilCurrentReadingC2.error = null
                    viewModel.setSecondAmount(text)
                }

                override fun onValueFormatted(text: String) {
                    binding.utilityEtCurrentReadingC2.setText(text)
                    binding.utilityEtCurrentReadingC2.setSelection(text.length)
                }
            })
        )
        binding.utilityEtPreviousReadingC3.addTextChangedListener(
            TextWatcherAdapter(object : TextWatcherAdapter.TextWatcherCallback {
                override fun onValueChanged(text: String) {
                    binding.utilityTilPreviousReadingC3.error = null
                    viewModel.setOtherReading(text)
                }

                override fun onValueFormatted(text: String) {
                    binding.utilityEtPreviousReadingC3.setText(text)
                    binding.utilityEtPreviousReadingC3.setSelection(text.length)
                }
            })
        )
        binding.utilityEtCurrentReadingC3.addTextChangedListener(
            TextWatcherAdapter(object : TextWatcherAdapter.TextWatcherCallback {
                override fun onValueChanged(text: String) {
                    binding.utilityTilCurrentReadingC3.error = null
                    viewModel.setThirdAmount(text)
                }

                override fun onValueFormatted(text: String) {
                    binding.utilityEtCurrentReadingC3.setText(text)
                    binding.utilityEtCurrentReadingC3.setSelection(text.length)
                }
            })
        )
        binding.utilityEtPricePerUnit.addTextChangedListener(
            TextWatcherAdapter(object : TextWatcherAdapter.TextWatcherCallback {
                override fun onValueChanged(text: String) {
                    binding.utilityTilPricePerUnit.error = null
                    viewModel.setPricePerUnit(text)
                }

                override fun onValueFormatted(text: String) {
                    binding.utilityEtPricePerUnit.setText(text)
                    binding.utilityEtPricePerUnit.setSelection(text.length)
                }
            })
        )
        binding.utilityEtSumCoefficient.addTextChangedListener(
            TextWatcherAdapter(object : TextWatcherAdapter.TextWatcherCallback {
                override fun onValueChanged(text: String) {
                    binding.utilityTilSumCoefficient.error = null
                    viewModel.setSumCoefficient(text)
                }

                override fun onValueFormatted(text: String) {
                    binding.utilityEtSumCoefficient.setText(text)
                    binding.utilityEtSumCoefficient.setSelection(text.length)
                }
            })
        )
        // The sum field reports through `setFirstAmount`, the same setter as the current reading
        // C1. `showUtility` likewise fills both fields from `currentReadingC1`.
        binding.utilityEtSum.addTextChangedListener(
            TextWatcherAdapter(object : TextWatcherAdapter.TextWatcherCallback {
                override fun onValueChanged(text: String) {
                    binding.utilityTilSum.error = null
                    viewModel.setFirstAmount(text)
                }

                override fun onValueFormatted(text: String) {
                    binding.utilityEtSum.setText(text)
                    binding.utilityEtSum.setSelection(text.length)
                }
            })
        )
        // The comment is free text, so it uses a plain `TextWatcher` with no formatting step. Only
        // `afterTextChanged` does any work.
        binding.utilityEtComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                viewModel.setComment(editable.toString())
            }
        })
        binding.utilityBPaidDate.setThrottledClickListener {
            viewModel.onDateClick()
        }
        // The bottom save button and the toolbar save action both go through `onSaveClick`.
        binding.utilityBSave.setThrottledClickListener {
            viewModel.onSaveClick()
        }
        // Deletion is not sent to the view model directly. It first goes through a confirmation
        // dialog.
        binding.utilityBDelete.setThrottledClickListener {
            showDeleteConfirmation()
        }
    }

    /**
     * Returns true for the two handled items so the toolbar treats the click as consumed, and
     * false for any other item.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_flash -> {
            toggleFlash()
            true
        }

        R.id.action_save -> {
            viewModel.onSaveClick()
            true
        }

        else -> false
    }

    private fun updateFlashIcon(hasFlash: Boolean) {
        // The icon shows the action the next tap will perform: with the torch on (`true`) it shows
        // the flash-off icon, and with it off it shows flash-on.
        val iconId = if (hasFlash) R.drawable.ic_action_flash_off else R.drawable.ic_action_flash_on
        flashMenuItem?.icon = ContextCompat.getDrawable(
            requireContext(),
            iconId
        )
    }

    private fun toggleFlash() {
        // With camera permission granted, the tap just switches the torch and returns. The rest of
        // the method runs only when the permission is missing.
        val hasPermission = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            if (isTorchOn) {
                turnTorchOff()
            } else {
                turnTorchOn()
            }
            return
        }
        val rationaleSuggested =
            ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.CAMERA)
        // When the system suggests a rationale, the dialog explains why the camera is needed, and
        // OK opens the app's settings page instead of requesting the permission again.
        if (rationaleSuggested) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.permission_camera)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_ok) { di, _ ->
                    requireContext().openAppSettings()
                    di.dismiss()
                }
                .create().show()
        } else {
            // With no rationale suggested, the system permission prompt is shown, using request
            // code 7.
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CAMERA),
                7
            )
        }
    }

    private fun turnTorchOn() {
        try {
            val manager = requireContext()
                .getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Uses the first id in `cameraIdList`. An empty list, a missing service or a camera
            // error throws, and the `catch` below handles it.
            manager.setTorchMode(manager.cameraIdList[0], true)
            // Set only after `setTorchMode` returns, so `isTorchOn` and the icon change only on
            // success.
            isTorchOn = true
            updateFlashIcon(true)
        } catch (e: Exception) {
            firebaseManager.logException(e)
            showMessage(R.string.utility_error_flash)
        }
    }

    private fun turnTorchOff() {
        try {
            val manager = requireContext()
                .getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Mirrors `turnTorchOn` with `false`: same first camera id, same error handling, and
            // the state flag is cleared only on success.
            manager.setTorchMode(manager.cameraIdList[0], false)
            isTorchOn = false
            updateFlashIcon(false)
        } catch (e: Exception) {
            firebaseManager.logException(e)
            showMessage(R.string.utility_error_flash)
        }
    }

    /**
     * Shows a date picker and passes the chosen date to the view model.
     */
    private fun showReminderDatePicker(selectedDate: Date) {
        // MaterialDatePicker works in UTC epoch milliseconds: the local day goes in as that day in
        // UTC, and the chosen UTC midnight comes back as the local midnight of the same day.
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(R.string.reminder_date)
            .setSelection(selectedDate.time + TimeZone.getDefault().getOffset(selectedDate.time))
            .build()

        // Worked example with a UTC+3 zone (offset 10 800 000 ms): local midnight of day D is D−1
        // 21:00 UTC. Adding the offset gives D 00:00 UTC for the picker. The picker returns D
        // 00:00 UTC, and subtracting the offset gives back D−1 21:00 UTC, which is local midnight
        // of D.
        picker.addOnPositiveButtonClickListener {
            viewModel.setDate(Date(it - TimeZone.getDefault().getOffset(it)))
        }
        // The picker's own `toString()` serves as the fragment tag in the child fragment manager.
        picker.show(childFragmentManager, picker.toString())
    }

    /**
     * Only adds error markers and never clears them. Errors are cleared by the field watchers on
     * edit, and button colours are reset by `showService` and `showTariff`.
     */
    private fun showValidationErrors(errors: UtilityViewModel.Errors) {
        if (errors.showServiceError) {
            binding.utilityBService.setTextColor(requireContext().getColorCompat(R.color.red))
        }
        if (errors.showTariffError) {
            binding.utilityBTariff.setTextColor(requireContext().getColorCompat(R.color.red))
        }
        // The reading and sum errors are string resource ids: a positive value is shown through
        // `getString`, and zero or less means no error for that field.
        if (errors.showPreviousReadingC1Error > 0) {
            binding.utilityTilPreviousReadingC1.error = getString(errors.showPreviousReadingC1Error)
        }
        if (errors.showCurrentReadingC1Error > 0) {
            binding.utilityTilCurrentReadingC1.error = getString(errors.showCurrentReadingC1Error)
        }
        if (errors.showPreviousReadingC2Error > 0) {
            binding.utilityTilPreviousReadingC2.error = getString(errors.showPreviousReadingC2Error)
        }
        if (errors.showCurrentReadingC2Error > 0) {
            binding.utilityTilCurrentReadingC2.error = getString(errors.showCurrentReadingC2Error)
        }
        if (errors.showPreviousReadingC3Error > 0) {
            binding.utilityTilPreviousReadingC3.error = getString(errors.showPreviousReadingC3Error)
        }
        if (errors.showCurrentReadingC3Error > 0) {
            binding.utilityTilCurrentReadingC3.error = getString(errors.showCurrentReadingC3Error)
        }
        // The price error is a flag rather than a resource id, and always shows the generic
        // required-field text.
        if (errors.showPricePerUnitRequired) {
            binding.utilityTilPricePerUnit.error = getString(R.string.common_required_field)
        }
        if (errors.showSumError > 0) {
            binding.utilityTilSum.error = getString(errors.showSumError)
        }
    }

    private fun showUtilityValues(previousUtility: Utility?) {
        // A null previous utility leaves the fields as `showUtility` set them. Null readings of
        // the previous utility also leave their fields untouched, but its price is always written.
        previousUtility?.let {
            it.currentReadingC1?.let { b ->
                binding.utilityEtPreviousReadingC1.setText(
                    b.formatNegativeAmount()
                )
            }
            it.currentReadingC2?.let { b ->
                binding.utilityEtPreviousReadingC2.setText(
                    b.formatNegativeAmount()
                )
            }
            it.currentReadingC3?.let { b ->
                binding.utilityEtPreviousReadingC3.setText(
                    b.formatNegativeAmount()
                )
            }
            binding.utilityEtPricePerUnit.setText(it.pricePerUnit.formatNegativeAmount())
        }
    }

    private fun showService(it: Service?) {
        // Resets the button to the primary colour on every redraw, which removes any red error
        // colour set by `showValidationErrors`.
        binding.utilityBService.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )
        binding.utilityBService.text = it?.name ?: getString(R.string.common_choose)
    }

    /**
     * `scale` is passed to `formatSum` to control the digits shown.
     */
    private fun showSum(sum: BigDecimal?, scale: Int) {
        // A null sum clears the text and hides the currency label, so no bare currency symbol is
        // left showing.
        if (sum == null) {
            binding.utilityTvSum.text = ""
            binding.utilityTvCurrency.visibility = View.GONE
        } else {
            binding.utilityTvSum.text = sum.formatSum(scale)
            binding.utilityTvCurrency.visibility = View.VISIBLE
        }
    }

    private fun showCoefficient(sumCoefficient: BigDecimal?) {
        // `BigDecimal` equality also compares scale, so only a value equal to `BigDecimal.ONE`
        // with scale 0 leaves the field empty. A value such as `1.00` is still written out.
        if (sumCoefficient == BigDecimal.ONE) {
            binding.utilityEtSumCoefficient.setText(null)
        } else {
            binding.utilityEtSumCoefficient.setText(sumCoefficient.formatNegativeAmount())
        }
    }

    private fun showSumDetail(details: String?) {
        // Visibility depends on `details` being neither null nor empty.
        binding.utilityTvSumDetail.isVisible = details.isNullOrEmpty().not()
        // The text is set in every case, even when the view is hidden.
        binding.utilityTvSumDetail.text = getString(R.string.utilities_sum_detail, details)
    }

    private fun showTendency(sumDiff: ChartData) {
        when {
            // An increase is shown in red with the arrow turned 180°. A decrease is shown in green
            // with rotation 0. Any other case hides the tendency block.
            sumDiff.isIncreased -> {
                binding.utilityLlTendency.visibility = View.VISIBLE
                binding.utilityLlTendency.background.setTint(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.red
                    )
                )
                binding.utilityIvTendency.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.red
                    )
                )
                binding.utilityIvTendency.rotation = 180f
            }

            sumDiff.isDecreased -> {
                binding.utilityLlTendency.visibility = View.VISIBLE
                binding.utilityLlTendency.background.setTint(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.green
                    )
                )
                binding.utilityIvTendency.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.green
                    )
                )
                binding.utilityIvTendency.rotation = 0f
            }

            else -> {
                binding.utilityLlTendency.visibility = View.GONE
            }
        }
        // Set in every case, even when the tendency block is hidden: the difference text is
        // wrapped in a bold `StyleSpan`, followed by a space and the label.
        binding.utilityTvSumDiff.text = SpanBuilder()
            .pushSpan(StyleSpan(Typeface.BOLD))
            .append(sumDiff.toString())
            .popSpan()
            .space()
            .append(getString(R.string.utility_sum_diff))
            .build()
    }

    private fun showTariff(tariff: Tariff?) {
        binding.utilityBTariff.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        // Every input starts hidden, and each branch below shows only the fields its tariff type
        // needs, so switching tariffs never leaves fields from the previous type visible.
        binding.utilityTilPreviousReadingC1.visibility = View.GONE
        binding.utilityTilCurrentReadingC1.visibility = View.GONE
        binding.utilityTilPreviousReadingC2.visibility = View.GONE
        binding.utilityTilCurrentReadingC2.visibility = View.GONE
        binding.utilityTilPreviousReadingC3.visibility = View.GONE
        binding.utilityTilCurrentReadingC3.visibility = View.GONE
        binding.utilityTilPricePerUnit.visibility = View.GONE
        // The coefficient field is shown only when the tariff has a `sumCoefficient`, and is
        // hidden when there is no tariff.
        binding.utilityTilSumCoefficient.visibility = if (tariff?.sumCoefficient == null) View.GONE else View.VISIBLE
        binding.utilityTvSum.visibility = View.GONE
        binding.utilityTilSum.visibility = View.GONE

        // These are `val`s assigned later, so Kotlin requires every branch, including `else` and
        // the no-tariff path, to assign all six. That is why unused titles are set to empty
        // strings.
        val p0Title: String
        val c1Title: String
        val p1Title: String
        val c2Title: String
        val pcoTitle: String
        val ccoTitle: String

        if (tariff != null) {
            binding.utilityBTariff.text = tariff.name
            val suffix = ", ${tariff.unitMeasure}"
            when (tariff.type) {
                // Single-reading types: previous and current C1 with the computed sum. Focus goes
                // to the previous field when it is empty (cursor at 0), otherwise to the end of
                // the current field.
                0, 1, 2, 22 -> {
                    p0Title = getString(R.string.utility_previous_readings, suffix)
                    c1Title = getString(R.string.utility_current_readings, suffix)
                    p1Title = ""
                    c2Title = ""
                    pcoTitle = ""
                    ccoTitle = ""

                    binding.utilityTilPreviousReadingC1.visibility = View.VISIBLE
                    binding.utilityTilCurrentReadingC1.visibility = View.VISIBLE
                    binding.utilityTvSum.visibility = View.VISIBLE
                    if (binding.utilityEtPreviousReadingC1.length() == 0) {
                        binding.utilityEtPreviousReadingC1.requestFocus()
                        binding.utilityEtPreviousReadingC1.setSelection(0)
                    } else {
                        binding.utilityEtCurrentReadingC1.requestFocus()
                        binding.utilityEtCurrentReadingC1.setSelection(binding.utilityEtCurrentReadingC1.length())
                    }
                }

                // Two-reading types: shows the C1 and C2 pairs with C1/C2 titles. Focus is not
                // moved in this branch.
                9, 10, 11, 12, 13, 14, 23 -> {
                    p0Title = getString(R.string.utility_previous_readings_c1, suffix)
                    c1Title = getString(R.string.utility_current_readings_c1, suffix)
                    p1Title = getString(R.string.utility_previous_readings_c2, suffix)
                    c2Title = getString(R.string.utility_current_readings_c2, suffix)
                    pcoTitle = ""
                    ccoTitle = ""

                    binding.utilityTilPreviousReadingC1.visibility = View.VISIBLE
                    binding.utilityTilCurrentReadingC1.visibility = View.VISIBLE
                    binding.utilityTilPreviousReadingC2.visibility = View.VISIBLE
                    binding.utilityTilCurrentReadingC2.visibility = View.VISIBLE
                    binding.utilityTvSum.visibility = View.VISIBLE
                }

                // Three-reading types: shows all three reading pairs and the computed sum, with C1
                // to C3 titles.
                15, 16, 17, 18, 19 -> {
                    p0Title = getString(R.string.utility_previous_readings_c1, suffix)
                    c1Title = getString(R.string.utility_current_readings_c1, suffix)
                    p1Title = getString(R.string.utility_previous_readings_c2, suffix)
                    c2Title = getString(R.string.utility_current_readings_c2, suffix)
                    pcoTitle = getString(R.string.utility_previous_readings_c3, suffix)
                    ccoTitle = getString(R.string.utility_current_readings_c3, suffix)

                    binding.utilityTilPreviousReadingC1.visibility = View.VISIBLE
                    binding.utilityTilCurrentReadingC1.visibility = View.VISIBLE
                    binding.utilityTilPreviousReadingC2.visibility = View.VISIBLE
                    binding.utilityTilCurrentReadingC2.visibility = View.VISIBLE
                    binding.utilityTilPreviousReadingC3.visibility = View.VISIBLE
                    binding.utilityTilCurrentReadingC3.visibility = View.VISIBLE
                    binding.utilityTvSum.visibility = View.VISIBLE
                }

                // Shows only the current C1 field, titled with the cost-per-unit string, plus the
                // computed sum, and focuses the end of that field.
                20 -> {
                    p0Title = ""
                    c1Title = getString(R.string.tariff_cost_for_unit, tariff.unitMeasure)
                    p1Title = ""
                    c2Title = ""
                    pcoTitle = ""
                    ccoTitle = ""

                    binding.utilityTilCurrentReadingC1.visibility = View.VISIBLE
                    binding.utilityTvSum.visibility = View.VISIBLE
                    binding.utilityEtCurrentReadingC1.requestFocus()
                    binding.utilityEtCurrentReadingC1.setSelection(binding.utilityEtCurrentReadingC1.length())
                }

                // Like the single-reading branch, but also shows the price-per-unit field and
                // gives it a hint.
                21 -> {
                    p0Title = getString(R.string.utility_previous_readings, suffix)
                    c1Title = getString(R.string.utility_current_readings, suffix)
                    p1Title = ""
                    c2Title = ""
                    pcoTitle = ""
                    ccoTitle = ""

                    binding.utilityTilPreviousReadingC1.visibility = View.VISIBLE
                    binding.utilityTilCurrentReadingC1.visibility = View.VISIBLE
                    binding.utilityTilPricePerUnit.visibility = View.VISIBLE
                    binding.utilityTvSum.visibility = View.VISIBLE
                    // This is the only branch that sets the price field's hint.
                    binding.utilityTilPricePerUnit.hint =
                        getString(R.string.tariff_cost_for_unit, tariff.unitMeasure)
                    if (binding.utilityEtPreviousReadingC1.length() == 0) {
                        binding.utilityEtPreviousReadingC1.requestFocus()
                        binding.utilityEtPreviousReadingC1.setSelection(0)
                    } else {
                        binding.utilityEtCurrentReadingC1.requestFocus()
                        binding.utilityEtCurrentReadingC1.setSelection(binding.utilityEtCurrentReadingC1.length())
                    }
                }

                // Shows only the current C1 field with the computed sum, and puts the cursor at
                // the end of that field.
                6 -> {
                    p0Title = ""
                    c1Title = getString(R.string.utility_current_readings, suffix)
                    p1Title = ""
                    c2Title = ""
                    pcoTitle = ""
                    ccoTitle = ""

                    binding.utilityTilCurrentReadingC1.visibility = View.VISIBLE
                    binding.utilityTvSum.visibility = View.VISIBLE
                    binding.utilityEtCurrentReadingC1.requestFocus()
                    binding.utilityEtCurrentReadingC1.setSelection(binding.utilityEtCurrentReadingC1.length())
                }

                // The same layout and focus rule as the single-reading branch at the top of the
                // `when`.
                5 -> {
                    p0Title = getString(R.string.utility_previous_readings, suffix)
                    c1Title = getString(R.string.utility_current_readings, suffix)
                    p1Title = ""
                    c2Title = ""
                    pcoTitle = ""
                    ccoTitle = ""

                    binding.utilityTilPreviousReadingC1.visibility = View.VISIBLE
                    binding.utilityTilCurrentReadingC1.visibility = View.VISIBLE
                    binding.utilityTvSum.visibility = View.VISIBLE
                    if (binding.utilityEtPreviousReadingC1.length() == 0) {
                        binding.utilityEtPreviousReadingC1.requestFocus()
                        binding.utilityEtPreviousReadingC1.setSelection(0)
                    } else {
                        binding.utilityEtCurrentReadingC1.requestFocus()
                        binding.utilityEtCurrentReadingC1.setSelection(binding.utilityEtCurrentReadingC1.length())
                    }
                }

                // Shows the editable sum field instead of readings and focuses its end. The
                // computed-sum text stays hidden.
                3 -> {
                    binding.utilityTilSum.visibility = View.VISIBLE
                    p0Title = ""
                    c1Title = ""
                    p1Title = ""
                    c2Title = ""
                    pcoTitle = ""
                    ccoTitle = ""

                    binding.utilityEtSum.requestFocus()
                    binding.utilityEtSum.setSelection(binding.utilityEtSum.length())
                }

                // Shows only the computed sum, with no input fields and no focus change.
                4 -> {
                    binding.utilityTvSum.visibility = View.VISIBLE
                    p0Title = ""
                    c1Title = ""
                    p1Title = ""
                    c2Title = ""
                    pcoTitle = ""
                    ccoTitle = ""
                }

                else -> {
                    // Any type not listed above shows no reading fields, at most the coefficient
                    // field, and leaves every hint empty.
                    p0Title = ""
                    c1Title = ""
                    p1Title = ""
                    c2Title = ""
                    pcoTitle = ""
                    ccoTitle = ""
                }
            }
        } else {
            // Without a tariff, the button prompts the user to choose one, and the
            // previous/current titles are built with an empty unit suffix.
            binding.utilityBTariff.text = getString(R.string.common_choose)

            p0Title = getString(R.string.utility_previous_readings, "")
            c1Title = getString(R.string.utility_current_readings, "")
            p1Title = ""
            c2Title = ""
            pcoTitle = ""
            ccoTitle = ""
            binding.utilityTvSum.visibility = View.GONE

            binding.utilityTilSum.visibility = View.GONE
        }
        // Hints are applied once here, after the branches, which is what makes the definite
        // assignment of all six titles necessary.
        binding.utilityTilPreviousReadingC1.hint = p0Title
        binding.utilityTilCurrentReadingC1.hint = c1Title
        binding.utilityTilPreviousReadingC2.hint = p1Title
        binding.utilityTilCurrentReadingC2.hint = c2Title
        binding.utilityTilPreviousReadingC3.hint = pcoTitle
        binding.utilityTilCurrentReadingC3.hint = ccoTitle
    }

    private fun showUtility(utility: Utility) {
        setToolbarTitle(
            getString(
                if (utility.id == -1) {
                    R.string.utility_new
                } else {
                    R.string.common_edit
                }
            )
        )
        // `month` is an index into the `months` array, so it must lie within the array's bounds.
        binding.utilityBMonth.text =
            "${resources.getStringArray(R.array.months)[utility.month]} ${utility.year}"
        utility.previousReadingC1?.let { b1 ->
            binding.utilityEtPreviousReadingC1.setText(
                b1.formatNegativeAmount()
            )
        }
        // A null reading leaves the field's current text, so values typed earlier stay when the
        // state is redrawn.
        utility.currentReadingC1?.let { b1 ->
            binding.utilityEtCurrentReadingC1.setText(
                b1.formatNegativeAmount()
            )
            // The current reading C1 also fills the sum field, which is shown instead of the
            // readings by the type 3 branch in `showTariff`.
            binding.utilityEtSum.setText(
                b1.formatNegativeAmount()
            )
        }
        utility.previousReadingC2?.let { b1 ->
            binding.utilityEtPreviousReadingC2.setText(
                b1.formatNegativeAmount()
            )
        }
        utility.currentReadingC2?.let { b1 ->
            binding.utilityEtCurrentReadingC2.setText(
                b1.formatNegativeAmount()
            )
        }
        utility.previousReadingC3?.let { b1 ->
            binding.utilityEtPreviousReadingC3.setText(
                b1.formatNegativeAmount()
            )
        }
        utility.currentReadingC3?.let { b1 ->
            binding.utilityEtCurrentReadingC3.setText(
                b1.formatNegativeAmount()
            )
        }
        binding.utilityEtPricePerUnit.setText(utility.pricePerUnit.formatNegativeAmount())
        binding.utilityEtPricePerUnit.setSelection(binding.utilityEtPricePerUnit.length())
        // The listener is removed before `isChecked` is set and attached again afterwards.
        // Otherwise drawing the state would call `setDateToToday` and change the paid date.
        binding.utilityCbPaid.setOnCheckedChangeListener(null)
        binding.utilityCbPaid.isChecked = utility.paidDate != null
        binding.utilityCbPaid.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setDateToToday(isChecked)
        }
        binding.utilityEtComment.setText(utility.comment)
        binding.utilityEtComment.setSelection(binding.utilityEtComment.length())
        // Delete is hidden for a new utility (id -1), since there is no saved record to remove.
        binding.utilityBDelete.visibility =
            if (utility.id == -1) View.GONE else View.VISIBLE
        // The flash action is hidden on devices without a camera flash. `flashMenuItem` was filled
        // in `setupViews`, which runs before the first state arrives.
        val hasFlash = requireContext().packageManager.hasSystemFeature(
            PackageManager.FEATURE_CAMERA_FLASH
        )
        flashMenuItem?.isVisible = hasFlash
    }

    // ========== Dialogs ==========

    fun showDeleteConfirmation() {
        // Only the positive button reaches the view model. Cancel and dismissing the dialog do
        // nothing.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.common_delete_question)
            .setMessage(R.string.utility_delete_message)
            .setPositiveButton(R.string.common_delete) { _, _ -> viewModel.onDeleteClick() }
            .setNegativeButton(R.string.common_cancel, null)
            .create().show()
    }

    // ========== Event handling ==========

    override fun onUiEvent(event: UiEvent) {
        // Navigation events go through `navigateSafe`. The other events update views in place.
        when (event) {
            is UtilityViewModel.ShowServices -> {
                findNavController().navigateSafe(
                    ChooseServiceDialog.toChooseServiceAction(event.services)
                )
            }

            is UtilityViewModel.ShowService -> {
                findNavController().navigateSafe(
                    ServiceFragment.actionToService(event.service)
                )
            }

            is UtilityViewModel.MonthYearEvent -> {
                findNavController().navigateSafe(
                    ChooseMonthYearDialog.directionsFor(event.month, event.year)
                )
            }

            is UtilityViewModel.ShowTariffs -> {
                findNavController().navigateSafe(
                    ChooseTariffDialog.toChooseTariffAction(event.tariffs)
                )
            }

            is UtilityViewModel.ShowTariff -> {
                findNavController().navigateSafe(
                    TariffFragment.directionsFor(event.tariff)
                )
            }

            is UtilityViewModel.SumCalculated -> {
                // Sum, tendency and detail are updated together from one event.
                showSum(event.sum, event.scale)
                showTendency(event.sumDiff)
                showSumDetail(event.sumDetails)
                // A null price hides the usage line. Otherwise the line shows the formatted price
                // followed by the unit of measure.
                if (event.price == null) {
                    binding.utilityTvUsed.visibility = View.GONE
                } else {
                    binding.utilityTvUsed.visibility = View.VISIBLE
                    binding.utilityTvUsed.text = requireContext().getString(
                        R.string.utilities_used,
                        event.price.formatNegativeAmount(),
                        event.unitMeasure
                    )
                }
            }

            is UtilityViewModel.ShowDatePicker -> {
                // Opens the date picker, which reports the chosen date back through `setDate`.
                showReminderDatePicker(event.date)
            }

            is UtilityViewModel.DateChanged -> {
                showPaidDate(event.date)
            }

            is UtilityViewModel.ShowErrors -> {
                showValidationErrors(event.errors)
            }
        }
    }

    /**
     * A null date hides the paid-date button. This matches the paid checkbox being unchecked in
     * `showUtility`.
     */
    fun showPaidDate(date: Date?) {
        if (date == null) {
            binding.utilityBPaidDate.visibility = View.GONE
        } else {
            // Formats the date with the locale returned by `getLocale()` for this context.
            binding.utilityBPaidDate.text = date.formatDate(
                locale = requireContext().getLocale()
            )
            binding.utilityBPaidDate.visibility = View.VISIBLE
        }
    }
}
