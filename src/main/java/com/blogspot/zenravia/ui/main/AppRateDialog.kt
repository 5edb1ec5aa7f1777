/*
 * Shows a custom-layout rating prompt and sends the user's choice to the parent under the fragment
 * result key "app_rate_dialog" as an integer "rate". The rate button posts 6 and the later button
 * posts 0, and each then dismisses the dialog. Cancelling by back press or an outside tap also
 * posts 0, so a listener gets one result each time the dialog is shown.
 */
package com.blogspot.zenravia.ui.main

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.blogspot.zenravia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class AppRateDialog : DialogFragment() {

    companion object {
        @JvmStatic
        private fun handleRateClick(dialog: AppRateDialog, view: View) {
            dialog.setFragmentResult("app_rate_dialog",
                bundleOf(
                    "rate" to 6
                )
            )
            dialog.dismiss()
        }

        @JvmStatic
        private fun handleLaterClick(dialog: AppRateDialog, view: View) {
            dialog.setFragmentResult("app_rate_dialog",
                bundleOf(
                    "rate" to 0
                )
            )
            dialog.dismiss()
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflates without a parent because the builder supplies the container through setView.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_app_rate, null)
        val rateButton = view.findViewById<Button>(R.id.app_rate_b_rate)
        val laterButton = view.findViewById<Button>(R.id.app_rate_b_later)
        rateButton.setOnClickListener { view -> handleRateClick(this, view) }
        laterButton.setOnClickListener { view -> handleLaterClick(this, view) }
        return MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .create()

    }

    /**
     * Runs for back press and outside taps, which bypass both buttons, and posts the same 0 as the
     * later button.
     */
    override fun onCancel(dialog: DialogInterface) {
        setFragmentResult("app_rate_dialog",
            bundleOf(
                "rate" to 0
            )
        )
    }

}
