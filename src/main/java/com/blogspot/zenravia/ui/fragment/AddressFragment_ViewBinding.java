/*
 * Wires AddressFragment to its layout: it fills the six view fields from source and attaches
 * TextWatchers to the currency and modulo inputs that call the fragment's change handlers. It also
 * sets click listeners on the save and icon buttons. unbind clears the fields and detaches every
 * listener, and it can succeed only once.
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
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddressFragment_ViewBinding implements Unbinder {
    private AddressFragment target;

    /**
     * Views and watchers are kept so unbind can remove exactly the listeners added here.
     */
    private View valutaView;
    private TextWatcher valutaWatcher;
    private View moduloView;
    private TextWatcher moduloWatcher;
    private View saveButtonView;
    private View iconButtonView;

    public AddressFragment_ViewBinding(AddressFragment target, View source) {
        this.target = target;

        target.vName = Utils.b(source, R.id.et_name, "field 'vName'", MaterialEditText.class);
        target.vIcon = Utils.b(source, R.id.iv_icon, "field 'vIcon'", ImageView.class);
        target.vComment = Utils.b(source, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
        // The view is fetched once, so the same instance receives both the field assignment and
        // the watcher. The description string names both users of the view.
        View view = Utils.findRequiredView(source, R.id.et_currency, "field 'vValuta' and method 'onValutaTextChanged'");
        target.vValuta = Utils.c(view, R.id.et_currency, "field 'vValuta'", MaterialEditText.class);
        valutaView = view;
        // Only onTextChanged forwards; the before and after callbacks do nothing. The handler runs
        // on every change, programmatic setText included.
        valutaWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onValutaTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(valutaWatcher);
        // Same pattern as the currency input, forwarding to onModuloTextChanged.
        view = Utils.findRequiredView(source, R.id.et_modulo, "field 'vModulo' and method 'onModuloTextChanged'");
        target.vModulo = Utils.c(view, R.id.et_modulo, "field 'vModulo'", MaterialEditText.class);
        moduloView = view;
        moduloWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onModuloTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(moduloWatcher);
        target.vExample = Utils.b(source, R.id.tv_example, "field 'vExample'", TextView.class);

        saveButtonView = Utils.findRequiredView(source, R.id.b_save, "method 'onSaveClick'");
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks before doClick
        // forwards to onSaveClick.
        saveButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });

        iconButtonView = Utils.findRequiredView(source, R.id.b_icon, "method 'onIconClick'");
        // Same debounced pattern, forwarding to onIconClick.
        iconButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIconClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw IllegalStateException.
        AddressFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After the fragment's view fields are nulled, the watchers are removed through the views
        // saved here, not through the fragment's cleared fields.
        target.vName = null;
        target.vIcon = null;
        target.vComment = null;
        target.vValuta = null;
        target.vModulo = null;
        target.vExample = null;

        ((TextView) valutaView).removeTextChangedListener(valutaWatcher);
        valutaWatcher = null;
        valutaView = null;
        ((TextView) moduloView).removeTextChangedListener(moduloWatcher);
        moduloWatcher = null;
        moduloView = null;
        // Removes the click listeners so the buttons no longer reference the fragment.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        iconButtonView.setOnClickListener(null);
        iconButtonView = null;
    }
}
