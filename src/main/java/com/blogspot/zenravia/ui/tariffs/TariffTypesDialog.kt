/*
 * Shows a single-choice dialog of tariff types from a string array whose entries hold an id and a
 * label separated by a bar. onCreate maps the incoming type to its group's first id,
 * onCreateDialog uses that to preselect a row, and a tap posts the chosen id as a fragment result
 * and closes.
 */
package com.blogspot.zenravia.ui.tariffs

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import com.blogspot.zenravia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class TariffTypesDialog: DialogFragment() {
    private val args: TariffTypesDialogArgs by navArgs()
    /**
     * Set in onCreate, which runs before onCreateDialog reads it.
     */
    private var tariffTypeGroup = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // related tariff types share the list entry of the first type in their group
        tariffTypeGroup = when (val tariffType = args.tariffType) {
            0, 1, 2, 9, 21, 22 -> 0
            4, 5 -> 4
            10, 11, 12, 13, 14, 23 ->
                10
            15, 16, 17, 18, 19 ->
                15
            else -> tariffType
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val types = resources.getStringArray(R.array.tariff_types)
        /* define index required tariff type */
        val checkedItem = types.indexOfFirst { s -> s.contains("${tariffTypeGroup}|") }

        // Labels keep the array's order, so a row index maps back to its entry.
        val items = types.map { s -> s.split("|")[1] }

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.tariff_select_type))
            .setSingleChoiceItems(items.toTypedArray(), checkedItem) { _, which ->
                val selectedType = resources.getStringArray(R.array.tariff_types)[which]
                // The id is the text before the bar; toInt throws if it is not numeric.
                val selectedTypeId = selectedType.split("|")[0].toInt()
                // save selected value to result
                setFragmentResult(FRAGMENT_RESULT_KEY, bundleOf(RESULT_KEY_TYPE to selectedTypeId))
                dismiss()
            }
            .create()
    }

    companion object {
        const val FRAGMENT_RESULT_KEY = "tariff_types_dialog"
        const val RESULT_KEY_TYPE = "result_type"

        /**
         * Passes the current type as the dialog's navigation argument.
         */
        fun getDirections(tariffType: Int): NavDirections =
            TariffTypesDirections.actionTariffTypesDialog(tariffType)
    }
}
