package com.blogspot.zenravia.ui.addresses.service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Supplies the bundle from fragment.u() and throws IllegalStateException when it is null, so
 * callers never get a null bundle.
 */
public final class ArgumentsBundleSupplier implements ce.a_2 {
    final Fragment fragment;

    public ArgumentsBundleSupplier(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override // ce.a_2
    public final Bundle c() {
        Bundle arguments = this.fragment.u();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
        return arguments;
    }
}
