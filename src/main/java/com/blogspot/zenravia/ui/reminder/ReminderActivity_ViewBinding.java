/*
 * Connects ReminderActivity's fields and handlers to views found under a root view, using
 * ButterKnife's lookup helpers. The constructor fills each target field. It attaches a TextWatcher
 * to the name field and click listeners to the type, periodicity, date and save buttons, and each
 * of these forwards to a method on the activity. unbind reverses this: it detaches those
 * listeners, drops the view references and then lets the base binding clean up its own part.
 */
package com.blogspot.zenravia.ui.reminder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.base.BaseActivity_ViewBinding;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ReminderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept so unbind can remove this exact watcher instance from vName, because
   * removeTextChangedListener matches the watcher by reference.
   */
  private TextWatcher nameTextWatcher;

  private ReminderActivity target;

  /**
   * The save button has no field on the activity, so its view is held here only so that unbind can
   * clear its listener.
   */
  private View saveView;

  public ReminderActivity_ViewBinding(ReminderActivity target) {
    // Looks views up under the window's decor view, so the activity's content must already be set;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ReminderActivity_ViewBinding(final ReminderActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is
    // absent. castView throws if the view found is not a MaterialEditText.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'vName' and method 'onNameTextChanged'");
    target.vName = Utils.castView(view, R.id.et_name, "field 'vName'", MaterialEditText.class);
    nameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every text change, including text set from code, not only on user typing.
        target.onNameTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    view = Utils.findRequiredView(source, R.id.b_type, "field 'vType' and method 'onTypeClick'");
    target.vType = Utils.castView(view, R.id.b_type, "field 'vType'", MaterialButton.class);
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click has been
    // handled, and only then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeClick();
      }
    });
    // The layout rows are bound with no listeners; only their references are stored.
    target.vLayoutPeriodicity = Utils.findRequiredViewAsType(source, R.id.rl_periodicity, "field 'vLayoutPeriodicity'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.b_periodicity, "field 'vPeriodicity' and method 'onPeriodicityClick'");
    target.vPeriodicity = Utils.castView(view, R.id.b_periodicity, "field 'vPeriodicity'", MaterialButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPeriodicityClick();
      }
    });
    target.vLayoutDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'vLayoutDate'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.b_date, "field 'vDate' and method 'onDateClick'");
    target.vDate = Utils.castView(view, R.id.b_date, "field 'vDate'", MaterialButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClick();
      }
    });
    target.vNextRemindDate = Utils.findRequiredViewAsType(source, R.id.tv_next_remind, "field 'vNextRemindDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.b_save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first makes a second call skip the cleanup instead
    // of failing on already-null views.
    ReminderActivity target = this.target;
    if (target != null) {
      this.target = null;
      // Listeners are removed through the target's fields before those fields are nulled below,
      // since the removal needs the views.
      target.vName.removeTextChangedListener(nameTextWatcher);
      nameTextWatcher = null;
      target.vType.setOnClickListener(null);
      target.vPeriodicity.setOnClickListener(null);
      target.vDate.setOnClickListener(null);
      saveView.setOnClickListener(null);
      saveView = null;

      target.vName = null;
      target.vType = null;
      target.vLayoutPeriodicity = null;
      target.vPeriodicity = null;
      target.vLayoutDate = null;
      target.vDate = null;
      target.vNextRemindDate = null;
    }

    // The base binding is cleared after this class's own fields, and this happens on repeated
    // calls too.
    super.unbind();
  }
}
