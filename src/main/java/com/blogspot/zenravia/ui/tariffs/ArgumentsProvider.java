/*
 * Supplies a fragment's argument Bundle on demand, for lazily parsed navigation arguments, and
 * fails fast when the fragment has none.
 */
package com.blogspot.zenravia.ui.tariffs;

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
    Bundle fragmentExtras = this.fragment.getArguments();
    // Missing arguments throw IllegalStateException naming the fragment instead of returning null.
    if (fragmentExtras == null) {
      StringBuilder stringBuilder = new StringBuilder().append("Fragment ");
      Fragment fragment = this.fragment;
      throw new IllegalStateException(stringBuilder.append(fragment).append(" has null arguments").toString());
    }
    return fragmentExtras;
  }
}
