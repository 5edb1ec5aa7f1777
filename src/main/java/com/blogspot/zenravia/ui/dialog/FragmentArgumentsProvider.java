/*
 * Supplies a fragment's argument bundle on demand, as the Function0 that NavArgsLazy takes, and
 * throws IllegalStateException when the fragment has no arguments.
 */
package com.blogspot.zenravia.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentArgumentsProvider implements Function0<Bundle> {
    final Fragment fragment;

    public FragmentArgumentsProvider(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
        return args;
    }
}
