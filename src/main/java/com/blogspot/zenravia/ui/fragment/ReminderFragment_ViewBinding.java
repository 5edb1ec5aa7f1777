/*
 * Connects ReminderFragment to its inflated layout. The constructor looks up the name field, the
 * next-date text and the periodicity button in source and stores them in the fragment's fields. It
 * then attaches click listeners that forward to onPeriodicityClick and onSaveClick. unbind undoes
 * all of this and may run only once per binding.
 */
package com.blogspot.zenravia.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.widget.MaterialButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ReminderFragment_ViewBinding implements Unbinder {
    private ReminderFragment target;

    /**
     * The clickable views are kept here so unbind can detach their listeners.
     */
    private View viewPeriodicity;
    private View viewSave;

    public ReminderFragment_ViewBinding(final ReminderFragment target, View source) {
        this.target = target;

        View view;
        target.vName = butterknife.a.b.b(source, R.id.et_name, "field 'vName'", MaterialEditText.class);
        target.vBeforeRemind = butterknife.a.b.b(source, R.id.tv_before_remind, "field 'vBeforeRemind'", TextView.class);
        // The periodicity view is looked up once and serves both as the bound field and as the
        // view that gets the click listener.
        view = butterknife.a.b.a(source, R.id.b_periodicity, "field 'vPeriodicity' and method 'onPeriodicityClick'");
        target.vPeriodicity = butterknife.a.b.c(view, R.id.b_periodicity, "field 'vPeriodicity'", MaterialButton.class);
        viewPeriodicity = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.onPeriodicityClick();
            }
        });
        // The save button is looked up only to attach its listener; no fragment field holds it.
        view = butterknife.a.b.a(source, R.id.b_save, "method 'onSaveClick'");
        viewSave = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReminderFragment target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vName = null;
        target.vBeforeRemind = null;
        target.vPeriodicity = null;

        viewPeriodicity.setOnClickListener(null);
        viewPeriodicity = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
