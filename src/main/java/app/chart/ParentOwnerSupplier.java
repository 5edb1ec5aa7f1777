package app.chart;

import de.u_2;

import p1.h1_2;

/**
 * Asks the wrapped supplier again on every call and caches nothing.
 */
public final class ParentOwnerSupplier extends u_2 implements ce.a_2 {

    final ce.a_2 supplier;

    @Override
    public final h1_2 c() {
        return (h1_2)this.supplier.c();
    }

    public ParentOwnerSupplier(ce.a_2 supplier) {
        super(0);
        this.supplier = supplier;
    }
}
