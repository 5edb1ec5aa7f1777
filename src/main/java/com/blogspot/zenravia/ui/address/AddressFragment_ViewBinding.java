/*
 * Connects an AddressFragment to the views of its layout. The constructor fills the fragment's
 * view fields from the source view, adds a TextWatcher to each of the four text inputs and a click
 * listener to the icon and save buttons, and every listener forwards to a fragment method. Each
 * view that gets a listener is also kept in a field of this object, because unbind needs the same
 * view and watcher instances to detach them. The constructor runs first and unbind may run once:
 * it clears the fragment's fields, removes the listeners and drops its own references.
 */
package com.blogspot.zenravia.ui.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.blogspot.zenravia.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddressFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bindings; it becomes null once unbind has run, which is how a
     * second unbind is detected.
     */
    private AddressFragment target;

    /**
     * Each input view is held together with the watcher added to it, so unbind removes exactly
     * that watcher instance from exactly that view.
     */
    private View nameView;
    private TextWatcher nameWatcher;
    private View commentView;
    private TextWatcher commentWatcher;
    private View currencyView;
    private TextWatcher currencyWatcher;
    private View moduloView;
    private TextWatcher moduloWatcher;
    /**
     * Button views that are not fragment fields; they are kept only so unbind can clear their
     * click listeners.
     */
    private View iconButton;
    private View saveButton;

    public AddressFragment_ViewBinding(final AddressFragment target, View source) {
        this.target = target;

        View view;
        // The view returned for R.id.et_name is typed into vName on the next line and also kept in
        // nameView, so the field and the watcher refer to one view.
        view = butterknife.a.b.a(source, R.id.et_name, "field 'vName' and method 'onNameTextChanged'");
        target.vName = butterknife.a.b.c(view, R.id.et_name, "field 'vName'", MaterialEditText.class);
        nameView = view;
        // Only onTextChanged forwards, so the fragment is called once per text change; the
        // callback arguments are ignored, and the fragment reads the text itself.
        nameWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(nameWatcher);
        // The icon image gets only a field and no listener; clicks are handled by the separate
        // b_icon button bound below.
        target.vIcon = butterknife.a.b.b(source, R.id.iv_icon, "field 'vIcon'", ImageView.class);
        // The comment, currency and modulo inputs repeat the name pattern: one view serves both
        // the field and the watcher and is kept for unbind.
        view = butterknife.a.b.a(source, R.id.et_comment, "field 'vComment' and method 'onCommentTextChanged'");
        target.vComment = butterknife.a.b.c(view, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
        commentView = view;
        commentWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(commentWatcher);
        view = butterknife.a.b.a(source, R.id.et_currency, "field 'vCurrency' and method 'onCurrencyTextChanged'");
        target.vCurrency = butterknife.a.b.c(view, R.id.et_currency, "field 'vCurrency'", MaterialEditText.class);
        currencyView = view;
        currencyWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCurrencyTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(currencyWatcher);
        view = butterknife.a.b.a(source, R.id.et_modulo, "field 'vModulo' and method 'onModuloTextChanged'");
        target.vModulo = butterknife.a.b.c(view, R.id.et_modulo, "field 'vModulo'", MaterialEditText.class);
        moduloView = view;
        moduloWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onModuloTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void afterTextChanged(Editable p0) {
            }
        };
        ((TextView) view).addTextChangedListener(moduloWatcher);
        // vExample gets no listener, so unbind only nulls the field.
        target.vExample = butterknife.a.b.b(source, R.id.tv_example, "field 'vExample'", TextView.class);
        // The icon and save buttons forward clicks to onIconClick and onSaveClick, ignoring which
        // view was clicked.
        iconButton = butterknife.a.b.a(source, R.id.b_icon, "method 'onIconClick'");
        iconButton.setOnClickListener(new butterknife.a.a() {
            @Override
            public void a(View p0) {
                target.onIconClick();
            }
        });
        saveButton = butterknife.a.b.a(source, R.id.b_save, "method 'onSaveClick'");
        saveButton.setOnClickListener(new butterknife.a.a() {
            @Override
            public void a(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        AddressFragment target = this.target;
        // A second call throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the rest of the teardown, so the binding counts as cleared even
        // if a later step fails.
        this.target = null;

        // The fragment's view fields are nulled so that it keeps no views after unbind.
        target.vName = null;
        target.vIcon = null;
        target.vComment = null;
        target.vCurrency = null;
        target.vModulo = null;
        target.vExample = null;

        ((TextView) nameView).removeTextChangedListener(nameWatcher);
        // The watcher and view are dropped only after the listener is removed, because
        // removeTextChangedListener needs the very instance that was added.
        nameWatcher = null;
        nameView = null;
        ((TextView) commentView).removeTextChangedListener(commentWatcher);
        commentWatcher = null;
        commentView = null;
        ((TextView) currencyView).removeTextChangedListener(currencyWatcher);
        currencyWatcher = null;
        currencyView = null;
        ((TextView) moduloView).removeTextChangedListener(moduloWatcher);
        moduloWatcher = null;
        moduloView = null;
        // Passing null detaches the click callback that holds the fragment.
        iconButton.setOnClickListener(null);
        iconButton = null;
        saveButton.setOnClickListener(null);
        saveButton = null;
    }
}
