/*
 * Function reference to CategoryEditBinding.bind that ServiceFragment hands to its view binding
 * delegate to turn the root view into a binding.
 */
package com.blogspot.zenravia.ui.addresses.service;

import android.view.View;

import app.binding.CategoryEditBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Turns the fragment's root view into CategoryEditBinding. It holds no state, so one shared
 * INSTANCE is enough.
 */
final class BindingFactory extends FunctionReferenceImpl implements Function1 {
    public static final BindingFactory INSTANCE = new BindingFactory();

    BindingFactory() {
        // Arity 1, owner class, name and JVM signature describe the referenced bind method to
        // Kotlin's function reference machinery.
        super(1, CategoryEditBinding.class, "bind",
                "bind(Landroid/view/View;)Lapp/binding/CategoryEditBinding;",
                0);
    }

    @Override
    public Object invoke(Object p0) {
        return bindView((View) p0);
    }

    public final CategoryEditBinding bindView(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        return CategoryEditBinding.bind(view);
    }
}
