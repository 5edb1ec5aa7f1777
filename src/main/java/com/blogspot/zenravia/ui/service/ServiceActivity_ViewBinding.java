/*
 * Connects a service edit screen's layout to its activity. The constructor looks up the icon and
 * colour images and the name and comment edit fields by resource id and stores them in the
 * activity's fields. It then attaches text watchers and click listeners that call the activity's
 * handler methods. The two watchers and their views are kept in fields so unbind can detach them
 * from the same views later. The base class binds its shared views first and is unbound first.
 */
package com.blogspot.zenravia.ui.service;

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

public class ServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TextWatcher nameTextWatcher;
    private TextWatcher commentTextWatcher;
    private ServiceActivity target;
    private View nameView;
    private View commentView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole activity
     * layout.
     */
    public ServiceActivity_ViewBinding(ServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, and
        // the quoted text names the field in that error.
        target.vIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'vIcon'", ImageView.class);
        target.vColor = Utils.findRequiredViewAsType(source, R.id.iv_color, "field 'vColor'", ImageView.class);
        View view;
        // The view is found once as a plain View because it serves both as the field and as the
        // watcher's host; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.et_name, "field 'vName' and method 'onNameTextChanged'");
        nameView = view;
        target.vName = Utils.castView(view, R.id.et_name, "field 'vName'", MaterialEditText.class);
        nameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onNameTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(nameTextWatcher);
        view = Utils.findRequiredView(source, R.id.et_comment, "field 'vComment' and method 'onCommentTextChanged'");
        commentView = view;
        target.vComment = Utils.castView(view, R.id.et_comment, "field 'vComment'", MaterialEditText.class);
        commentTextWatcher = new TextWatcher() {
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
        ((TextView) view).addTextChangedListener(commentTextWatcher);
        // These buttons get a listener but no field; the debouncing listener drops quick repeat
        // clicks before calling the handler.
        Utils.findRequiredView(source, R.id.b_icon, "method 'onIconClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIconClick();
            }
        });
        Utils.findRequiredView(source, R.id.b_color, "method 'onColorClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onColorClick();
            }
        });
        Utils.findRequiredView(source, R.id.b_save, "method 'onSaveClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        super.unbind();
        // This method sets target to null at its end, so a repeated call stops here after the base
        // class has unbound.
        if (target == null) {
            return;
        }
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
        target = null;
    }
}
