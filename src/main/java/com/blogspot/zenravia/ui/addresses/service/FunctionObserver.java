/*
 * Adapts a Kotlin one-argument function to a LiveData Observer. Each onChanged passes the value
 * straight to the function, and equality and hash code follow the wrapped function.
 */
package com.blogspot.zenravia.ui.addresses.service;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class FunctionObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    FunctionObserver(Function1 _function) {
        Intrinsics.checkNotNullParameter(_function, "function");
        this.function = _function;
    }

    public final void onChanged(Object p0) {
        this.function.invoke(p0);
    }

    public final boolean equals(Object p0) {
        boolean equal = false;
        // Equal only to another Observer that is also a FunctionAdapter and wraps an equal
        // function, which keeps equals consistent with hashCode.
        if ((p0 instanceof Observer) && (p0 instanceof FunctionAdapter)) {
            equal = Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) p0).getFunctionDelegate());
        }
        return equal;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
