/*
 * Shows a list of Change entries in a Material alert dialog, one row per change with its version,
 * date and bulleted items. Callers use show, which stores a copy of the list in the fragment
 * arguments. onCreate reads that copy back into changes, and onCreateDialog then builds a ListView
 * over it. The title is the what's-new text for exactly one change and the version history text
 * otherwise.
 */
package com.blogspot.zenravia.ui.settings

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.blogspot.zenravia.R
import com.blogspot.zenravia.model.data.Change
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.ArrayList

class ChangeLogDialog : DialogFragment() {

    /**
     * Filled in onCreate, which the fragment lifecycle runs before onCreateDialog, so the adapter
     * never sees it empty for lack of setup.
     */
    private var changes = mutableListOf<Change>()
    /**
     * Outside code can only read this map; clearViews empties it when the view is destroyed.
     */
    var views = mutableMapOf<Int, View>()
        private set

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // No divider, click handling or selection highlight, so rows read as plain text.
        val listView = ListView(context).apply {
            adapter = ChangeAdapter(context, changes)
            dividerHeight = 0
            divider = null
            isClickable = false
            setSelector(android.R.color.transparent)
        }
        return MaterialAlertDialogBuilder(
            listView.context
        ).setTitle(
            if (changes.size == 1) R.string.dialogs_whats_new
            else R.string.dialogs_versions_history
        ).setView(
            listView
        ).setPositiveButton(
            R.string.ok,
            null
        ).create()
    }

    fun clearViews() {
        views.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects arguments set by show; if the key is absent, casting null to the non-null list
        // type throws.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val list = arguments?.getSerializable(CHANGES_KEY) as ArrayList<Change>
        changes.addAll(list)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    class ChangeAdapter(context: Context, changes: List<Change>) : ArrayAdapter<Change>(
        context, R.layout.item_change, changes
    ) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var v: View? = convertView
            // Reuses a recycled row when one is passed, otherwise inflates a fresh one.
            if (v == null) {
                v = LayoutInflater.from(context).inflate(R.layout.item_change, null)
            }
            getItem(position)?.run {
                // Items ["a", "b"] become " - a\n - b"; a newline goes only between entries, and
                // no items gives empty text.
                val items = StringBuilder()
                for (item in this.items()) {
                    if (items.isEmpty()) {
                        items.append(" - $item")
                    } else {
                        items.append("\n - $item")
                    }
                }
                v!!.findViewById<TextView>(R.id.item_change_tv_version).text =
                    context.getString(R.string.dialogs_version, version())
                v.findViewById<TextView>(R.id.item_change_tv_date).text = date()
                v.findViewById<TextView>(R.id.item_change_tv_items).text = items.toString()
            }
            return v!!
        }
    }

    companion object {

        private const val CHANGES_KEY = "changes"

        fun show(fragmentManager: FragmentManager, changes: List<Change>) {
            val bundle = Bundle().apply {
                // An ArrayList copy is stored because the Bundle entry must be Serializable.
                this.putSerializable(CHANGES_KEY, ArrayList(changes))
            }
            ChangeLogDialog().apply {
                arguments = bundle
            }.show(
                fragmentManager, ChangeLogDialog::class.java.simpleName
            )
        }
    }
}
