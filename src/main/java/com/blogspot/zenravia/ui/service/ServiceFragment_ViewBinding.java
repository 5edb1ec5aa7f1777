/*
 * Binds ServiceFragment's fields to the views in its layout and wires up listeners. Text changes
 * in the name and comment fields call onNameTextChanged and onCommentTextChanged, and taps on the
 * icon, colour and save buttons call the matching click methods. Views that received listeners are
 * kept in fields so unbind can remove those same listeners. unbind clears the fragment's view
 * fields and every listener, and it throws if called a second time.
 */
package com.blogspot.zenravia.ui.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  private View nameView;

  private TextWatcher nameTextWatcher;

  private View commentView;

  private TextWatcher commentTextWatcher;

  private View iconButton;

  private View colorButton;

  private View saveButton;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // These required lookups throw when a view id is absent from the layout or the view has the
    // wrong type.
    target.vIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'vIcon'", ImageView.class);
    target.vColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'vColor'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'vName' and method 'onNameTextChanged'");
    target.vName = Utils.castView(view, R.id.et_name, "field 'vName'", MaterialEditText.class);
    nameView = view;
    // Only onTextChanged forwards; the before and after callbacks are empty.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'vComment' and method 'onCommentTextChanged'");
    target.vComment = Utils.castView(view, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
    commentView = view;
    // Each field gets its own watcher instance so unbind can remove each one from its own view.
    commentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCommentTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(commentTextWatcher);
    // The icon, colour and save buttons have no fragment fields; only their clicks are bound,
    // through debounced listeners that ignore a click arriving while the previous one is still
    // pending.
    view = Utils.findRequiredView(source, R.id.b_icon, "method 'onIconClick'");
    iconButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_color, "method 'onColorClick'");
    colorButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_save, "method 'onSaveClick'");
    saveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind hits the check above and throws.
    this.target = null;

    target.vIcon = null;
    target.vColor = null;
    target.vName = null;
    target.vComment = null;

    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    ((TextView) commentView).removeTextChangedListener(commentTextWatcher);
    commentTextWatcher = null;
    commentView = null;
    // The click listeners are set to null so these views hold no reference back to the fragment.
    iconButton.setOnClickListener(null);
    iconButton = null;
    colorButton.setOnClickListener(null);
    colorButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
