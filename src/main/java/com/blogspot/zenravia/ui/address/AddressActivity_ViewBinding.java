/*
 * Connects the address editing screen's views to the activity's fields and handlers, and
 * disconnects them again. The constructor finds each required view by id under a root view, stores
 * it on the target, and adds a TextWatcher to four edit texts that calls a matching target method
 * on every text change. It also sets click listeners on the icon and save buttons that filter out
 * repeated clicks. The watchers and button views are kept in fields so that unbind can remove
 * exactly those listeners before it clears the target's view fields.
 */
package com.blogspot.zenravia.ui.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.base.BaseActivity_ViewBinding;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddressActivity_ViewBinding extends BaseActivity_ViewBinding {

    public AddressActivity_ViewBinding(AddressActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // before this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AddressActivity_ViewBinding(final AddressActivity target, View view) {
        // The base binding runs first and binds its own views under the same root.
        super(target, view);
        // Kept so that unbind can tell whether it has already run, because a null target makes a
        // later unbind skip the clean-up.
        this.target = target;

        // The description string only feeds the error message that is raised when the id is
        // missing from the layout.
        View nameEditText = Utils.findRequiredView(view, R.id.et_name, "field 'vName' and method 'onNameTextChanged'");
        // The same view reference is used below to attach the watcher, so the field and the
        // listener refer to one widget.
        target.vName = Utils.castView(nameEditText, R.id.et_name, "field 'vName'", MaterialEditText.class);
        nameWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change, including a programmatic setText. The new text is not
                // passed, so the target reads it from its field.
                target.onNameTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        };
        ((TextView) nameEditText).addTextChangedListener(nameWatcher);

        // Only bound as a field. No handler is attached.
        target.vIcon = Utils.findRequiredViewAsType(view, R.id.iv_icon, "field 'vIcon'", ImageView.class);

        View commentEditText = Utils.findRequiredView(view, R.id.et_comment, "field 'vComment' and method 'onCommentTextChanged'");
        target.vComment = Utils.castView(commentEditText, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
        commentWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCommentTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        };
        ((TextView) commentEditText).addTextChangedListener(commentWatcher);

        View currencyEditText = Utils.findRequiredView(view, R.id.et_currency, "field 'vCurrency' and method 'onCurrencyTextChanged'");
        target.vCurrency = Utils.castView(currencyEditText, R.id.et_currency, "field 'vCurrency'", MaterialEditText.class);
        currencyWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onCurrencyTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        };
        ((TextView) currencyEditText).addTextChangedListener(currencyWatcher);

        View moduloEditText = Utils.findRequiredView(view, R.id.et_modulo, "field 'vModulo' and method 'onModuloTextChanged'");
        target.vModulo = Utils.castView(moduloEditText, R.id.et_modulo, "field 'vModulo'", MaterialEditText.class);
        moduloWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onModuloTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Do nothing
            }
        };
        ((TextView) moduloEditText).addTextChangedListener(moduloWatcher);

        // The example text view only receives a field binding.
        target.vExample = Utils.findRequiredViewAsType(view, R.id.tv_example, "field 'vExample'", TextView.class);

        View iconButton = Utils.findRequiredView(view, R.id.b_icon, "method 'onIconClick'");
        // The button has no field on the target, so this reference is the only way unbind can
        // reach it to clear its listener.
        iconView = iconButton;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap calls the
        // handler once.
        iconButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIconClick();
            }
        });

        View saveButton = Utils.findRequiredView(view, R.id.b_save, "method 'onSaveClick'");
        saveView = saveButton;
        saveButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
    }

    private TextWatcher nameWatcher;

    private TextWatcher commentWatcher;

    private TextWatcher currencyWatcher;

    private TextWatcher moduloWatcher;

    private AddressActivity target;

    private View iconView;

    private View saveView;

    @Override
    public void unbind() {
        // A local copy lets this.target be nulled first while the clean-up still uses the
        // activity.
        AddressActivity target = this.target;
        if (target != null) {
            this.target = null;
            // Listeners are removed before the view fields are nulled, because those fields are
            // the only handle to the edit texts.
            target.vName.removeTextChangedListener(nameWatcher);
            nameWatcher = null;
            target.vComment.removeTextChangedListener(commentWatcher);
            commentWatcher = null;
            target.vCurrency.removeTextChangedListener(currencyWatcher);
            currencyWatcher = null;
            target.vModulo.removeTextChangedListener(moduloWatcher);
            moduloWatcher = null;
            iconView.setOnClickListener(null);
            iconView = null;
            saveView.setOnClickListener(null);
            saveView = null;

            // Nulls the activity's view references so they do not outlive this binding.
            target.vName = null;
            target.vIcon = null;
            target.vComment = null;
            target.vCurrency = null;
            target.vModulo = null;
            target.vExample = null;
        }

        // Runs on every call, even when this class's part of the clean-up was already done.
        super.unbind();
    }
}
