/*
 * Hooks the fragment into Hilt dependency injection before ServiceFragment runs its own code. A
 * FragmentComponentManager supplies the component that injects the fragment, and it is made once
 * under a lock. A ContextWrapper around the host context, also made once, is what getContext and
 * the layout inflater hand out. Both onAttach overloads build the wrapper and inject. The default
 * view model factory is wrapped so Hilt view models can be built.
 */
package com.blogspot.zenravia.ui.addresses.service;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.menu.BaseBuyProFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import generated.ServiceFragmentInjector;

import androidx.lifecycle.ViewModelProvider;

public abstract class BaseServiceFragment
        extends BaseBuyProFragment
        implements GeneratedComponentManager<Object>
{
    /**
     * Built on first use by ensureContext and kept for the fragment's life; the activity check in
     * onAttach(Activity) compares against the activity this wrapper was first built around.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContext = false;
    /**
     * Volatile so the unlocked first read in componentManager sees a fully built manager created
     * by another thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    BaseServiceFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Returns null while the fragment has no host context, unless the getContext fix is disabled;
     * otherwise it returns the wrapper, not the raw host context.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only on the call that builds the wrapper, so later getContext calls use the
            // stored flag.
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        boolean sameActivity = true;
        if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
            sameActivity = false;
        }
        // Throws IllegalStateException when a wrapper already exists for a different activity than
        // the one now attaching.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapped context so views inflated for this fragment see the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        // The flag is set before injecting, so both onAttach overloads call this but injection happens
        // once.
        if (!this.injected) {
            this.injected = true;
            ((ServiceFragmentInjector) generatedComponent()).injectServiceFragment(
                    (ServiceFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
