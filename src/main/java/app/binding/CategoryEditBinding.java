/*
 * Binds an edit-form layout whose root is a CoordinatorLayout, holding a name field, a comment
 * field, colour and icon images, and save and delete buttons. bind looks up each required child by
 * resource id in a fixed order and stops at the first one that is absent. It then throws a
 * NullPointerException naming that id, so a returned binding always has every field non-null. The
 * constructor is private, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.blogspot.zenravia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class CategoryEditBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CoordinatorLayout; getRoot returns it, and it is the same
   * object stored in coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Filled from the child with id b_color, so a layout change to that id, not to a fl_color id, is
   * what breaks this lookup.
   */
  @NonNull
  public final FrameLayout flColor;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bSave;

  /**
   * Not looked up by id: bind stores the root itself here, so coordinator == getRoot() always
   * holds.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextInputEditText etComment;

  @NonNull
  public final AppCompatAutoCompleteTextView etName;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextInputLayout tilName;

  private CategoryEditBinding(@NonNull CoordinatorLayout rootLayout, @NonNull FrameLayout flColor,
      @NonNull MaterialButton bDelete, @NonNull MaterialButton bSave,
      @NonNull CoordinatorLayout coordinator, @NonNull TextInputEditText etComment,
      @NonNull AppCompatAutoCompleteTextView etName, @NonNull ImageView ivColor,
      @NonNull ImageView ivIcon, @NonNull TextInputLayout tilName) {
    this.rootLayout = rootLayout;
    this.flColor = flColor;
    this.bDelete = bDelete;
    this.bSave = bSave;
    this.coordinator = coordinator;
    this.etComment = etComment;
    this.etName = etName;
    this.ivColor = ivColor;
    this.ivIcon = ivIcon;
    this.tilName = tilName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Order matters when several views are missing: if both b_delete and b_save are absent, only
   * b_delete is named, because the lookup of b_delete runs first and breaks out.
   */
  @NonNull
  public static CategoryEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is assigned before every lookup, so on any break it still holds the id that failed, and
    // Java sees it as definitely assigned after the block.
    missingId: {
      id = R.id.b_color;
      FrameLayout flColor = ViewBindings.findChildViewById(rootView, id);
      if (flColor == null) {
        break missingId;
      }

      id = R.id.b_delete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.b_save;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // The cast comes after three lookups, so a missing b_color is reported before a wrong root
      // type would raise ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.et_comment;
      TextInputEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.et_name;
      AppCompatAutoCompleteTextView etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_color;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.til_name;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      // The root is cast again for the rootLayout argument, so the same CoordinatorLayout fills
      // both rootLayout and coordinator.
      return new CategoryEditBinding((CoordinatorLayout) rootView, flColor, bDelete, bSave,
          coordinator, etComment, etName, ivColor, ivIcon, tilName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
