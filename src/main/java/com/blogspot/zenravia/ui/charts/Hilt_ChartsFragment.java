/*
 * On attach, the host context is wrapped once and kept, the fields are injected at most once
 * through the component, and both getContext and the layout inflater hand out wrapped contexts
 * instead of the bare host. generatedComponent and inject share one lazily built component
 * manager. Injected fields exist only after onAttach has run.
 */
package com.blogspot.zenravia.ui.charts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.charts.ChartsFragmentIntf_GeneratedInjector;
import app.menu.BaseToolbarFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ChartsFragment that wires in Hilt, as Hilt would generate it: a wrapped host context
 * supplies the component, view models come from Hilt's factory, and the fragment is injected on
 * first attach.
 */
public abstract class Hilt_ChartsFragment extends BaseToolbarFragment implements GeneratedComponentManagerHolder {
  /**
   * Built on the first call to componentManager(). It is volatile so that the unlocked first read
   * there sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private ContextWrapper contextWrapper;

  /**
   * Set before the injector is called, so repeated attaches inject only once, and an injection
   * that throws is not retried.
   */
  private boolean componentContextInjected = false;

  /**
   * Taken from the context of the first attach. When true, getContext keeps returning the wrapper
   * after the fragment detaches.
   */
  private boolean disableGetContext = false;

  private final Object componentManagerLock = new Object();

  Hilt_ChartsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Only the first call does any work. It reads super.getContext(), so it has to run after
   * super.onAttach has set the host.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated by this fragment get a context wrapped around the fragment, not the bare
    // host.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: only the first caller that gets the lock builds the manager, and
    // every later call reuses it.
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

  protected void inject() {
    if (!componentContextInjected) {
      componentContextInjected = true;
      ((ChartsFragmentIntf_GeneratedInjector) generatedComponent()).injectChartsFragment(UnsafeCasts.<ChartsFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes on a first attach, when there is no wrapper yet, and on a re-attach to the same
    // activity. A different activity fails, because the wrapper from the first attach is kept.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public Context getContext() {
    // A detached fragment returns null unless the fix flag is set. With the flag set, it returns
    // the wrapper built at an earlier attach.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }
}
