package com.blogspot.zenravia.ui.addresses.service;

import de.u_2;

import j1.s_2;

import coroutines.j_2;

import p1.g1_2;

/**
 * Reads the shared lazy owner on every call and returns its m() result.
 */
public final class ViewModelStoreProvider extends u_2 implements ce.a_2 {
    final j_2 lazyOwner;

    public ViewModelStoreProvider(j_2 _lazyOwner) {
        this.lazyOwner = _lazyOwner;
        super(0);
    }

    @Override // ce.a_2
    public final g1_2 c() {
        return s_2.a(lazyOwner).m();
    }
}
