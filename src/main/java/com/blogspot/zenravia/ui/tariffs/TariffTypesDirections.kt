/*
 * Carries a tariff's current type code into TariffTypesDialog: TariffTypesDirections packs it
 * under "tariffType" and TariffTypesDialogArgs.fromBundle reads that same key, so the two strings
 * must stay equal.
 */
package com.blogspot.zenravia.ui.tariffs

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import com.blogspot.zenravia.R

/** Safe Args of TariffTypesDialog: the type code the tariff has now. */
data class TariffTypesDialogArgs(val tariffType: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = TariffTypesDialogArgs(bundle.getInt("tariffType"))
    }
}

object TariffTypesDirections {
    fun actionTariffTypesDialog(tariffType: Int): NavDirections = object : NavDirections {
        override val actionId = R.id.action_tariff_types_dialog
        // Built on each read, always from the tariffType captured when the directions were made.
        override val arguments get() = bundleOf("tariffType" to tariffType)
    }
}
