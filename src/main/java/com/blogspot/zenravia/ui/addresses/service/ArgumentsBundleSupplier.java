package com.blogspot.zenravia.ui.addresses.service;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the bundle from fragment.getArguments() and throws IllegalStateException when it is null, so
 * callers never get a null bundle.
 */
public final class ArgumentsBundleSupplier implements Function0<Bundle> {
    final Fragment fragment;

    public ArgumentsBundleSupplier(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments == null) {
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
        return arguments;
    }
}
