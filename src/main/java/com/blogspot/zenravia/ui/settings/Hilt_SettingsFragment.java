/*
 * Base for the settings fragment that connects it to Hilt dependency injection. On attach it wraps
 * the host context, lazily builds a fragment component manager under a lock, and injects the
 * fragment through the generated injector. getContext and onGetLayoutInflater hand out the wrapped
 * context so that lookups and inflated views can reach the component. The default ViewModel
 * factory is routed through Hilt. Both onAttach overloads wrap the context before calling inject,
 * and inject needs that order.
 */
package com.blogspot.zenravia.ui.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.menu.BaseBuyProFragment;
import app.settings.SettingsFragmentIntf_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingsFragment extends BaseBuyProFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation in componentManager hands other threads a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Wraps the host context so that it can produce the Hilt component. This field should only be
   * set in {@code #initializeComponentContext}.
   *
   * @see #initializeComponentContext()
   */
  private ContextWrapper contextWrapper;

  /**
   * Set before the injector runs, so a second onAttach call, or both overloads running for one
   * attach, never injects again.
   */
  private boolean componentContextInjected = false;

  // This is set in initializeComponentContext.
  private boolean disableGetContext = false;

  // Guards the lazy creation of componentManager.
  private final Object componentManagerLock = new Object();

  Hilt_SettingsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Builds the wrapper only on the first call; later calls keep the first wrapper and the
   * getContext flag read with it.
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking: the unlocked null test skips the lock once the manager exists, and the
   * second test under the lock stops two threads from each creating one.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!componentContextInjected) {
      componentContextInjected = true;
      ((SettingsFragmentIntf_GeneratedInjector) generatedComponent()).injectSettingsFragment(UnsafeCasts.<SettingsFragment>unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A fragment reattached to a different activity would still hold a wrapper around the old one,
    // so the check fails then; a first attach, or the same activity again, passes.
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
    // With the fix active, a detached fragment reports null like a plain fragment; with it
    // disabled, the wrapper built earlier is returned even after detach.
    if (super.getContext() == null && !disableGetContext) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }
}
