/*
 * Gives TariffFragment its dependencies through Hilt. componentManager lazily creates one
 * FragmentComponentManager, and generatedComponent exposes its component. onAttach casts that
 * component to TariffFragment_GeneratedInjector and injects the fragment.
 * getDefaultViewModelProviderFactory wraps the default factory with Hilt's.
 */
package com.blogspot.zenravia.ui.tariffs.tariff;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.menu.BaseBuyProFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of TariffFragment that wires in Hilt: the component comes from the host activity, view
 * models from Hilt's factory, and the fragment is injected on its first attach.
 */
public abstract class Hilt_TariffFragment extends BaseBuyProFragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_TariffFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built manager,
    // and the second check under the lock keeps two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    // super.onAttach runs first, so the fragment is attached to its host before generatedComponent
    // is first asked for.
    super.onAttach(context);
    // The flag limits injection to the first attach, so a re-attach after a detach does not
    // replace the injected fields.
    if (!injected) {
      injected = true;
      ((TariffFragment_GeneratedInjector) generatedComponent()).injectTariffFragment(UnsafeCasts.<TariffFragment>unsafeCast(this));
    }
  }
}
