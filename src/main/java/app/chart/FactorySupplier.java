package app.chart;

import androidx.fragment.app.Fragment;

import de.u_2;

import coroutines.j_2;

import p1.e1_2;
import p1.h1_2;
import p1.p_2;

public final class FactorySupplier extends u_2 implements ce.a_2 {

    final Fragment fragment;

    final j_2 lazy;

    @Override
    public final e1_2.c_2 c() {
        h1_2 owner = j1.s_2.a(this.lazy);
        e1_2.c_2 factory;
        p_2 providerOwner = owner instanceof p_2 ? (p_2)owner : null;
        if (providerOwner != null) {
            factory = providerOwner.h();
            if (factory != null) {
                return factory;
            }
        }

        return this.fragment.h();
    }

    public FactorySupplier(Fragment fragment, j_2 lazy) {
        super(0);
        this.fragment = fragment;
        this.lazy = lazy;
    }
}
