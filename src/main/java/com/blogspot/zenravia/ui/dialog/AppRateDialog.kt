/*
 * Asks the user a rating question in a Material alert dialog and hands the answer to whoever
 * listens for REQUEST_KEY, as a string stored under RESULT_ANSWER. The Answer button turns the
 * checked radio button into "yes", "not_ready" or "no", while the Later button and cancelling both
 * send "later". getDirections supplies the navigation action that opens this dialog.
 */
package com.blogspot.zenravia.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.RadioButton
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.blogspot.zenravia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AppRateDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = layoutInflater.inflate(R.layout.dialog_app_rate, null)
        val radioWillHelp = layout.findViewById<RadioButton>(R.id.app_rate_rb_yes)
        val radioNotReady = layout.findViewById<RadioButton>(R.id.app_rate_rb_not_ready)
        return MaterialAlertDialogBuilder(requireContext())
            .setView(layout)
            .setPositiveButton(R.string.app_rate_answer) { _, _ ->
                val answer = when {
                    // With neither radio button checked, the answer falls through to "no".
                    radioWillHelp.isChecked -> "yes"
                    radioNotReady.isChecked -> "not_ready"
                    else -> "no"
                }
                setFragmentResult(REQUEST_KEY, bundleOf(RESULT_ANSWER to answer))
                dismiss()
            }
            .setNegativeButton(R.string.app_rate_later) { _, _ ->
                setFragmentResult(REQUEST_KEY, bundleOf(RESULT_ANSWER to "later"))
                dismiss()
            }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Runs on back press or an outside tap, so closing the dialog without a button still
        // reports "later".
        setFragmentResult(REQUEST_KEY, bundleOf(RESULT_ANSWER to "later"))
    }

    companion object {
        /**
         * A listener must register with this same key to receive the answer.
         */
        const val REQUEST_KEY = "app_rate_dialog"
        const val RESULT_ANSWER = "result_answer"

        fun getDirections(): NavDirections = ActionOnlyNavDirections(R.id.action_home_to_appRateDialog)
    }

}
