/*
 * Binds a UtilityFragment's layout to its handlers without filling any fragment fields. Seven
 * views get debounced click listeners that call the matching on...Click method, and eight editable
 * text views get a TextWatcher whose onTextChanged calls a no-argument on...TextChanged method.
 * Each view and watcher pair is kept in this object so unbind can detach exactly the watcher it
 * added, since a TextView may hold several. The constructor runs once per inflated layout and
 * unbind when that layout is released; after unbind, target is null and further calls do nothing.
 */
package com.blogspot.zenravia.ui.utility;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

public class UtilityFragment_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; a null value is how unbind tells that it
     * already ran.
     */
    private UtilityFragment target;
    private View monthView;
    private View yearView;
    private View serviceView;
    private View tariffView;
    private View paidView;
    private View notPaidView;
    private View saveView;
    /**
     * Each text view is stored beside its watcher because removeTextChangedListener needs the same
     * instance that was added; a newly built watcher would not match and the old one would keep
     * firing.
     */
    private View previousReadingC1View;
    private TextWatcher previousReadingC1TextWatcher;
    private View currentReadingC1View;
    private TextWatcher currentReadingC1TextWatcher;
    private View previousReadingC2View;
    private TextWatcher previousReadingC2TextWatcher;
    private View currentReadingC2View;
    private TextWatcher currentReadingC2TextWatcher;
    private View previousReadingC3View;
    private TextWatcher previousReadingC3TextWatcher;
    private View currentReadingC3View;
    private TextWatcher currentReadingC3TextWatcher;
    private View sumView;
    private TextWatcher sumTextWatcher;
    private View commentView;
    private TextWatcher commentTextWatcher;

    /**
     * If any findRequiredView call throws for a missing id, construction stops there and the
     * listeners already set on earlier views stay attached, since no binding object is returned to
     * unbind them.
     */
    public UtilityFragment_ViewBinding(final UtilityFragment target, View source) {
        this.target = target;

        // The description string names the handler this view is needed for, and ButterKnife puts
        // it into its error when the id is absent from source.
        View view = Utils.findRequiredView(source, R.id.b_month, "method 'onMonthClick'");
        monthView = view;
        // Debouncing suppresses a repeated click reported before the main thread re-enables
        // clicks, so a double tap on the month button calls onMonthClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMonthClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_year, "method 'onYearClick'");
        yearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onYearClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_service, "method 'onServiceClick'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onServiceClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_tariff, "method 'onTariffClick'");
        tariffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTariffClick();
            }
        });
        // Paid and not-paid get independent listeners; nothing here makes one disable the other.
        view = Utils.findRequiredView(source, R.id.b_paid, "method 'onPaidClick'");
        paidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPaidClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.b_not_paid, "method 'onNotPaidClick'");
        notPaidView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onNotPaidClick();
            }
        });
        // onSaveClick is debounced like the other buttons, so a rapid second tap before the
        // re-enable does not produce a second save call.
        view = Utils.findRequiredView(source, R.id.b_save, "method 'onSaveClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSaveClick();
            }
        });
        // The reading fields are found as plain Views and cast to TextView only when the watcher
        // is added, so a view with this id that is not a TextView fails with ClassCastException at
        // that cast rather than in findRequiredView.
        view = Utils.findRequiredView(source, R.id.et_previous_reading_c1, "method 'onPreviousReadingC1TextChanged'");
        previousReadingC1View = view;
        // Only onTextChanged forwards the change, and the handler receives no text, start or
        // count, so it must read the field itself. It fires on every edit, including setText
        // calls, so a handler that writes back into this same field triggers itself again.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPreviousReadingC1TextChanged();
            }

            // Left empty so the watcher reports one event per edit, from onTextChanged alone.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        ((TextView) view).addTextChangedListener(textWatcher);
        previousReadingC1TextWatcher = textWatcher;
        // The same textWatcher local is reused for each field, so the assignment to the per-field
        // watcher right after addTextChangedListener is what keeps each instance available to
        // unbind.
        view = Utils.findRequiredView(source, R.id.et_current_reading_c1, "method 'onCurrentReadingC1TextChanged'");
        currentReadingC1View = view;
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCurrentReadingC1TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        ((TextView) view).addTextChangedListener(textWatcher);
        currentReadingC1TextWatcher = textWatcher;
        view = Utils.findRequiredView(source, R.id.et_previous_reading_c2, "method 'onPreviousReadingC2TextChanged'");
        previousReadingC2View = view;
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPreviousReadingC2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        ((TextView) view).addTextChangedListener(textWatcher);
        previousReadingC2TextWatcher = textWatcher;
        // C1, C2 and C3 each have a previous and a current reading field with its own handler; the
        // two fields of a pair are bound independently, so any comparison between them happens in
        // the fragment.
        view = Utils.findRequiredView(source, R.id.et_current_reading_c2, "method 'onCurrentReadingC2TextChanged'");
        currentReadingC2View = view;
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCurrentReadingC2TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        ((TextView) view).addTextChangedListener(textWatcher);
        currentReadingC2TextWatcher = textWatcher;
        view = Utils.findRequiredView(source, R.id.et_previous_reading_c3, "method 'onPreviousReadingC3TextChanged'");
        previousReadingC3View = view;
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPreviousReadingC3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        ((TextView) view).addTextChangedListener(textWatcher);
        previousReadingC3TextWatcher = textWatcher;
        view = Utils.findRequiredView(source, R.id.et_current_reading_c3, "method 'onCurrentReadingC3TextChanged'");
        currentReadingC3View = view;
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCurrentReadingC3TextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        ((TextView) view).addTextChangedListener(textWatcher);
        currentReadingC3TextWatcher = textWatcher;
        // The sum field is bound the same way as the readings; editing it calls onSumTextChanged,
        // and edits to the reading fields never call it.
        view = Utils.findRequiredView(source, R.id.et_sum, "method 'onSumTextChanged'");
        sumView = view;
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onSumTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        ((TextView) view).addTextChangedListener(textWatcher);
        sumTextWatcher = textWatcher;
        // The comment field gets the same watcher shape, so any edit to the comment, even one that
        // only changes whitespace, calls onCommentTextChanged.
        view = Utils.findRequiredView(source, R.id.et_comment, "method 'onCommentTextChanged'");
        commentView = view;
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCommentTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        ((TextView) view).addTextChangedListener(textWatcher);
        commentTextWatcher = textWatcher;
    }

    @Override
    public void unbind() {
        // target is tested and cleared directly because this class set no fragment fields, so
        // there is nothing on the fragment to null.
        if (target == null) {
            return;
        }
        // Clearing target before touching the views means a second call stops at the guard instead
        // of throwing on the views that the first call nulled below.
        target = null;

        // Detaching matters because each anonymous listener captures target, and a view that
        // outlives the fragment would otherwise keep it reachable.
        monthView.setOnClickListener(null);
        monthView = null;
        yearView.setOnClickListener(null);
        yearView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        tariffView.setOnClickListener(null);
        tariffView = null;
        paidView.setOnClickListener(null);
        paidView = null;
        notPaidView.setOnClickListener(null);
        notPaidView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        ((TextView) previousReadingC1View).removeTextChangedListener(previousReadingC1TextWatcher);
        // Only the stored watcher instance was removed from the field, so watchers added to it by
        // other code stay in place; the reference is then dropped so this binding holds nothing
        // from the layout.
        previousReadingC1TextWatcher = null;
        previousReadingC1View = null;
        ((TextView) currentReadingC1View).removeTextChangedListener(currentReadingC1TextWatcher);
        currentReadingC1TextWatcher = null;
        currentReadingC1View = null;
        ((TextView) previousReadingC2View).removeTextChangedListener(previousReadingC2TextWatcher);
        previousReadingC2TextWatcher = null;
        previousReadingC2View = null;
        ((TextView) currentReadingC2View).removeTextChangedListener(currentReadingC2TextWatcher);
        currentReadingC2TextWatcher = null;
        currentReadingC2View = null;
        ((TextView) previousReadingC3View).removeTextChangedListener(previousReadingC3TextWatcher);
        previousReadingC3TextWatcher = null;
        previousReadingC3View = null;
        ((TextView) currentReadingC3View).removeTextChangedListener(currentReadingC3TextWatcher);
        currentReadingC3TextWatcher = null;
        currentReadingC3View = null;
        ((TextView) sumView).removeTextChangedListener(sumTextWatcher);
        sumTextWatcher = null;
        sumView = null;
        ((TextView) commentView).removeTextChangedListener(commentTextWatcher);
        commentTextWatcher = null;
        commentView = null;
    }

}
