/*
 * Connects a TariffsActivity to its layout with Butter Knife: the constructor looks up the list
 * and empty-text views by id and stores them in the activity's fields, then routes clicks on the
 * floating button to the activity's add method. unbind detaches that click listener and clears
 * every reference before handing over to the base binding.
 */
package com.blogspot.zenravia.ui.tariffs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.ui.base.BaseActivity_ViewBinding;

public class TariffsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private TariffsActivity target;
    private View fabView;

    public TariffsActivity_ViewBinding(TariffsActivity target) {
        // Searches from the window's decor view, so any id in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    public TariffsActivity_ViewBinding(TariffsActivity target, View source) {
        // The base binding runs first, so the base activity's views are bound before this class's
        // own.
        super(target, source);
        this.target = target;

        target.vListAddresses = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'vListAddresses'", RecyclerView.class);
        target.vEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'vEmptyText'", TextView.class);
        View view;
        // Only a click handler is bound to this button, so it is kept in fabView rather than in a
        // field of the activity, letting unbind reach it later.
        view = Utils.findRequiredView(source, R.id.fab, "method 'add'");
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.add();
            }
        });
    }

    @Override
    public void unbind() {
        TariffsActivity target = this.target;
        // A repeated unbind skips this block but still calls super.unbind.
        if (target != null) {
            this.target = null;
            fabView.setOnClickListener(null);
            fabView = null;

            target.vListAddresses = null;
            target.vEmptyText = null;
        }

        super.unbind();
    }
}
