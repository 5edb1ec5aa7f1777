/*
 * Binds the views of a UtilityFragment's layout to that fragment's fields and sends button clicks
 * and text edits to its handler methods, and unbind later undoes all of it. The constructor finds
 * each required view in the source view by id and casts it into the target's field. It then
 * registers either a debouncing click listener or a TextWatcher, and that callback calls the
 * matching method on the target. This object keeps its own references to the listened-to views and
 * watchers so that unbind can detach exactly those listeners. Calling unbind a second time throws
 * IllegalStateException, because the first call clears target.
 */
package com.blogspot.zenravia.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class UtilityFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it stays set until unbind, and a null value means the bindings were
   * already released.
   */
  private UtilityFragment target;

  /**
   * Each view that gets a listener is also kept here, so unbind can detach it even though the
   * target's matching field is nulled.
   */
  private View monthButton;
  private View yearButton;
  private View serviceButton;
  private View tariffButton;
  private View previousReadingC1View;
  /**
   * The watcher instance is kept because removeTextChangedListener only removes the exact object
   * that was added.
   */
  private TextWatcher previousReadingC1Watcher;
  private View currentReadingC1View;
  private TextWatcher currentReadingC1Watcher;
  private View previousReadingC2View;
  private TextWatcher previousReadingC2Watcher;
  private View currentReadingC2View;
  private TextWatcher currentReadingC2Watcher;
  private View paidButtonView;
  private View saveButtonView;

  /**
   * Every lookup here is a required one, so a layout without one of these ids fails at once in
   * this constructor rather than later in a handler; the local view variable is reused for each
   * binding in turn.
   */
  public UtilityFragment_ViewBinding(final UtilityFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method and is used only in the error message if
    // the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.b_month, "field 'vMonth' and method 'onMonthClick'");
    target.vMonth = Utils.castView(view, R.id.b_month, "field 'vMonth'", MaterialButton.class);
    monthButton = view;
    // The debouncing listener ignores a repeat click that arrives too quickly after the last one,
    // so a fast double tap does not run onMonthClick twice in a row.
    monthButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMonthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_year, "field 'vYear' and method 'onYearClick'");
    target.vYear = Utils.castView(view, R.id.b_year, "field 'vYear'", MaterialButton.class);
    yearButton = view;
    yearButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onYearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_service, "field 'vService' and method 'onServiceClick'");
    target.vService = Utils.castView(view, R.id.b_service, "field 'vService'", MaterialButton.class);
    serviceButton = view;
    serviceButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onServiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_tariff, "field 'vTariff' and method 'onTariffClick'");
    target.vTariff = Utils.castView(view, R.id.b_tariff, "field 'vTariff'", MaterialButton.class);
    tariffButton = view;
    tariffButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTariffClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_previous_reading_c1, "field 'vPreviousReadingC1' and method 'onPreviousReadingTextChanged'");
    target.vPreviousReadingC1 = Utils.castView(view, R.id.et_previous_reading_c1, "field 'vPreviousReadingC1'", MaterialEditText.class);
    previousReadingC1View = view;
    // Only onTextChanged forwards; beforeTextChanged and afterTextChanged do nothing. The handler
    // gets no arguments, so the fragment must read the field's text itself. It fires on every
    // change to the text, including text set by code.
    previousReadingC1Watcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPreviousReadingTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    }
    ;
    ((TextView) previousReadingC1View).addTextChangedListener(previousReadingC1Watcher);
    view = Utils.findRequiredView(source, R.id.et_current_reading_c1, "field 'vCurrentReadingC1' and method 'onCurrentReadingTextChanged'");
    target.vCurrentReadingC1 = Utils.castView(view, R.id.et_current_reading_c1, "field 'vCurrentReadingC1'", MaterialEditText.class);
    currentReadingC1View = view;
    currentReadingC1Watcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCurrentReadingTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    }
    ;
    ((TextView) currentReadingC1View).addTextChangedListener(currentReadingC1Watcher);
    // The second pair of reading fields calls the T2 handlers, so edits to C2 never reach
    // onPreviousReadingTextChanged or onCurrentReadingTextChanged.
    view = Utils.findRequiredView(source, R.id.et_previous_reading_c2, "field 'vPreviousReadingC2' and method 'onPreviousReadingT2TextChanged'");
    target.vPreviousReadingC2 = Utils.castView(view, R.id.et_previous_reading_c2, "field 'vPreviousReadingC2'", MaterialEditText.class);
    previousReadingC2View = view;
    previousReadingC2Watcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPreviousReadingT2TextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    }
    ;
    ((TextView) previousReadingC2View).addTextChangedListener(previousReadingC2Watcher);
    view = Utils.findRequiredView(source, R.id.et_current_reading_c2, "field 'vCurrentReadingC2' and method 'onCurrentReadingT2TextChanged'");
    target.vCurrentReadingC2 = Utils.castView(view, R.id.et_current_reading_c2, "field 'vCurrentReadingC2'", MaterialEditText.class);
    currentReadingC2View = view;
    currentReadingC2Watcher = new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCurrentReadingT2TextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    }
    ;
    ((TextView) currentReadingC2View).addTextChangedListener(currentReadingC2Watcher);
    // These seven views are only assigned to fields and get no listeners, so unbind just nulls
    // them.
    target.vSumDetailText = Utils.findRequiredViewAsType(source, R.id.tv_sum_detail_text, "field 'vSumDetailText'", TextView.class);
    target.vSumDetail = Utils.findRequiredViewAsType(source, R.id.tv_sum_detail, "field 'vSumDetail'", TextView.class);
    target.vSumTitle = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'vSumTitle'", TextView.class);
    target.vSum = Utils.findRequiredViewAsType(source, R.id.et_sum, "field 'vSum'", MaterialEditText.class);
    target.vCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'vCurrency'", TextView.class);
    target.vComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
    target.vPaid = Utils.findRequiredViewAsType(source, R.id.iv_paid, "field 'vPaid'", ImageView.class);
    // The paid and save buttons have no field on the target; only their click methods are bound,
    // so their views are held here only for unbind.
    view = Utils.findRequiredView(source, R.id.b_paid, "method 'onPaidClick'");
    paidButtonView = view;
    paidButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaidClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.b_save, "method 'onSaveClick'");
    saveButtonView = view;
    saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  // Releases the bound views and detaches the listeners set up in the constructor.
  @Override
  public void unbind() {
    // Takes a local copy and clears this.target first, so a second call hits the null check and
    // throws instead of failing on listener fields that are already null.
    UtilityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields leaves the fragment with no references to the released view
    // hierarchy.
    target.vMonth = null;
    target.vYear = null;
    target.vService = null;
    target.vTariff = null;
    target.vPreviousReadingC1 = null;
    target.vCurrentReadingC1 = null;
    target.vPreviousReadingC2 = null;
    target.vCurrentReadingC2 = null;
    target.vSumDetailText = null;
    target.vSumDetail = null;
    target.vSumTitle = null;
    target.vSum = null;
    target.vCurrency = null;
    target.vComment = null;
    target.vPaid = null;

    // Each anonymous listener captures target, so detaching it stops the views from keeping the
    // fragment reachable through their listeners.
    monthButton.setOnClickListener(null);
    monthButton = null;
    yearButton.setOnClickListener(null);
    yearButton = null;
    serviceButton.setOnClickListener(null);
    serviceButton = null;
    tariffButton.setOnClickListener(null);
    tariffButton = null;
    ((TextView) previousReadingC1View).removeTextChangedListener(previousReadingC1Watcher);
    // The watcher is removed from its view before either reference is dropped, because removal
    // needs both the view and the same watcher instance.
    previousReadingC1Watcher = null;
    previousReadingC1View = null;
    ((TextView) currentReadingC1View).removeTextChangedListener(currentReadingC1Watcher);
    currentReadingC1Watcher = null;
    currentReadingC1View = null;
    ((TextView) previousReadingC2View).removeTextChangedListener(previousReadingC2Watcher);
    previousReadingC2Watcher = null;
    previousReadingC2View = null;
    ((TextView) currentReadingC2View).removeTextChangedListener(currentReadingC2Watcher);
    currentReadingC2Watcher = null;
    currentReadingC2View = null;
    // The paid and save buttons have no target field to clear, so detaching their listener and
    // dropping the stored view is all that unbinding them needs.
    paidButtonView.setOnClickListener(null);
    paidButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
