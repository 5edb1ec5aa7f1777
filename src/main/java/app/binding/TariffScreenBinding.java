/*
 * Binds a tariff edit screen whose root is a CoordinatorLayout, with address, service and tariff
 * buttons, periodicity, save and delete buttons, and month, next-time and warning labels. bind
 * looks up six buttons, stores the root as coordinator, then looks up three labels. It throws a
 * NullPointerException that names the first missing id, so every field of a binding it returns is
 * set.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.google.android.material.button.MaterialButton;

public final class TariffScreenBinding implements ViewBinding {
  /**
   * Holds the root from bind and is what getRoot returns; coordinator is the same object.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Declared as a plain Button while bDelete, bPeriodicity and bSave are MaterialButton; each
   * lookup is cast to its field type on assignment, so the layout's widget under b_address must be
   * a Button.
   */
  @NonNull
  public final Button bAddress;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bPeriodicity;

  @NonNull
  public final MaterialButton bSave;

  @NonNull
  public final Button bService;

  @NonNull
  public final Button bTariff;

  /**
   * The root itself, cast in bind, not a child found by id.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvTariffWarning;

  /**
   * Private; only bind constructs this, after all nine children were found.
   */
  private TariffScreenBinding(@NonNull CoordinatorLayout rootLayout, @NonNull Button bAddress,
      @NonNull MaterialButton bDelete, @NonNull MaterialButton bPeriodicity,
      @NonNull MaterialButton bSave, @NonNull Button bService, @NonNull Button bTariff,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView tvMonth,
      @NonNull TextView tvNextTime, @NonNull TextView tvTariffWarning) {
    this.rootLayout = rootLayout;
    this.bAddress = bAddress;
    this.bDelete = bDelete;
    this.bPeriodicity = bPeriodicity;
    this.bSave = bSave;
    this.bService = bService;
    this.bTariff = bTariff;
    this.coordinator = coordinator;
    this.tvMonth = tvMonth;
    this.tvNextTime = tvNextTime;
    this.tvTariffWarning = tvTariffWarning;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TariffScreenBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run b_address, b_delete, b_periodicity, b_save, b_service, b_tariff, tv_month,
    // tv_next_time, tv_tariff_warning; the first null in that order is the one reported.
    missingId: {
      id = R.id.b_address;
      Button bAddress = ViewBindings.findChildViewById(rootView, id);
      if (bAddress == null) {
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

      id = R.id.b_save;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.b_service;
      Button bService = ViewBindings.findChildViewById(rootView, id);
      if (bService == null) {
        break missingId;
      }

      id = R.id.b_tariff;
      Button bTariff = ViewBindings.findChildViewById(rootView, id);
      if (bTariff == null) {
        break missingId;
      }

      // Comes after six lookups, so a missing button is reported before a wrong root type would
      // throw ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_next_time;
      TextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTime == null) {
        break missingId;
      }

      id = R.id.tv_tariff_warning;
      TextView tvTariffWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvTariffWarning == null) {
        break missingId;
      }

      return new TariffScreenBinding((CoordinatorLayout) rootView, bAddress, bDelete, bPeriodicity,
          bSave, bService, bTariff, coordinator, tvMonth, tvNextTime, tvTariffWarning);
    }
    // id still holds the failed lookup, e.g. tv_month if that label alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
