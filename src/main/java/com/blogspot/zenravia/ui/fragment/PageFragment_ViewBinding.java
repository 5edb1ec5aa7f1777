package com.blogspot.zenravia.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.blogspot.zenravia.R;

/**
 * Binds PageFragment's list field to the RecyclerView with id R.id.rv_list, and unbind nulls it
 * again.
 */
public class PageFragment_ViewBinding implements Unbinder {
    private PageFragment target;

    public PageFragment_ViewBinding(PageFragment target, View source) {
        this.target = target;

        target.list = Utils.b(source, R.id.rv_list, "field 'list'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PageFragment target = this.target;
        // A second unbind call throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
    }
}
