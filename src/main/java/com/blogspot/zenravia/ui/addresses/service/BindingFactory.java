package com.blogspot.zenravia.ui.addresses.service;

import android.view.View;

import ce.l_2;

import databinding.FragmentServiceBinding;

import de.q_2;
import de.t_2;

/**
 * Turns the fragment's root view into FragmentServiceBinding. It holds no state, so one shared
 * INSTANCE is enough.
 */
final class BindingFactory extends q_2 implements l_2 {
    public static final BindingFactory INSTANCE = new BindingFactory();

    BindingFactory() {
        super(1, FragmentServiceBinding.class, "bind",
                "bind(Landroid/view/View;)Lcom/blogspot/zenravia/databinding/FragmentServiceBinding;",
                0);
    }

    @Override
    public Object j(Object p0) {
        return bindView((View) p0);
    }

    public final FragmentServiceBinding bindView(View view) {
        t_2.e(view, "p0");
        return FragmentServiceBinding.bind(view);
    }
}
