/*
 * Lets the user pick a tariff from those passed in through navigation arguments, returning the
 * choice as a fragment result under "choose_tariff_dialog". toChooseTariffAction builds the route,
 * onCreate fills the tariffs list from the arguments, and onCreateDialog shows that list through a
 * TariffsAdapter. A tapped row sends that tariff under "result_tariff"; the neutral button sends a
 * blank Tariff, and both paths navigate back.
 */
package com.blogspot.zenravia.ui.utility

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Tariff
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.navargs.ChooseTariffDialogArgs
import app.billing.tariff.NumberFormatter.navigateBack

class ChooseTariffDialog : DialogFragment() {

    companion object {

        /**
         * The tariffs go into the arguments as an array in list order, matching the row positions
         * used by onTariffChosen.
         */
        fun toChooseTariffAction(tariffs: List<Tariff>): NavDirections {
            return UtilityFragmentDirections.toChooseTariffDialog(tariffs.toTypedArray())
        }
    }

    private val viewModel: ChooseTariffDialogArgs by navArgs()
    /**
     * The adapter reads this same list object, so the arguments copied in onCreate appear in the
     * dialog without any refresh.
     */
    private val tariffs: MutableList<Tariff> = arrayListOf()

    /**
     * onCreate has already run by now, so the adapter sees the full tariff list.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val adapter = TariffsAdapter(tariffs)
        return MaterialAlertDialogBuilder(this.requireContext())
            .setTitle(getString(R.string.utility_select_tariff))
            .setSingleChoiceItems(adapter, -1, ::onTariffChosen)
            .setNeutralButton(R.string.tariff_new, ::onNewTariffClicked)
            .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tariffs.addAll(viewModel.tariffs)
    }

    private fun onTariffChosen(dialog: DialogInterface, position: Int) {
        // The tapped position maps straight to the list, e.g. position 0 sends the first tariff.
        setFragmentResult("choose_tariff_dialog", bundleOf("result_tariff" to tariffs[position]))
        findNavController().navigateBack()
    }

    private fun onNewTariffClicked(dialog: DialogInterface, which: Int) {
        findNavController().navigateBack()
        // An empty tariff tells the receiver that a new one should be created
        setFragmentResult("choose_tariff_dialog", bundleOf("result_tariff" to Tariff()))
    }

    class TariffsAdapter(private val items: List<Tariff>) : BaseAdapter() {

        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(position: Int): Any {
            return items[position]
        }

        override fun getItemId(position: Int): Long {
            // Unlike the service list, the id is just the row index, e.g. the second row gives 1L.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val result: View
            val holder: ViewHolder
            // Rows come back recycled with their holder in the tag, so views are looked up only
            // when a row is first inflated.
            if (convertView != null) {
                result = convertView
                holder = convertView.tag as ViewHolder
            } else {
                // Not attached to the parent here; the list view attaches the returned row.
                result = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_utility_tariff, parent, false)
                holder = ViewHolder(result)
                result.tag = holder
            }

            holder.bind(items[position])

            return result
        }


        @Suppress("MemberVisibilityCanBePrivate")
        inner class ViewHolder(view: View) {
            private val nameView: TextView = view.findViewById(R.id.item_utility_tariff_tv_name)
            private val commentView: TextView =
                view.findViewById(R.id.item_utility_tariff_tv_comment)

            fun bind(tariff: Tariff) {
                nameView.text = tariff.name
                commentView.text = tariff.comment
                // Hides an empty comment entirely, so the row shrinks to the name alone.
                commentView.visibility = if (tariff.comment.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }
}
