/*
 * Shows a single-choice dialog of subtypes for the tariff group given in the navigation arguments.
 * Each subtype entry in the string arrays has the form "type|label": the label is displayed, and
 * the entry matching the current type is preselected. Picking an entry posts the parsed type
 * number as the fragment result "tariff_types_dialog" under "result_type", then closes the dialog.
 * onCreate must read the type before the dialog is built.
 */
package com.blogspot.zenravia.ui.tariffs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDirections;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.tariffs.tariff.TariffDirections;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class TariffSubtypesDialog extends DialogFragment {

  public final static Companion Companion = new Companion(null);

  /**
   * Parses TariffSubtypesDialogArgs from the fragment's arguments on first use; it throws if the
   * fragment has no arguments.
   */
  private final NavArgsLazy viewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(TariffSubtypesDialogArgs.class), new ArgumentsProvider(this));

  /**
   * Stays -1 until onCreate. getSubtypes maps -1 to an empty array.
   */
  private int selectedType = -1;

  private final TariffSubtypesDialogArgs getViewModel() {
    return (TariffSubtypesDialogArgs) viewModel.getValue();
  }

  /**
   * Picks the subtype array of the group holding selectedType, for example type 11 or 23 both give
   * tariff_type_10_subtypes. Any type outside the listed cases gives an empty array, and the
   * dialog then has no items.
   */
  private final String[] getSubtypes() {
    String[] subtypes = new String[0];
    switch (selectedType) {
      case 0:
      case 1:
      case 2:
      case 9:
      case 21:
      case 22:
        String[] stringArray = getResources().getStringArray(R.array.tariff_type_0_subtypes);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        return stringArray;
      case 4:
      case 5:
        String[] stringArray2 = getResources().getStringArray(R.array.tariff_type_4_subtypes);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
        return stringArray2;
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 23:
        String[] stringArray3 = getResources().getStringArray(R.array.tariff_type_10_subtypes);
        Intrinsics.checkNotNullExpressionValue(stringArray3, "getStringArray(...)");
        return stringArray3;
      case 15:
      case 16:
      case 17:
      case 18:
      case 19:
        String[] stringArray4 = getResources().getStringArray(R.array.tariff_type_15_subtypes);
        Intrinsics.checkNotNullExpressionValue(stringArray4, "getStringArray(...)");
        return stringArray4;
    }
    return subtypes;
  }

  public final static class Companion {
    private Companion() {}

    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    /**
     * Builds the navigation action that opens this dialog with the given type as its argument.
     */
    public final NavDirections newTariff(int type) {
      TariffDirections.ActionToTariffSubtypesDialog type2 = TariffDirections.actionToTariffSubtypesDialog().setType(type);
      Intrinsics.checkNotNullExpressionValue(type2, "setType(...)");
      return type2;
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    int i;
    String[] subtypes = getSubtypes();
    int length = subtypes.length;
    int i3 = 0;
    // Finds the entry of the current type; entries are "type|label".
    while (true) {
      // No entry contains the prefix, so the index stays -1 and no item starts checked.
      if (i3 >= length) {
        i = -1;
        break;
      } else {
        // A plain substring test; the first entry containing "type|" wins.
        if (StringsKt.contains(subtypes[i3], selectedType + "|", false)) {
          i = i3;
          break;
        }
        i3++;
      }
    }
    Collection strings = new ArrayList(subtypes.length);
    for (String str : subtypes) {
      // Keeps the text after the first "|" as the shown label; an entry without a "|" would throw
      // here.
      strings.add(StringsKt.split(str, new String[]{"|"}, false, 0).get(1));
    }
    CharSequence[] charSequenceArr = (CharSequence[]) strings.toArray(new String[0]);
    // The checked index i is the entry found above, and every click is handled by
    // onSubtypeSelected.
    AlertDialog create = new MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.tariff_select_subtype)).setSingleChoiceItems(charSequenceArr, i, (dialog, which) -> {
      onSubtypeSelected(this, dialog, which);
    }).create();
    Intrinsics.checkNotNullExpressionValue(create, "create(...)");
    return create;
  }

  private static final void onSubtypeSelected(TariffSubtypesDialog this$0, DialogInterface dialogInterface, int which) {
    // Reads the same array again, so the clicked index maps to the shown entry. The part before
    // "|" is parsed as an int, for example "11|..." sends result_type 11.
    FragmentKt.setFragmentResult(this$0, "tariff_types_dialog", BundleKt.bundleOf(TuplesKt.to("result_type", Integer.parseInt(StringsKt.split(this$0.getSubtypes()[which], new String[]{"|"}, false, 0).get(0)))));
    this$0.dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // DialogFragment calls onCreate before onCreateDialog, so the dialog already knows the current
    // type when it looks up the array and the preselected entry.
    selectedType = getViewModel().getType();
  }
}
