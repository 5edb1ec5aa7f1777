package com.blogspot.zenravia.ui.tariffs;

import android.os.Bundle;

import androidx.navigation.NavArgs;

/** Safe Args of TariffSubtypesDialog: the type code the tariff has now (0 when not given). */
public final class TariffSubtypesDialogArgs implements NavArgs {
  private final int type;

  private TariffSubtypesDialogArgs(int type) {
    this.type = type;
  }

  public static TariffSubtypesDialogArgs fromBundle(Bundle bundle) {
    return new TariffSubtypesDialogArgs(bundle.getInt("type"));
  }

  public int getType() {
    return type;
  }
}
