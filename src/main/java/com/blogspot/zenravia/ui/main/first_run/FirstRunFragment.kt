/*
 * Runs the first-launch setup screen, where the user picks a language and may enter an address
 * title and currency. Selecting a language and pressing save or back only forward to the
 * activity-scoped view model. That view model answers through onUiEvent, which either recreates
 * the activity or navigates back. The view getters call requireView on every access, so they work
 * only while the view exists.
 */
package com.blogspot.zenravia.ui.main.first_run

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.data.PreferencesManager
import app.menu.BuyProViewModel.UiEvent
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ui.main.BaseFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.AppLogger
import app.billing.tariff.NumberFormatter.navigateBack
import app.billing.tariff.NumberFormatter.textValue
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

@AndroidEntryPoint
class FirstRunFragment : BaseFragment(R.layout.fragment_first_run) {

    @Inject
    lateinit var preferencesManager: PreferencesManager

    /**
     * Scoped to the host activity rather than this fragment, so the fragment shares one instance
     * with the activity.
     */
    override val viewModel: FirstRunViewModel by activityViewModels()

    private val saveButton: MaterialButton
        get() = requireView().findViewById(R.id.save_button)

    private val currencyInput: TextInputEditText
        get() = requireView().findViewById(R.id.currency)

    private val languageInput: AutoCompleteTextView
        get() = requireView().findViewById(R.id.language)

    private val titleInput: TextInputEditText
        get() = requireView().findViewById(R.id.title)

    override fun onStart() {
        super.onStart()

        viewModel.logScreenView()

        val languages = resources.getStringArray(R.array.languages)
        // The index maps between languageCodes and R.array.languages, so both must list languages
        // in the same order; for example, "uk" gives 1, which shows languages[1].
        val selection = languageCodes.indexOf(preferencesManager.language)

        val adapter = ArrayAdapter(requireContext(), R.layout.list_item_language, languages)

        languageInput.setAdapter(adapter)
        // Passing false sets the text without filtering the adapter, so the dropdown does not pop
        // up with a filtered list.
        languageInput.setText(languages[selection], false)

        // Gives focus to the button so that neither text field takes it when the screen opens.
        saveButton.requestFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug("onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // setup ui
        setupListeners()
    }

    private fun setupListeners() {
        // move cursor to the end
        titleInput.apply {
            // Puts the cursor after any prefilled text.
            setSelection(length())
        }
        currencyInput.apply {
            setSelection(length())
        }

        // ui actions
        languageInput.setOnItemClickListener { _, _, position, _ ->
            // notify viewModel, which asks for the activity to be recreated
            viewModel.setLanguage(languageCodes[position])
        }

        saveButton.setOnClickListener {
            // take the entered values, falling back to defaults when empty
            val addressName = titleInput.textValue.trim().takeIf { it.isNotEmpty() } ?: getString(
                R.string.first_run_address_name
            )
            val addressCurrency =
                currencyInput.textValue.trim().takeIf { it.isNotEmpty() } ?: getString(R.string.first_run_address_currency)
            val electricity = getString(R.string.default_service_electricity)
            val water = getString(R.string.default_service_water)
            val gas = getString(R.string.default_service_gas)
            // initiate address creation; the view model then navigates further
            viewModel.onFirstRunFinished(addressName, addressCurrency, electricity, water, gas)
        }

        // custom back button  action
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.completeFirstRun()
                }
            })
    }

    override fun onUiEvent(event: UiEvent) {
        when (event) {
            is Recreate -> ActivityCompat.recreate(requireActivity())
            is NavigateToMain -> findNavController().navigateBack()
        }
    }

    companion object {
        fun directions(): NavDirections = ActionOnlyNavDirections(R.id.action_global_FirstRunFragment)

        /**
         * Order must match R.array.languages, because positions from the dropdown index this list.
         */
        private val languageCodes = arrayListOf("ru", "uk", "en", "pl")
    }
}
