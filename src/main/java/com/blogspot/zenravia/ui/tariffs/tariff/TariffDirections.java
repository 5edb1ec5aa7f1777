/*
 * Builds the action from the tariff editor to TariffSubtypesDialog; the caller gets an
 * ActionToTariffSubtypesDialog and chains setType to fill its bundle.
 */
package com.blogspot.zenravia.ui.tariffs.tariff;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;

/** Safe Args directions of the tariff editor. */
public final class TariffDirections {
  public static ActionToTariffSubtypesDialog actionToTariffSubtypesDialog() {
    return new ActionToTariffSubtypesDialog();
  }

  /** Opens TariffSubtypesDialog for the type set here. */
  public static final class ActionToTariffSubtypesDialog implements NavDirections {
    private final Bundle arguments = new Bundle();

    /**
     * Stored under "type", the key TariffSubtypesDialogArgs.fromBundle reads; without setType the
     * key is absent and the dialog reads 0.
     */
    public ActionToTariffSubtypesDialog setType(int type) {
      arguments.putInt("type", type);
      return this;
    }

    @Override
    public int getActionId() {
      return R.id.action_to_tariff_subtypes_dialog;
    }

    @Override
    public Bundle getArguments() {
      // The same Bundle on every call, so a later setType still changes it.
      return arguments;
    }
  }
}
