package com.blogspot.zenravia.ui.addresses.service;

import androidx.fragment.app.Fragment;

import de.u_2;

import j1.s_2;

import coroutines.j_2;

import p1.e1_2;
import p1.h1_2;
import p1.p_2;

/**
 * Uses the owner's h() when the owner is a p_2 and h() is non-null; otherwise falls back to the
 * fragment's own h().
 */
public final class ViewModelFactoryProvider extends u_2 implements ce.a_2 {
    final Fragment fragment;
    final j_2 lazyOwner;

    public ViewModelFactoryProvider(Fragment fragment, j_2 _lazyOwner) {
        this.fragment = fragment;
        this.lazyOwner = _lazyOwner;
        super(0);
    }

    @Override // ce.a_2
    public final e1_2.c_2 c() {
        p_2 factoryOwner = null;
        h1_2 owner = s_2.a(lazyOwner);
        if (owner instanceof p_2) {
            factoryOwner = (p_2) owner;
        }
        e1_2.c_2 factory = factoryOwner != null ? factoryOwner.h() : null;
        return factory != null ? factory : fragment.h();
    }
}
