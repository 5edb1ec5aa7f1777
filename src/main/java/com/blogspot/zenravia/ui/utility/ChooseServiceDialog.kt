/*
 * Shows a single-choice dialog of the services passed in through navigation arguments, and reports
 * the user's pick through a fragment result under the key "choose_service_dialog". Callers build
 * the route with toChooseServiceAction. onCreate copies the arguments into the services list, and
 * onCreateDialog, which runs after it, wraps that same list in a ServicesAdapter. Tapping a row
 * sends that service under "result_service", while the neutral button sends a blank Service
 * instead; either way the dialog then navigates back.
 */
package com.blogspot.zenravia.ui.utility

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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Service
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.navargs.ChooseServiceDialogArgs
import app.billing.tariff.NumberFormatter.navigateBack
import app.billing.tariff.NumberFormatter.loadImage

class ChooseServiceDialog : DialogFragment() {

    companion object {
        /**
         * Turns the list into an array for the navigation argument, keeping its order, so a list
         * index matches the dialog row position later.
         */
        fun toChooseServiceAction(services: List<Service>): NavDirections {
            return UtilityFragmentDirections.toChooseService(services.toTypedArray())
        }
    }

    /**
     * Holds the navigation arguments, read lazily; the services array is first read in onCreate.
     */
    private val viewModel: ChooseServiceDialogArgs by navArgs()
    /**
     * Shared by reference with the adapter, so it must be filled before the list is drawn; a
     * recreated fragment starts empty and refills from the arguments, so entries are not doubled.
     */
    private val services: MutableList<Service> = arrayListOf()


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val adapter = ServicesAdapter(services)
        // Passing -1 as the checked item leaves no row preselected, and tapping a row calls
        // onServiceChosen with that row's index.
        return MaterialAlertDialogBuilder(this.requireContext())
            .setTitle(getString(R.string.utility_select_service))
            .setSingleChoiceItems(adapter, -1, ::onServiceChosen)
            .setNeutralButton(R.string.services_new, ::onNewServiceClicked)
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        services.addAll(viewModel.services)
    }

    private fun onServiceChosen(dialog: DialogInterface, position: Int) {
        // The position indexes the same list the adapter shows, so tapping the third row sends
        // services[2].
        setFragmentResult("choose_service_dialog", bundleOf("result_service" to services[position]))
        findNavController().navigateBack()
    }

    private fun onNewServiceClicked(dialog: DialogInterface, which: Int) {
        findNavController().navigateBack()
        // An empty service tells the receiver that a new one should be created
        setFragmentResult("choose_service_dialog", bundleOf("result_service" to Service()))
    }

    class ServicesAdapter(private val items: List<Service>) : BaseAdapter() {

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            // Uses the service's own id rather than the row index, so a serviceId of 7 gives 7L.
            return items[position].serviceId.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val result: View
            val holder: ViewHolder
            // A recycled row keeps its holder in the tag, so findViewById runs only once for each
            // inflated row.
            if (convertView != null) {
                result = convertView
                holder = convertView.tag as ViewHolder
            } else {
                // attachToRoot is false because the list view adds the returned row itself.
                result = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_utility_service, parent, false)
                holder = ViewHolder(result)
                result.tag = holder
            }

            holder.bind(items[position])

            return result
        }


        inner class ViewHolder(view: View) {
            private val imageView: ImageView =
                view.findViewById(R.id.item_utility_service_iv_image)
            private val nameView: TextView = view.findViewById(R.id.item_utility_service_tv_name)
            private val commentView: TextView =
                view.findViewById(R.id.item_utility_service_tv_comment)

            fun bind(service: Service) {
                imageView.loadImage(service.image)
                // Tints the loaded image with the service's colour.
                imageView.setColorFilter(service.color)

                nameView.text = service.name
                commentView.text = service.comment
                // GONE rather than INVISIBLE, so an empty comment takes no space in the row.
                commentView.visibility = if (service.comment.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
