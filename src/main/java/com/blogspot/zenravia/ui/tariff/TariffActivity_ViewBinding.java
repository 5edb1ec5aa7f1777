/*
 * Binds TariffActivity's form to views under a root view: text fields, type and subtype buttons,
 * layout containers, a grid of TariffPriceView items and a save button. Nine TextWatchers each
 * call one text-changed handler on the activity. The type, subtype and save buttons call click
 * handlers through debounced listeners. Price views come in three rows, numbered 0 to 2, with
 * columns T0 to T2, and in binding order two rows of level inputs, 1 and 2, sit between them.
 * unbind removes the watchers, nulls every view field and then hands off to the base binding.
 */
package com.blogspot.zenravia.ui.tariff;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.base.BaseActivity_ViewBinding;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.blogspot.zenravia.ui.widget.TariffPriceView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class TariffActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * One field per watcher lets unbind remove each exact instance from its view, since the watchers
   * are anonymous and could not be found any other way.
   */
  private TextWatcher nameTextWatcher;

  private TextWatcher unitMeasureTextWatcher;

  private TextWatcher level1T0TextWatcher;

  private TextWatcher level1T1TextWatcher;

  private TextWatcher level1T2TextWatcher;

  private TextWatcher level2T0TextWatcher;

  private TextWatcher level2T1TextWatcher;

  private TextWatcher level2T2TextWatcher;

  private TextWatcher commentTextWatcher;

  /**
   * Nulled at the start of unbind, which marks that cleanup has already happened.
   */
  private TariffActivity target;

  public TariffActivity_ViewBinding(TariffActivity target) {
    // Looks views up under the decor view, so the activity's content view must be in place before
    // this runs or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public TariffActivity_ViewBinding(final TariffActivity target, View source) {
    // The base binding is constructed first with the same root view.
    super(target, source);
    this.target = target;

    View view;
    // The description text is what findRequiredView puts in its exception message when et_name is
    // missing, so it names both the field and the handler tied to that id.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'vName' and method 'onNameTextChanged'");
    target.vName = Utils.castView(view, R.id.et_name, "field 'vName'", MaterialEditText.class);
    // Only onTextChanged forwards to the activity, and it passes no arguments, so the handler must
    // read the field itself to see the new text.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires for text set from code as well as for typing, so setting vName programmatically
        // also calls onNameTextChanged.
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
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeClick();
      }
    });
    // Bound as a RelativeLayout; the helper throws if the view with this id is some other
    // container type.
    target.vLayoutSubtype = Utils.findRequiredViewAsType(source, R.id.ll_subtype, "field 'vLayoutSubtype'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.b_subtype, "field 'vSubtype' and method 'onSubtypeClick'");
    target.vSubtype = Utils.castView(view, R.id.b_subtype, "field 'vSubtype'", MaterialButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubtypeClick();
      }
    });
    // Container views are stored without listeners.
    target.vLayoutUnitMeasure = Utils.findRequiredViewAsType(source, R.id.ll_unit_measure, "field 'vLayoutUnitMeasure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_unit_measure, "field 'vUnitMeasure' and method 'onUnitMeasureTextChanged'");
    target.vUnitMeasure = Utils.castView(view, R.id.et_unit_measure, "field 'vUnitMeasure'", MaterialEditText.class);
    unitMeasureTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onUnitMeasureTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(unitMeasureTextWatcher);
    // First price row: three TariffPriceView cells, bound with no listeners.
    target.vPrice0T0 = Utils.findRequiredViewAsType(source, R.id.price_0_t0, "field 'vPrice0T0'", TariffPriceView.class);
    target.vPrice0T1 = Utils.findRequiredViewAsType(source, R.id.price_0_t1, "field 'vPrice0T1'", TariffPriceView.class);
    target.vPrice0T2 = Utils.findRequiredViewAsType(source, R.id.price_0_t2, "field 'vPrice0T2'", TariffPriceView.class);
    // Level inputs follow the same pattern as the name field: a required lookup, a cast to
    // MaterialEditText, then a watcher that forwards to a handler named for the field.
    view = Utils.findRequiredView(source, R.id.et_level_1_t0, "field 'vLevel1T0' and method 'onLevel1T0TextChanged'");
    target.vLevel1T0 = Utils.castView(view, R.id.et_level_1_t0, "field 'vLevel1T0'", MaterialEditText.class);
    level1T0TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLevel1T0TextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(level1T0TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_level_1_t1, "field 'vLevel1T1' and method 'onLevel1T1TextChanged'");
    target.vLevel1T1 = Utils.castView(view, R.id.et_level_1_t1, "field 'vLevel1T1'", MaterialEditText.class);
    level1T1TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLevel1T1TextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(level1T1TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_level_1_t2, "field 'vLevel1T2' and method 'onLevel1T2TextChanged'");
    target.vLevel1T2 = Utils.castView(view, R.id.et_level_1_t2, "field 'vLevel1T2'", MaterialEditText.class);
    level1T2TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLevel1T2TextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(level1T2TextWatcher);
    // Second price row, bound after the first row of level inputs.
    target.vPrice1T0 = Utils.findRequiredViewAsType(source, R.id.price_1_t0, "field 'vPrice1T0'", TariffPriceView.class);
    target.vPrice1T1 = Utils.findRequiredViewAsType(source, R.id.price_1_t1, "field 'vPrice1T1'", TariffPriceView.class);
    target.vPrice1T2 = Utils.findRequiredViewAsType(source, R.id.price_1_t2, "field 'vPrice1T2'", TariffPriceView.class);
    // Second row of level inputs, each with its own watcher field so it can be removed later.
    view = Utils.findRequiredView(source, R.id.et_level_2_t0, "field 'vLevel2T0' and method 'onLevel2T0TextChanged'");
    target.vLevel2T0 = Utils.castView(view, R.id.et_level_2_t0, "field 'vLevel2T0'", MaterialEditText.class);
    level2T0TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLevel2T0TextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(level2T0TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_level_2_t1, "field 'vLevel2T1' and method 'onLevel2T1TextChanged'");
    target.vLevel2T1 = Utils.castView(view, R.id.et_level_2_t1, "field 'vLevel2T1'", MaterialEditText.class);
    level2T1TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLevel2T1TextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(level2T1TextWatcher);
    view = Utils.findRequiredView(source, R.id.et_level_2_t2, "field 'vLevel2T2' and method 'onLevel2T2TextChanged'");
    target.vLevel2T2 = Utils.castView(view, R.id.et_level_2_t2, "field 'vLevel2T2'", MaterialEditText.class);
    level2T2TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onLevel2T2TextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(level2T2TextWatcher);
    // Third and last price row.
    target.vPrice2T0 = Utils.findRequiredViewAsType(source, R.id.price_2_t0, "field 'vPrice2T0'", TariffPriceView.class);
    target.vPrice2T1 = Utils.findRequiredViewAsType(source, R.id.price_2_t1, "field 'vPrice2T1'", TariffPriceView.class);
    target.vPrice2T2 = Utils.findRequiredViewAsType(source, R.id.price_2_t2, "field 'vPrice2T2'", TariffPriceView.class);
    // The comment field gets the ninth and last watcher.
    view = Utils.findRequiredView(source, R.id.et_comment, "field 'vComment' and method 'onCommentTextChanged'");
    target.vComment = Utils.castView(view, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
    commentTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCommentTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(commentTextWatcher);
    // The save button is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.b_save, "method 'onSaveClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    TariffActivity target = this.target;
    // A second call skips this block and goes straight to the base unbind.
    if (target != null) {
      this.target = null;
      // Each watcher is removed through its view field before the fields are nulled below; in the
      // reverse order this would throw NullPointerException.
      target.vName.removeTextChangedListener(nameTextWatcher);
      // Dropping the watcher reference also drops the watcher's captured reference to the
      // activity.
      nameTextWatcher = null;
      target.vUnitMeasure.removeTextChangedListener(unitMeasureTextWatcher);
      unitMeasureTextWatcher = null;
      target.vLevel1T0.removeTextChangedListener(level1T0TextWatcher);
      level1T0TextWatcher = null;
      target.vLevel1T1.removeTextChangedListener(level1T1TextWatcher);
      level1T1TextWatcher = null;
      target.vLevel1T2.removeTextChangedListener(level1T2TextWatcher);
      level1T2TextWatcher = null;
      target.vLevel2T0.removeTextChangedListener(level2T0TextWatcher);
      level2T0TextWatcher = null;
      target.vLevel2T1.removeTextChangedListener(level2T1TextWatcher);
      level2T1TextWatcher = null;
      target.vLevel2T2.removeTextChangedListener(level2T2TextWatcher);
      level2T2TextWatcher = null;
      target.vComment.removeTextChangedListener(commentTextWatcher);
      commentTextWatcher = null;

      // With the watchers gone, these assignments remove the activity's references to every bound
      // view.
      target.vName = null;
      target.vType = null;
      target.vLayoutSubtype = null;
      target.vSubtype = null;
      target.vLayoutUnitMeasure = null;
      target.vUnitMeasure = null;
      target.vPrice0T0 = null;
      target.vPrice0T1 = null;
      target.vPrice0T2 = null;
      target.vLevel1T0 = null;
      target.vLevel1T1 = null;
      target.vLevel1T2 = null;
      target.vPrice1T0 = null;
      target.vPrice1T1 = null;
      target.vPrice1T2 = null;
      target.vLevel2T0 = null;
      target.vLevel2T1 = null;
      target.vLevel2T2 = null;
      target.vPrice2T0 = null;
      target.vPrice2T1 = null;
      target.vPrice2T2 = null;
      target.vComment = null;
    }

    // Runs on every call, after this class's fields are cleared.
    super.unbind();
  }
}
