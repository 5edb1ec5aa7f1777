/*
 * Lets the user pick one address from a list passed in the navigation arguments. AddressesAdapter
 * shows each Address with an image, a name and an optional comment, and reuses rows through a
 * ViewHolder kept in the view tag. A tap posts the picked Address under "choose_address_dialog"
 * and navigates back. Cancel closes the dialog without a result.
 */
package com.blogspot.zenravia.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Address
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.billing.tariff.NumberFormatter.loadImage
import app.billing.tariff.NumberFormatter.navigateBack
import app.dialog.ChooseAddressDialogArgs
import regularpayment.RegularPaymentFragmentDirections

class ChooseAddressDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args by navArgs<ChooseAddressDialogArgs>()
        val items = args.addresses.toList()
        // A checked index of -1 leaves no row preselected; which is the tapped position, so
        // items[which] is the matching Address.
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.regular_payments_select_address))
            .setSingleChoiceItems(
                AddressesAdapter(items),
                -1
            ) { _: DialogInterface, which: Int ->
                setFragmentResult(
                    "choose_address_dialog",
                    bundleOf("result_address" to items[which])
                )
                findNavController().navigateBack()
            }
            .setPositiveButton(R.string.common_cancel, null)
            .create()
    }

    class AddressesAdapter(private val items: List<Address>) : BaseAdapter() {

        override fun getCount(): Int = items.size

        override fun getItem(position: Int): Any = items[position]

        /**
         * Row ids come from each address's id, widened to Long.
         */
        override fun getItemId(position: Int): Long = items[position].id.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val v: View
            val holder: ViewHolder

            // A new row gets its holder stored in the tag. A recycled convertView is taken as one
            // built here, so its tag casts back to ViewHolder.
            if (convertView == null) {
                v = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_utility_service,
                    parent,
                    false
                )
                holder = ViewHolder(v)
                v.tag = holder
            } else {
                v = convertView
                holder = convertView.tag as ViewHolder
            }

            holder.bind(items[position])
            return v
        }

        /**
         * Looks up the three child views once per row, so rebinding a recycled row skips
         * findViewById.
         */
        inner class ViewHolder(view: View) {
            private var image: ImageView = view.findViewById(R.id.item_utility_service_iv_image)
            private var name: TextView = view.findViewById(R.id.item_utility_service_tv_name)
            private var comment: TextView = view.findViewById(R.id.item_utility_service_tv_comment)

            fun bind(address: Address) {
                image.loadImage(address.image)
                name.text = address.name
                comment.text = address.comment
                // isGone hides an empty comment and removes it from layout, so rows without a
                // comment leave no space for it.
                comment.isGone = address.comment.isEmpty()
            }
        }
    }

    companion object {
        /**
         * Converts the list to an array for the generated action from the regular payment screen.
         */
        fun actionToChooseAddress(addresses: List<Address>): NavDirections {
            return RegularPaymentFragmentDirections.actionRegularPaymentToChooseAddress(addresses.toTypedArray())
        }
    }
}
