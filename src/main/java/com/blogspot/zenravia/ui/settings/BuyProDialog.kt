/*
 * Builds a purchase dialog from navigation arguments: a list of BuyProItem and a location string.
 * Each item becomes a radio button, sorted by ascending priceAmount. Checking a button stores its
 * sku tag in selectedSku, and the first button is checked during creation, so selectedSku holds
 * the cheapest sku before any tap. Buy logs the click and posts the sku and location under
 * "buy_pro_dialog". Later only logs and dismisses, posting no result. An empty list hides both
 * buttons, shows the error text and leaves a single OK button.
 */
package com.blogspot.zenravia.ui.settings

import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavDirections
import androidx.navigation.fragment.navArgs
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.BuyProItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import settings.BuyProDialogArgs
import settings.BuyProDirections
import utils.dp

@SuppressLint("InflateParams")
class BuyProDialog : DialogFragment() {

    companion object {
        @JvmStatic
        @Suppress("NOTHING_TO_INLINE")
        private inline fun getArgs(args: NavArgsLazy<BuyProDialogArgs>) =
            args.value

        @JvmStatic
        private fun handleSkuChecked(dialog: BuyProDialog, button: CompoundButton, isChecked: Boolean) {
            // RadioGroup also sends an unchecked event for the previously selected button.
            // Ignoring it keeps selectedSku on the newly checked one.
            if (isChecked) {
                dialog.selectedSku = button.tag.toString()
            }
        }

        @JvmStatic
        private fun handleBuy(location: String, dialog: BuyProDialog, view: View) {
            // Uses selectedSku as it stands at click time. With a nonempty list it is already the
            // first item's sku, because that button is checked during creation.
            Analytics.logBuyProClick(location, dialog.selectedSku)
            dialog.setFragmentResult("buy_pro_dialog",
                bundleOf(
                    "result_sku" to dialog.selectedSku,
                    "result_location" to location
                )
            )
            dialog.dismiss()
        }

        @JvmStatic
        private fun handleLater(location: String, dialog: BuyProDialog, view: View) {
            Analytics.logBuyProLater(location)
            dialog.dismiss()
        }

        /**
         * The list is turned into an array because the directions call takes an array argument.
         */
        fun newDirections(skuDetailsList: List<BuyProItem>, location: String): NavDirections {
            return BuyProDirections.showBuyPro(skuDetailsList.toTypedArray(), location)
        }
    }

    /**
     * Stays empty until a radio button is checked.
     */
    private var selectedSku = ""

    override fun onResume() {
        super.onResume()
        Analytics.logScreen("BuyPro")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val navArgs = navArgs<BuyProDialogArgs>()
        val location = getArgs(navArgs).location
        val skuList = getArgs(navArgs).items
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_buy_pro, null)
        val radioGroup = view.findViewById<RadioGroup>(R.id.buy_pro_skus)
        val error = view.findViewById<TextView>(R.id.buy_pro_content_error)
        val buy = view.findViewById<Button>(R.id.buy_pro_buy)
        val later = view.findViewById<Button>(R.id.buy_pro_later)
        // Clears any children declared in the layout, so the group holds only the generated
        // buttons and index 0 is the cheapest item.
        radioGroup.removeAllViews()
        // onEach returns the sorted item list, not the buttons, so skuRadioButtons.size is the
        // item count. The buttons are added to the group as a side effect. For example, prices
        // 4.99 and 1.99 become buttons in the order 1.99, then 4.99.
        val skuRadioButtons = skuList.sortedBy { sl -> sl.priceAmount }
            .onEach { sl ->
                RadioButton(context).apply {
                    tag = sl.sku
                    val string = String.format("%s - %s", sl.title, sl.price)
                    text = string
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
                    setTextColor(
                        androidx.core.content.ContextCompat.getColor(
                            requireContext(),
                            R.color.text_primary
                        )
                    )
                    setOnCheckedChangeListener { button, isChecked ->
                        handleSkuChecked(this@BuyProDialog, button, isChecked)
                    }
                    // Gives each button full width and a 16 dp top margin.
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { setMargins(0, 16.dp().toInt(), 0, 0) }
                }.also { rb -> radioGroup.addView(rb) }
            }
        buy.setOnClickListener { view -> handleBuy(location, this, view) }
        later.setOnClickListener { view -> handleLater(location, this, view) }
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.buy_pro_title)
            .setView(view)

        when (skuRadioButtons.size) {
            0 -> {
                Analytics.logEvent("empty_sky_details_list", -1)
                error.isVisible = true
                buy.isVisible = false
                later.isVisible = false
                dialogBuilder.setPositiveButton(
                    R.string.ok,
                    null
                )
            }
            else -> {
                Analytics.logBuyProShow(location)
                // Checking the first child fires its change listener, which sets selectedSku to
                // that item's sku.
                radioGroup.getChildAt(0).let { rb -> (rb as RadioButton).isChecked = true }
                error.isVisible = false
            }
        }
        // Blocks back press and outside taps, so the dialog closes only through Buy, Later or the
        // OK button shown for an empty list.
        isCancelable = false
        return dialogBuilder.create()

    }

}
