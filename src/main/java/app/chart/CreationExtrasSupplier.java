package app.chart;

import de.u_2;

import coroutines.j_2;

import p1.h1_2;
import p1.p_2;

public final class CreationExtrasSupplier extends u_2 implements ce.a_2 {

    final ce.a_2 supplier;

    final j_2 lazy;

    @Override
    public final s1.a_2 c() {
        // Lookup order: explicitly supplied extras first, then the owner's default extras, then
        // the empty constant.
        ce.a_2 extrasProducer = this.supplier;
        s1.a_2 extras = extrasProducer != null ? (s1.a_2)extrasProducer.c() : null;
        if (extras != null) {
            return extras;
        } else {
            h1_2 owner = j1.s_2.a(this.lazy);
            p_2 providerOwner = owner instanceof p_2 ? (p_2)owner : null;
            if (providerOwner != null) {
                return providerOwner.i();
            }

            return s1.a_2.b_2.c;
        }
    }

    public CreationExtrasSupplier(ce.a_2 supplier, j_2 lazy) {
        super(0);
        this.supplier = supplier;
        this.lazy = lazy;
    }
}
