/*
 * Shows the screen for creating or editing a regular payment and keeps it in step with
 * RegularPaymentViewModel. Each state emission re-renders the address, service, tariff,
 * periodicity and next-date text. Clicks only forward to the view model, which answers with UI
 * events that onUiEvent turns into dialogs, navigation or error highlighting. Choices made in
 * those dialogs and detail screens come back as fragment results under fixed request keys and are
 * handed to the view model again, closing the loop. onViewCreated must wire views, observers and
 * result listeners before any of this can run.
 */
package com.blogspot.zenravia.ui.regular_payments.regular_payment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.menu.BuyProViewModel
import com.blogspot.zenravia.R
import app.binding.TariffScreenBinding
import com.blogspot.zenravia.model.data.Address
import com.blogspot.zenravia.model.data.RegularPayment
import com.blogspot.zenravia.model.data.Service
import com.blogspot.zenravia.model.data.Tariff
import com.blogspot.zenravia.ui.addresses.service.ServiceFragment
import com.blogspot.zenravia.ui.dialog.ChooseAddressDialog
import com.blogspot.zenravia.ui.reminders.reminder.ReminderViewModel
import com.blogspot.zenravia.ui.tariffs.tariff.TariffFragment
import com.blogspot.zenravia.ui.utility.ChooseServiceDialog
import com.blogspot.zenravia.ui.utility.ChooseTariffDialog
import com.blogspot.zenravia.ui.utility.UtilityViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.billing.tariff.NumberFormatter.viewBinding
import app.billing.tariff.NumberFormatter.getLocale
import app.billing.tariff.NumberFormatter.formatDate
import app.billing.tariff.NumberFormatter.getColorCompat
import app.billing.tariff.NumberFormatter.navigateBack
import app.billing.tariff.NumberFormatter.navigateSafe
import app.billing.tariff.NumberFormatter.getTitleForValue
import app.billing.tariff.NumberFormatter.setThrottledClickListener
import logging.AppLogger
import app.pelretor.navigation.RegularPaymentsFragmentDirections

class RegularPaymentFragment : RegularPaymentFragmentBase(R.layout.fragment_regular_payment) {

    /**
     * Scoped to this fragment, so the view model and its state are cleared when the fragment is
     * finally destroyed, not when the user opens a chooser dialog.
     */
    override val viewModel: RegularPaymentViewModel by viewModels()
    private val binding by viewBinding(TariffScreenBinding::bind)

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { bindUiState(it) }

        // Each paymentCount value goes straight to showMessage; no text is built here.
        viewModel.paymentCount.observe(viewLifecycleOwner) { handlePeriodicityChange(it) }
    }

    private fun bindUiState(uiState: RegularPaymentViewModel.UiState) {
        val payment = uiState.regularPayment
        AppLogger.log("uiState ${uiState.regularPayment}")

        // A paymentId of -1 marks a payment not yet saved. It picks the "new" title, shows the
        // tariff warning and hides the delete button below.
        setToolbarTitle(getString(if (payment.paymentId == -1) R.string.regular_payment_new else R.string.common_edit))

        with(binding) {
            tvTariffWarning.isVisible = payment.paymentId == -1

            bAddress.text = uiState.address.name

            // Colors are reset on every render, so any red set by highlightErrors lasts only until
            // the next state emission.
            bService.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            bService.text = uiState.service?.name ?: getString(R.string.common_choose)

            bTariff.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            bTariff.text = uiState.tariff?.name ?: getString(R.string.common_choose)

            bPeriodicity.setTextColor(ContextCompat.getColor(requireContext(), R.color.blue))
            // A periodicity of -1 means none chosen yet; any other value is resolved to its label
            // in R.array.periodicity.
            if (payment.periodicity == -1) {
                bPeriodicity.text = getString(R.string.common_choose)
            } else {
                val periodicityStr = resources.getStringArray(R.array.periodicity)
                bPeriodicity.text =
                    getTitleForValue(payment.periodicity, periodicityStr)
            }

            // Builds the remaining-time suffix. For days = 2 and hours = 5 this gives "2" plus the
            // plural day word, then " 5" plus the hours word. With days = 0 and hours = 3, only
            // the hours part is added and it keeps its leading space.
            var nextTimeStr = ""
            if (uiState.days > 0) {
                nextTimeStr = uiState.days.toString() + " " + resources.getQuantityString(
                    R.plurals.day,
                    uiState.days
                )
            }
            if (uiState.hours > 0) {
                nextTimeStr += " " + uiState.hours + " " + getString(R.string.reminders_hours)
            }
            val dateString = payment.date.formatDate(
                0,
                requireContext().getLocale()
            )
            tvNextTime.text = getString(R.string.regular_payments_next_date, dateString, nextTimeStr)
            // Hidden unless days or hours is positive, so a date already reached shows no
            // next-time line.
            tvNextTime.visibility =
                if (uiState.days <= 0 && uiState.hours <= 0) View.GONE else View.VISIBLE
            // Deletion is offered only for payments that already have an id.
            bDelete.visibility = if (payment.paymentId == -1) View.GONE else View.VISIBLE
        }
    }

    private fun handlePeriodicityChange(periodicity: Int) {
        showMessage(periodicity)
    }

    private fun setupFragmentResultListeners() {
        // ChooseServiceDialog
        setFragmentResultListener("choose_service_dialog") { requestKey, bundle ->
            handleServiceResult(bundle)
        }

        // ChooseAddressDialog
        setFragmentResultListener("choose_address_dialog") { requestKey, bundle ->
           handleAddressResult(bundle)
        }


        // ServiceFragment
        setFragmentResultListener("service_fragment") { requestKey, result ->
            handleServiceBundle(result)
        }

        // ChooseTariffDialog
        setFragmentResultListener("choose_tariff_dialog") { requestKey, bundle ->
            handleTariffResult(bundle)
        }

        // TariffFragment
        setFragmentResultListener("TARIFF_FRAGMENT") { requestKey, result ->
            handleTariffBundle(result)
        }

        // BUY_PRO_DIALOG
        setFragmentResultListener("BUY_PRO_DIALOG") { requestKey, bundle ->
            handleSkuResult(bundle)
        }
    }

    // ----------------------------------------
    // Fragment result handlers
    // ----------------------------------------

    // ChooseServiceDialog
    private fun handleServiceResult(bundle: Bundle) {
        // The value is cast without a check, so a missing or differently typed "result_service"
        // entry makes this throw rather than be ignored.
        viewModel.onServiceSelected(bundle.get("result_service") as Service)
    }

    // ChooseAddressDialog
    private fun handleAddressResult(bundle: Bundle) {
        viewModel.onAddressSelected(bundle.get("result_address") as Address)
    }

    // ServiceFragment
    private fun handleServiceBundle(result: Bundle) {
        // Unlike the dialog handlers, a missing "service" parcelable is silently ignored here.
        result.getParcelable<Service>("service")?.let { viewModel.onServiceSelected(it) }
    }

    private fun handleTariffResult(bundle: Bundle) {
        bundle.getParcelable<Tariff>("result_tariff")?.let {
            viewModel.onTariffSelected(it)
        }
    }

    private fun handleTariffBundle(result: Bundle) {
        // The dialog result and the TariffFragment result use different keys but both reach
        // onTariffSelected.
        result.getParcelable<Tariff>("tariff")?.let { tariff ->
            viewModel.onTariffSelected(tariff)
        }
    }


    // BuyProDialog
    private fun handleSkuResult(bundle: Bundle) {
        // Missing values become empty strings, so purchasePro is always called, even for an
        // incomplete result.
        var sku = bundle.getString("RESULT_SKU") ?: ""
        var location = bundle.getString("RESULT_LOCATION") ?: ""
        viewModel.purchasePro(requireActivity(), sku, location)
    }


    private fun setupViews() {
        // Buttons
        setupToolbar("", R.menu.save, R.drawable.ic_back)
        // Guarded by the safe call, so no listener is set when the base class has no toolbar.
        toolbar?.setOnMenuItemClickListener { onMenuItemClick(it) }

        with(binding) {
            bAddress.setThrottledClickListener { onAddressClick(it) }
            bService.setThrottledClickListener { onServiceClick(it) }
            bTariff.setThrottledClickListener { onTariffClick(it) }
            bPeriodicity.setThrottledClickListener { onPeriodicityClick(it) }
            bSave.setThrottledClickListener { onSaveClick(it) }
            bDelete.setThrottledClickListener { onDeleteClick(it) }
        }
    }

    /**
     * Returns true to consume the click only for the save action; other items fall through to
     * default handling.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_save -> {
            viewModel.onSaveClick()
            true
        }
        else -> false
    }

    private fun onAddressClick(v: View) {
        viewModel.onAddressClick()
    }

    private fun onServiceClick(v: View) {
        viewModel.onServiceClick()
    }

    private fun onTariffClick(v: View) {
        viewModel.onTariffClick()
    }

    private fun onPeriodicityClick(v: View) {
        // The view model answers with a ReminderViewModel.ShowHoursDialog event, which onUiEvent
        // routes to showPeriodicityDialog.
        viewModel.onRemindersClick()
    }

    private fun onSaveClick(v: View) {
        viewModel.onSaveClick()
    }

    private fun onDeleteClick(v: View) {
        // Deletion needs confirmation; only the positive button reaches the view model, and cancel
        // just closes the dialog.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.common_delete_question)
            .setMessage(R.string.regular_payment_delete_message)
            .setPositiveButton(R.string.common_delete) { _, _ -> viewModel.onDeleteClick() }
            .setNegativeButton(R.string.common_cancel, null)
            .create()
            .show()
    }

    // Entries of R.array.periodicity have the form "value|label"
    private fun showPeriodicityDialog(periodicity: Int) {
        val values = resources.getStringArray(R.array.periodicity)
        // Stays -1 when no entry matches, for example an unset periodicity of -1, so the dialog
        // opens with nothing preselected.
        var selectedPos = -1
        val periodicities = Array(values.size) { "" }
        values.forEachIndexed { index, element ->
            val v = element.split("|")
            // The part before "|" must parse as an integer, or toInt throws while the list is
            // being built.
            if (periodicity == v[0].toInt()) {
                selectedPos = index
            }
            periodicities[index] = v[1]
        }

        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.reminders_periodicity)
            .setSingleChoiceItems(periodicities, selectedPos) { dialog, position ->
                val periods = resources.getStringArray(R.array.periodicity)
                // The array is read again and indexed by the clicked position. This matches
                // because periodicities was filled in the same order.
                val v = periods[position].split("|")
                // Only the numeric value is sent back, so with an entry like "7|Week" the view
                // model receives 7 and the label is dropped.
                viewModel.onDaysSelected(v[0].toInt())
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Only sets red; clearing the highlight is left to the color reset in bindUiState.
     */
    private fun highlightErrors(errors: UtilityViewModel.Errors) = with(binding) {
        if (errors.showServiceError)
            bService.setTextColor(requireContext().getColorCompat(R.color.red))
        if (errors.showTariffError)
            bTariff.setTextColor(requireContext().getColorCompat(R.color.red))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and click listeners are set first, then observers, so the first state emission
        // finds the binding ready. Result listeners are registered last.
        setupViews()
        observeViewModel()
        setupFragmentResultListeners()
    }

    override fun onUiEvent(event: BuyProViewModel.UiEvent) {
        // No else branch, so events of any type not listed are ignored.
        when (event) {
            is BuyProViewModel.DismissEvent -> findNavController().navigateBack()
            is ReminderViewModel.ShowHoursDialog -> showPeriodicityDialog(event.value)
            is UtilityViewModel.ShowServices -> findNavController().navigateSafe(ChooseServiceDialog.toChooseServiceAction(event.services))
            is UtilityViewModel.ShowService -> findNavController().navigateSafe(ServiceFragment.actionToService(event.service))
            is RegularPaymentViewModel.AddressesLoaded -> findNavController().navigateSafe(ChooseAddressDialog.actionToChooseAddress(event.addresses))
            is UtilityViewModel.ShowErrors -> highlightErrors(event.errors)
            is UtilityViewModel.ShowTariffs -> findNavController().navigateSafe(ChooseTariffDialog.toChooseTariffAction(event.tariffs))
            is UtilityViewModel.ShowTariff -> findNavController().navigateSafe(TariffFragment.newInstance(event.tariff))
        }
    }

    companion object {
        /**
         * With no argument this opens the screen for a freshly built RegularPayment. The default
         * constructor's field values decide whether it renders as new.
         */
        fun getDirections(regularPayment: RegularPayment = RegularPayment()): NavDirections
            = RegularPaymentsFragmentDirections.actionGlobalRegularPaymentFragment(regularPayment)
    }
}
