package com.blogspot.zenravia.ui.addresses.service;

import ce.l_2;

import de.n_2;
import de.t_2;

import coroutines.g_2;

import p1.k0_2;

/**
 * Wraps a function as an observer. Equality and hash follow the wrapped function, so two wrappers
 * of one function are equal.
 */
final class FunctionObserver implements k0_2, n_2 {
    private final l_2 function;

    FunctionObserver(l_2 _function) {
        t_2.e(_function, "function");
        this.function = _function;
    }

    public final void a(Object p0) {
        this.function.j(p0);
    }

    public final boolean equals(Object p0) {
        boolean equal = false;
        // An object that lacks either interface is never equal.
        if ((p0 instanceof k0_2) && (p0 instanceof n_2)) {
            equal = t_2.a(b(), ((n_2) p0).b());
        }
        return equal;
    }

    @Override
    public final g_2 b() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return b().hashCode();
    }
}
