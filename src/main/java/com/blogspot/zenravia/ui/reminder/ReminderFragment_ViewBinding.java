/*
 * Connects ReminderFragment's annotated fields and handlers to the views of an inflated layout.
 * The constructor looks up each view by id, assigns it to the fragment's field and installs
 * listeners that forward to the fragment's methods, and unbind undoes all of that. Views that
 * received listeners are kept in fields so unbind can remove exactly the listeners that were
 * added. The layout must contain every bound id, and unbind may be called only once.
 */
package com.blogspot.zenravia.ui.reminder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ReminderFragment_ViewBinding implements Unbinder {
  private ReminderFragment target;

  /**
   * Kept so unbind can detach nameTextWatcher from the same view it was added to.
   */
  private View nameView;

  private TextWatcher nameTextWatcher;

  private View typeButton;

  private View periodicityButton;

  private View dateButton;

  private View saveButton;

  public ReminderFragment_ViewBinding(final ReminderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a MaterialEditText. The description strings name the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'vName' and method 'onNameTextChanged'");
    target.vName = Utils.castView(view, R.id.et_name, "field 'vName'", MaterialEditText.class);
    nameView = view;
    // Only onTextChanged forwards, so the fragment is notified during each change; the before and
    // after callbacks do nothing.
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
    view = Utils.findRequiredView(source, R.id.b_type, "field 'vType' and method 'onTypeClick'");
    target.vType = Utils.castView(view, R.id.b_type, "field 'vType'", MaterialButton.class);
    typeButton = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has handled
    // the current one, so a fast double tap calls onTypeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTypeClick();
      }
    });
    target.vLayoutPeriodicity = Utils.findRequiredViewAsType(source, R.id.rl_periodicity, "field 'vLayoutPeriodicity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.b_periodicity, "field 'vPeriodicity' and method 'onPeriodicityClick'");
    target.vPeriodicity = Utils.castView(view, R.id.b_periodicity, "field 'vPeriodicity'", MaterialButton.class);
    periodicityButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPeriodicityClick();
      }
    });
    target.vLayoutDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'vLayoutDate'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.b_date, "field 'vDate' and method 'onDateClick'");
    target.vDate = Utils.castView(view, R.id.b_date, "field 'vDate'", MaterialButton.class);
    dateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    target.vNextRemindDate = Utils.findRequiredViewAsType(source, R.id.tv_next_remind, "field 'vNextRemindDate'", TextView.class);
    // The save button has no field on the fragment; only its click handler is bound.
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
    ReminderFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vName = null;
    target.vType = null;
    target.vLayoutPeriodicity = null;
    target.vPeriodicity = null;
    target.vLayoutDate = null;
    target.vDate = null;
    target.vNextRemindDate = null;

    ((TextView) nameView).removeTextChangedListener(nameTextWatcher);
    nameTextWatcher = null;
    nameView = null;
    typeButton.setOnClickListener(null);
    typeButton = null;
    periodicityButton.setOnClickListener(null);
    periodicityButton = null;
    dateButton.setOnClickListener(null);
    dateButton = null;
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
