package app.chart;

import ce.l_2;

import de.t_2;

import coroutines.g_2;

import p1.k0_2;

/**
 * Adapts a function to the observer interface and forwards each value unchanged.
 */
final class FunctionObserver implements k0_2, de.n_2 {

    private final l_2 function;

    FunctionObserver(l_2 function) {
        t_2.e(function, "function");
        this.function = function;
    }

    @Override
    public final void a(Object p0) {
        this.function.j(p0);
    }

    @Override
    public final g_2 b() {
        return this.function;
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers of the same function are
     * treated as equal.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof k0_2 && other instanceof de.n_2 ? t_2.a(this.b(), ((de.n_2)other).b()) : false;
    }

    @Override
    public final int hashCode() {
        return this.b().hashCode();
    }
}
