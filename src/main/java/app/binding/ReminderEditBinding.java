/*
 * Binds a reminder edit form whose root is a CoordinatorLayout, with a name field, date, type,
 * repeat and periodicity buttons, their containing rows, and a next-reminder label. bind checks
 * thirteen children by id in a fixed sequence and stores the root as coordinator between the
 * button lookups and the rest. At the first absent child it throws a NullPointerException that
 * names the child's resource, so a binding that is returned has no null fields. The field types
 * must match the views the layout declares under each id, because each lookup result is cast to
 * the field type when it is assigned.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ReminderEditBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it, and coordinator holds the same object.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final MaterialButton bDate;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bPeriodicity;

  @NonNull
  public final MaterialButton bRepeat;

  @NonNull
  public final MaterialButton bSave;

  @NonNull
  public final MaterialButton bType;

  /**
   * Taken from the root itself rather than found by id.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llPeriodicity;

  @NonNull
  public final LinearLayout llRepeat;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextView tvNextRemind;

  /**
   * Private; bind is the only caller and passes the root twice, as rootLayout and coordinator.
   */
  private ReminderEditBinding(@NonNull CoordinatorLayout rootLayout, @NonNull MaterialButton bDate,
      @NonNull MaterialButton bDelete, @NonNull MaterialButton bPeriodicity,
      @NonNull MaterialButton bRepeat, @NonNull MaterialButton bSave, @NonNull MaterialButton bType,
      @NonNull CoordinatorLayout coordinator, @NonNull TextInputEditText etName,
      @NonNull LinearLayout llDate, @NonNull LinearLayout llPeriodicity,
      @NonNull LinearLayout llRepeat, @NonNull TextInputLayout tilName,
      @NonNull TextView tvNextRemind) {
    this.rootLayout = rootLayout;
    this.bDate = bDate;
    this.bDelete = bDelete;
    this.bPeriodicity = bPeriodicity;
    this.bRepeat = bRepeat;
    this.bSave = bSave;
    this.bType = bType;
    this.coordinator = coordinator;
    this.etName = etName;
    this.llDate = llDate;
    this.llPeriodicity = llPeriodicity;
    this.llRepeat = llRepeat;
    this.tilName = tilName;
    this.tvNextRemind = tvNextRemind;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ReminderEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // The search order is b_date through b_type, then et_name, ll_date, ll_periodicity, ll_repeat,
    // til_name and tv_next_remind; when several are missing, only the earliest in this order is
    // reported.
    missingId: {
      id = R.id.b_date;
      // findChildViewById is generic, so if the view under b_date is not a MaterialButton, the
      // assignment fails with ClassCastException rather than the missing-view path.
      MaterialButton bDate = ViewBindings.findChildViewById(rootView, id);
      if (bDate == null) {
        break missingId;
      }

      id = R.id.b_delete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.b_periodicity;
      MaterialButton bPeriodicity = ViewBindings.findChildViewById(rootView, id);
      if (bPeriodicity == null) {
        break missingId;
      }

      id = R.id.b_repeat;
      MaterialButton bRepeat = ViewBindings.findChildViewById(rootView, id);
      if (bRepeat == null) {
        break missingId;
      }

      id = R.id.b_save;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.b_type;
      MaterialButton bType = ViewBindings.findChildViewById(rootView, id);
      if (bType == null) {
        break missingId;
      }

      // Placed after six lookups, so a missing button is reported before a non-CoordinatorLayout
      // root could raise ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.et_name;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_periodicity;
      LinearLayout llPeriodicity = ViewBindings.findChildViewById(rootView, id);
      if (llPeriodicity == null) {
        break missingId;
      }

      id = R.id.ll_repeat;
      LinearLayout llRepeat = ViewBindings.findChildViewById(rootView, id);
      if (llRepeat == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tv_next_remind;
      TextView tvNextRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvNextRemind == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views.
      return new ReminderEditBinding((CoordinatorLayout) rootView, bDate, bDelete, bPeriodicity,
          bRepeat, bSave, bType, coordinator, etName, llDate, llPeriodicity, llRepeat, tilName,
          tvNextRemind);
    }
    // id holds the last id tried, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
