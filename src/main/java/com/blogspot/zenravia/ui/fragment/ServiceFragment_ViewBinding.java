/*
 * Binds ServiceFragment to its layout. The constructor fills the name field and the icon and
 * colour image fields from source. It routes clicks on the save, icon and colour buttons to
 * onSaveClick, onIconClick and onColorClick. unbind clears the fields, removes all three listeners
 * and throws if the binding was already cleared, so it may run only once.
 */
package com.blogspot.zenravia.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.blogspot.zenravia.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ServiceFragment_ViewBinding implements Unbinder {
    private ServiceFragment target;

    /**
     * Each clickable view is held so unbind can remove its listener.
     */
    private View viewSave;
    private View viewIcon;
    private View viewColor;

    public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
        this.target = target;

        View view;
        target.et_name = butterknife.a.b.b(source, R.id.et_name, "field 'et_name'", MaterialEditText.class);
        target.iv_icon = butterknife.a.b.b(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.iv_color = butterknife.a.b.b(source, R.id.iv_color, "field 'iv_color'", ImageView.class);
        // These three buttons are looked up only for their listeners; no fragment field holds
        // them.
        view = butterknife.a.b.a(source, R.id.b_save, "method 'onSaveClick'");
        viewSave = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.onSaveClick();
            }
        });
        view = butterknife.a.b.a(source, R.id.b_icon, "method 'onIconClick'");
        viewIcon = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.onIconClick();
            }
        });
        view = butterknife.a.b.a(source, R.id.b_color, "method 'onColorClick'");
        viewColor = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View p0) {
                target.onColorClick();
            }
        });
    }

    @Override
    public void unbind() {
        ServiceFragment target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_name = null;
        target.iv_icon = null;
        target.iv_color = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
        viewIcon.setOnClickListener(null);
        viewIcon = null;
        viewColor.setOnClickListener(null);
        viewColor = null;
    }
}
