package utilities;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.menu.BaseBuyProFragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/** Base class of the generated Hilt fragment that injects {@link UtilitiesFragment}. */
public abstract class HiltFragment extends BaseBuyProFragment implements GeneratedComponentManager<Object> {
  private ContextWrapper baseContext;
  private boolean allowNullContext = false;

  /**
   * Wraps the host context only once, and later calls keep the first wrapper. It also records once
   * whether a null context is tolerated.
   */
  private void ensureContext() {
    if (baseContext == null) {
      baseContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      allowNullContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  HiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The returned inflater is a clone that uses this fragment's wrapped context.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Returns the wrapped context, or null when there is no base context and null contexts are not
   * allowed.
   */
  @Override
  public Context getContext() {
    // allowNullContext is set only inside ensureContext, so before the first wrap this returns
    // null whenever the host has no context.
    if (super.getContext() == null && !allowNullContext) {
      return null;
    }
    ensureContext();
    return baseContext;
  }

  /**
   * The generated component for this object.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Returns the default view model factory, wrapping the one of the superclass.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager for this fragment, creating one if necessary.
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking. Because componentManager is volatile, the unlocked read sees a fully
    // built manager, and only one thread creates it.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    // Both attach callbacks call this, so the flag limits injection to a single run.
    if (!injected) {
      injected = true;
      FragmentInjector fragmentInjector = ((FragmentInjector) generatedComponent());
      UtilitiesFragment fragment = UnsafeCasts.unsafeCast(this);
      fragmentInjector.inject(fragment);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper from the first attach is kept, so a later attach with a different activity fails
    // this check.
    Preconditions.checkState(
        baseContext == null
            || FragmentComponentManager.findActivity(baseContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // The context is wrapped before injection on both attach paths.
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  private boolean injected = false;
}
