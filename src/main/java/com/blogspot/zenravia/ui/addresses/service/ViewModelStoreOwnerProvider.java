package com.blogspot.zenravia.ui.addresses.service;

import de.u_2;

import p1.h1_2;

/**
 * Casts whatever the wrapped provider returns to h1_2; any other type fails with
 * ClassCastException.
 */
public final class ViewModelStoreOwnerProvider extends u_2 implements ce.a_2 {
    final ce.a_2 provider;

    public ViewModelStoreOwnerProvider(ce.a_2 _provider) {
        this.provider = _provider;
        super(0);
    }

    @Override // ce.a_2
    public final h1_2 c() {
        return (h1_2) this.provider.c();
    }
}
