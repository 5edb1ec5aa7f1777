/*
 * Shows a purchase dialog that cannot be cancelled by back or outside taps; it lists the products
 * from the navigation arguments as radio buttons, most expensive first. The checked product's sku
 * is kept in selectedSku. Buy and Later each log an event, post a "BUY_PRO_DIALOG" fragment result
 * carrying the location, and navigate up. An empty list leaves only an error text and an OK
 * button.
 */
package com.blogspot.zenravia.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.widget.Button
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.data.Analytics
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.BuyProItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.hilt.android.AndroidEntryPoint
import app.billing.tariff.NumberFormatter.dpToPx
import app.billing.tariff.NumberFormatter.setThrottledClickListener
import javax.inject.Inject
import app.dialog.BuyProDialogArgs
import app.settings.SettingsNavDirections

@AndroidEntryPoint
class BuyProDialog : InjectableDialogFragment() {

    @Inject
    lateinit var firebaseManager: Analytics

    /**
     * Sku of the checked radio button, written by the radio listeners and read when Buy is
     * pressed.
     */
    private var selectedSku: String = ""

    override fun onDestroyView() {
        super.onDestroyView()

        // Logs the close whenever the dialog's view is torn down, whatever ended it.
        firebaseManager.logClose("BuyPro")
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args by navArgs<BuyProDialogArgs>()
        val location = args.location
        val items = args.items
        // Inflated without a parent because the alert dialog attaches the view itself, hence the
        // InflateParams suppression.
        val view = layoutInflater.inflate(R.layout.dialog_buy_pro, null)
        val rgList = view.findViewById<RadioGroup>(R.id.buy_pro_rg_list)
        val tvError = view.findViewById<TextView>(R.id.buy_pro_tv_error)
        val bBuy = view.findViewById<Button>(R.id.buy_pro_b_buy)
        val bLater = view.findViewById<Button>(R.id.buy_pro_b_later)

        rgList.removeAllViews()

        // Each product becomes one radio button whose tag holds its sku, which the listener reads
        // back when checked.
        items.sortedWith(ItemComparator()).forEach {
            val rb = RadioButton(context)
            rb.tag = it.sku
            // "P1Y" appends the year string after the price, "P6M" the six-month string, and any
            // other period adds no suffix.
            val priceText = when (it.subscriptionPeriod) {
                "P1Y" -> String.format("%s - %s/%s", it.description, it.price, getString(R.string.buy_pro_year))
                "P6M" -> String.format("%s - %s/%s", it.description, it.price, getString(R.string.buy_pro_6_months))
                else -> String.format("%s - %s", it.description, it.price)
            }
            rb.text = priceText
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, rb.resources.getDimension(R.dimen.sp_14))
            rb.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            rb.setOnCheckedChangeListener { button: CompoundButton, b: Boolean ->
                if (b) {
                    selectedSku = button.tag.toString()
                }
            }

            val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            lp.setMargins(0, 16.dpToPx(rb.context).toInt(), 0, 0)
            rb.layoutParams = lp

            rgList.addView(rb)
        }

        // Buy's result carries RESULT_SKU while Later's carries RESULT_LATER, both under the same
        // key with RESULT_LOCATION.
        bBuy.setThrottledClickListener {
            firebaseManager.logPair(location, selectedSku)
            setFragmentResult(
                "BUY_PRO_DIALOG",
                bundleOf(
                    "RESULT_SKU" to selectedSku,
                    "RESULT_LOCATION" to location
                )
            )
            findNavController().navigateUp()
        }

        bLater.setThrottledClickListener {
            firebaseManager.logEvent(location)
            setFragmentResult(
                "BUY_PRO_DIALOG",
                bundleOf(
                    "RESULT_LATER" to true,
                    "RESULT_LOCATION" to location
                )
            )
            findNavController().navigateUp()
        }

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.buy_pro_title)
            .setView(view)

        // With no products the error text shows and both custom buttons hide. The OK button has no
        // listener, so it only closes the dialog and posts no fragment result.
        if (items.isEmpty()) {
            firebaseManager.logMetric("empty_sky_details_list", -1)
            tvError.isVisible = true
            bBuy.isVisible = false
            bLater.isVisible = false
            dialog.setPositiveButton(R.string.common_ok, null)
        } else {
            firebaseManager.logWarning(location)
            (rgList.getChildAt(0) as RadioButton).isChecked = true
            tvError.isVisible = false
        }

        // Back presses and outside taps no longer dismiss, so the dialog ends through its buttons.
        isCancelable = false

        return dialog.create()
    }

    // Orders items by price, highest first.
    class ItemComparator : Comparator<BuyProItem> {
        /**
         * The arguments are swapped to reverse the order. With a at 2000000 and b at 5000000
         * micros, compareValues(5000000, 2000000) is positive, so b sorts first.
         */
        override fun compare(a: BuyProItem, b: BuyProItem): Int = compareValues(b.priceMicros, a.priceMicros)
    }

    companion object {
        /**
         * Converts the list to an array for the generated global action.
         */
        fun actionToBuyProDialog(items: List<BuyProItem>, location: String): NavDirections {
            return SettingsNavDirections.actionGlobalBuyProDialog(items.toTypedArray(), location)
        }
    }
}
