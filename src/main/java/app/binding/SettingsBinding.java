/*
 * Binds a settings screen whose root is a CoordinatorLayout, holding rows for language, reminder
 * time, backups to SD card, Dropbox and Google Drive, restore, mail, share, version and a pro
 * purchase. Some rows come with buttons, a share switch, date labels and a progress-bar frame.
 * bind casts the root first, then looks up seventeen children one after another in a fixed order.
 * The first lookup that returns null stops the search and raises a NullPointerException whose
 * message is the full resource name of that view. As a result, every public field of a returned
 * binding refers to a view that exists in the bound hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to CoordinatorLayout; getRoot returns it, and coordinator is the
   * same instance.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Set from the root by a cast, not found by id, so it can never be the cause of the missing-view
   * exception.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Looked up under fl_progress_bar, the only id here without the settings_ prefix, so renaming
   * either style of id in the layout breaks its lookup.
   */
  @NonNull
  public final FrameLayout flProgressBar;

  /**
   * Filled from settings_b_app_language; the b prefix in the field name drops the settings_ part
   * of the id.
   */
  @NonNull
  public final Button bAppLanguage;

  @NonNull
  public final Button bReminderTime;

  @NonNull
  public final LinearLayout llBuyPro;

  @NonNull
  public final LinearLayout llDropbox;

  @NonNull
  public final LinearLayout llGoogleDrive;

  @NonNull
  public final LinearLayout llLanguage;

  @NonNull
  public final LinearLayout llMail;

  @NonNull
  public final LinearLayout llReminderTime;

  @NonNull
  public final LinearLayout llRestore;

  @NonNull
  public final LinearLayout llSdCard;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llVersion;

  /**
   * Filled from settings_s_share and typed SwitchMaterial; a different widget under that id fails
   * with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final SwitchMaterial sShare;

  @NonNull
  public final TextView tvDropboxDate;

  @NonNull
  public final TextView tvGoogleDriveDate;

  @NonNull
  public final TextView tvSdCardDate;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so only bind builds instances, always with the root in both rootLayout and
   * coordinator.
   */
  private SettingsBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout flProgressBar,
      @NonNull Button bAppLanguage, @NonNull Button bReminderTime, @NonNull LinearLayout llBuyPro,
      @NonNull LinearLayout llDropbox, @NonNull LinearLayout llGoogleDrive,
      @NonNull LinearLayout llLanguage, @NonNull LinearLayout llMail,
      @NonNull LinearLayout llReminderTime, @NonNull LinearLayout llRestore,
      @NonNull LinearLayout llSdCard, @NonNull LinearLayout llShare, @NonNull LinearLayout llVersion,
      @NonNull SwitchMaterial sShare, @NonNull TextView tvDropboxDate,
      @NonNull TextView tvGoogleDriveDate, @NonNull TextView tvSdCardDate,
      @NonNull TextView tvVersion) {
    this.rootLayout = rootLayout;
    this.coordinator = coordinator;
    this.flProgressBar = flProgressBar;
    this.bAppLanguage = bAppLanguage;
    this.bReminderTime = bReminderTime;
    this.llBuyPro = llBuyPro;
    this.llDropbox = llDropbox;
    this.llGoogleDrive = llGoogleDrive;
    this.llLanguage = llLanguage;
    this.llMail = llMail;
    this.llReminderTime = llReminderTime;
    this.llRestore = llRestore;
    this.llSdCard = llSdCard;
    this.llShare = llShare;
    this.llVersion = llVersion;
    this.sShare = sShare;
    this.tvDropboxDate = tvDropboxDate;
    this.tvGoogleDriveDate = tvGoogleDriveDate;
    this.tvSdCardDate = tvSdCardDate;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it identifies the first missing view;
    // e.g. if settings_ll_mail and settings_tv_version are both absent, only settings_ll_mail is
    // reported.
    missingId: {
      // Done before any lookup, so a root of the wrong type throws ClassCastException at once
      // instead of the missing-view message.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.fl_progress_bar;
      FrameLayout flProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (flProgressBar == null) {
        break missingId;
      }

      id = R.id.settings_b_app_language;
      Button bAppLanguage = ViewBindings.findChildViewById(rootView, id);
      if (bAppLanguage == null) {
        break missingId;
      }

      id = R.id.settings_b_reminder_time;
      Button bReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (bReminderTime == null) {
        break missingId;
      }

      id = R.id.settings_ll_buy_pro;
      LinearLayout llBuyPro = ViewBindings.findChildViewById(rootView, id);
      if (llBuyPro == null) {
        break missingId;
      }

      id = R.id.settings_ll_dropbox;
      LinearLayout llDropbox = ViewBindings.findChildViewById(rootView, id);
      if (llDropbox == null) {
        break missingId;
      }

      id = R.id.settings_ll_google_drive;
      LinearLayout llGoogleDrive = ViewBindings.findChildViewById(rootView, id);
      if (llGoogleDrive == null) {
        break missingId;
      }

      id = R.id.settings_ll_language;
      LinearLayout llLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llLanguage == null) {
        break missingId;
      }

      id = R.id.settings_ll_mail;
      LinearLayout llMail = ViewBindings.findChildViewById(rootView, id);
      if (llMail == null) {
        break missingId;
      }

      id = R.id.settings_ll_reminder_time;
      LinearLayout llReminderTime = ViewBindings.findChildViewById(rootView, id);
      if (llReminderTime == null) {
        break missingId;
      }

      id = R.id.settings_ll_restore;
      LinearLayout llRestore = ViewBindings.findChildViewById(rootView, id);
      if (llRestore == null) {
        break missingId;
      }

      id = R.id.settings_ll_sd_card;
      LinearLayout llSdCard = ViewBindings.findChildViewById(rootView, id);
      if (llSdCard == null) {
        break missingId;
      }

      id = R.id.settings_ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.settings_ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      // Everything from here on is reached only when the fourteen lookups above succeeded.
      id = R.id.settings_s_share;
      SwitchMaterial sShare = ViewBindings.findChildViewById(rootView, id);
      if (sShare == null) {
        break missingId;
      }

      id = R.id.settings_tv_dropbox_date;
      TextView tvDropboxDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDropboxDate == null) {
        break missingId;
      }

      id = R.id.settings_tv_google_drive_date;
      TextView tvGoogleDriveDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleDriveDate == null) {
        break missingId;
      }

      id = R.id.settings_tv_sd_card_date;
      TextView tvSdCardDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCardDate == null) {
        break missingId;
      }

      id = R.id.settings_tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast a second time for rootLayout; it is the same object as coordinator.
      return new SettingsBinding((CoordinatorLayout) rootView, coordinator, flProgressBar,
          bAppLanguage, bReminderTime, llBuyPro, llDropbox, llGoogleDrive, llLanguage, llMail,
          llReminderTime, llRestore, llSdCard, llShare, llVersion, sShare, tvDropboxDate,
          tvGoogleDriveDate, tvSdCardDate, tvVersion);
    }
    // getResourceName gives the package:type/entry form of the id that failed, which becomes the
    // tail of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
