package com.blogspot.zenravia.ui.addresses.service;

import androidx.fragment.app.Fragment;

import de.u_2;

/**
 * Returns the fragment itself; ServiceFragment uses it as the source of its view model owner.
 */
public final class FragmentOwnerProvider extends u_2 implements ce.a_2 {
    final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment) {
        this.fragment = fragment;
        super(0);
    }

    @Override // ce.a_2
    public final Fragment c() {
        return this.fragment;
    }
}
