/*
 * Supplies a fragment's arguments Bundle on demand as a no-argument function, and throws
 * IllegalStateException instead of returning null when the fragment has no arguments.
 */
package com.blogspot.zenravia.ui.utility;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class ArgumentsProvider implements Function0 {
	final Fragment fragment;

	public ArgumentsProvider(Fragment fragment) {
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
