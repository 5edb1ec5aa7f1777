/*
 * Presents a single-choice list of language names and returns the chosen language code under the
 * fragment result key "choose_language_dialog" as "result_color". Names come from the
 * R.array.languages resource and codes from a fixed list. The two are matched by position, so a
 * tap on row N sends codes[N]. No row is preselected, and the dialog dismisses right after the
 * first choice.
 */
package com.blogspot.zenravia.ui.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import com.blogspot.zenravia.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ChooseLanguageDialog : DialogFragment() {

    companion object {
        @JvmStatic
        private fun handleLanguageSelected(
            dialog: ChooseLanguageDialog,
            codes: ArrayList<String>,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            // which is the index of the tapped row. If the languages array is longer than codes, a
            // tap on any extra row throws here.
            dialog.setFragmentResult("choose_language_dialog",
                bundleOf(
                    "result_color" to codes[which]
                )
            )
            dialog.dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The order must match R.array.languages: the first name maps to "ru" and the fourth to
        // "pl".
        val codes = arrayListOf("ru","uk","en","pl")
        val languages = resources.getStringArray(R.array.languages)
        val adapter = LanguageAdapter(languages)

        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.settings_language_select))
            .setSingleChoiceItems(
                adapter,
                -1,
                DialogInterface.OnClickListener { dialog, which -> handleLanguageSelected(this, codes, dialog, which) }
            )
            .create()
    }

    /**
     * Supplies the list rows, each a single-line TextView styled in code.
     */
    class LanguageAdapter(private val items: Array<String>) : BaseAdapter() {

        override fun getCount(): Int =
            items.size

        override fun getItem(position: Int): Any =
            items[position]

        override fun getItemId(position: Int): Long =
            position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses convertView when it is a TextView, so styling runs only for newly created
            // rows. The text is set on every call because a recycled row still shows its old
            // label.
            val view = (convertView as? TextView) ?: TextView(parent.context).apply {
                val padding = resources.getDimensionPixelOffset(R.dimen.dp_16)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(androidx.core.content.ContextCompat.getColor(context,
                    R.color.text_primary))
                setPadding(padding, 0, padding, 0)
                gravity = Gravity.CENTER_VERTICAL
                ellipsize = TextUtils.TruncateAt.END
                setLines(1)
                minimumHeight = resources.getDimensionPixelSize(R.dimen.row_height)
                background = androidx.core.content.ContextCompat.getDrawable(context,
                    R.drawable.ripple_item)
            }
            view.text = items[position]
            return view
        }
    }

}
