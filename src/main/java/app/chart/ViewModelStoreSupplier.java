package app.chart;

import de.u_2;

import coroutines.j_2;

import p1.g1_2;
import p1.h1_2;

/**
 * Resolves the owner only when called and returns that owner's store.
 */
public final class ViewModelStoreSupplier extends u_2 implements ce.a_2 {

    final j_2 lazy;

    @Override
    public final g1_2 c() {
        h1_2 owner = j1.s_2.a(this.lazy);
        return owner.m();
    }

    public ViewModelStoreSupplier(j_2 lazy) {
        super(0);
        this.lazy = lazy;
    }
}
