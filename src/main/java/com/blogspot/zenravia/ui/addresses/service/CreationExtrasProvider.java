package com.blogspot.zenravia.ui.addresses.service;

import de.u_2;

import j1.s_2;

import coroutines.j_2;

import p1.h1_2;
import p1.p_2;

/**
 * Lookup order: non-null extras from an explicit provider come first. Next is the owner's i() when
 * the owner is a p_2, and last the default s1.a_2.b_2.c. ServiceFragment passes null, so it skips
 * the first step.
 */
public final class CreationExtrasProvider extends u_2 implements ce.a_2 {
    final ce.a_2 provider;
    final j_2 lazyOwner;

    public CreationExtrasProvider(ce.a_2 _provider, j_2 _lazyOwner) {
        this.provider = _provider;
        this.lazyOwner = _lazyOwner;
        super(0);
    }

    @Override // ce.a_2
    public final s1.a_2 c() {
        p_2 factoryOwner = null;
        ce.a_2 extrasProvider = this.provider;
        if (extrasProvider != null) {
            s1.a_2 extras = (s1.a_2) extrasProvider.c();
            if (extras != null) {
                return extras;
            }
        }
        h1_2 owner = s_2.a(lazyOwner);
        if (owner instanceof p_2) {
            factoryOwner = (p_2) owner;
        }
        return factoryOwner != null ? factoryOwner.i() : s1.a_2.b_2.c;
    }
}
