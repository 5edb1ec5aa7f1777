/*
 * Shows a dialog with a grid of icons and hands the tapped icon's string back to the caller as a
 * fragment result. The navigation argument `type` is copied into `iconType` in `onCreate`;
 * `onCreateDialog` then uses it to fill the grid with either service or meter icons. Tapping an
 * icon closes the dialog and posts the string under the key "choose_icon_dialog" as "result_icon".
 * Callers open the dialog through `actionChooseIcon`.
 */
package com.blogspot.zenravia.ui.addresses.service

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.billing.tariff.Icons
import app.billing.tariff.NumberFormatter.dpToPx
import app.billing.tariff.NumberFormatter.loadImage
import args.ChooseIconArgs
import com.blogspot.zenravia.R
import com.blogspot.zenravia.ui.widget.WrapGridView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import directions.ChooseIconDirections

class ChooseIconDialog : DialogFragment() {

	private val args: ChooseIconArgs by navArgs()
	/**
	 * Starts at -1 until `onCreate` reads the argument. Any value other than 0 or 1 leaves the
	 * grid without an adapter.
	 */
	private var iconType = -1

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// `onCreate` runs before `onCreateDialog`, so `iconType` is already set when the grid is
		// built.
		iconType = args.type
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val view = layoutInflater.inflate(R.layout.dialog_choose_icon, null)

		val gridView = view.findViewById<WrapGridView>(R.id.gv_icons)
		when (iconType) {
			0 -> gridView.adapter = IconAdapter(Icons.serviceIcons())
			1 -> gridView.adapter = IconAdapter(Icons.meterIcons())
		}

		// `getItem` returns the icon string itself, so `toString()` passes it through unchanged.
		gridView.setOnItemClickListener { _, _, position, _ ->
			val icon = gridView.adapter.getItem(position).toString()
			findNavController().navigateUp()
			// Only a listener registered under this same key and bundle name receives the chosen
			// icon.
			setFragmentResult("choose_icon_dialog", bundleOf("result_icon" to icon))
		}

		return MaterialAlertDialogBuilder(requireContext())
			.setTitle(getString(R.string.services_select_icon))
			.setView(view)
			.setNegativeButton(R.string.common_cancel, null)
			.create()
	}

	//================================================================================
	// Inner classes
	//================================================================================

	class IconAdapter(private val icons: List<String>) : BaseAdapter() {

		override fun getCount() = icons.size

		override fun getItem(position: Int): Any = icons[position]

		override fun getItemId(position: Int): Long = position.toLong()

		override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
			val holder: ImageView
			// A new `ImageView` is built only when there is no view to reuse. It is a square of
			// `button_height` pixels with 6dp padding, which is 12px at density 2.
			if (convertView == null) {
				holder = ImageView(parent.context)
				val padding = 6.dpToPx(parent.context).toInt()
				val height = holder.resources.getDimensionPixelOffset(R.dimen.button_height)
				holder.layoutParams = ViewGroup.LayoutParams(height, height)
				holder.setPadding(padding, padding, padding, padding)
			} else {
				holder = convertView as ImageView
			}

			val icon = icons[position]
			holder.loadImage(icon)

			return holder
		}
	}

	companion object {

		/**
		 * Type 0 shows service icons and type 1 shows meter icons.
		 */
		fun actionChooseIcon(type: Int): NavDirections {
			return ChooseIconDirections.actionChooseIcon().setType(type)
		}

	}
}
