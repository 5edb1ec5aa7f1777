/*
 * Connects the addresses fragment to its Hilt component. componentManager lazily creates one
 * FragmentComponentManager, whose component both serves generatedComponent and performs injection.
 * On attach, initContext builds a wrapped context once and inject then casts the component to
 * AddressesFragmentComponent and injects this fragment once. onGetLayoutInflater and getContext
 * hand out that wrapped context instead of the plain one.
 */
package com.blogspot.zenravia.ui.addresses;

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

import addresses.AddressesFragmentComponent;

import androidx.lifecycle.ViewModelProvider;

public abstract class AddressesFragmentBase extends BaseBuyProFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on the first initContext and kept after that; later calls reuse the same wrapper.
     */
    private ContextWrapper baseContext;
    /**
     * Set from FragmentGetContextFix on first initContext; when true, getContext keeps returning
     * the wrapper even after the fragment has lost its host context.
     */
    private boolean disableGetContext = false;

    /**
     * Volatile together with the double check in componentManager, so only one manager is created
     * and other threads see it fully built.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Protected so a subclass can supply a different manager; componentManager calls it at most
     * once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Package-private, and the layout resource id is passed straight through to
     * BaseBuyProFragment.
     */
    AddressesFragmentBase(int layout) {
        super(layout);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels requested by this fragment go through Hilt's
        // fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here use a cloned inflater whose context comes from createContextWrapper.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    /** Returns the wrapped context, or null while the fragment is not attached. */
    @Override
    public Context getContext() {
        // Returns null only when there is no host context and the fix is not disabled; otherwise
        // it makes sure the wrapper exists and returns it.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return baseContext;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = baseContext;
        // Passes on the first attach, when no wrapper exists yet; a later attach must come from
        // the same activity or the check fails with the given message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads run initContext and inject, and each is guarded, so repeated
        // attach calls build the wrapper and inject at most once.
        initContext();
        inject();
    }

    private void initContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    private boolean injected = false;
    protected void inject() {
        if (!injected) {
            // The flag is set before the injection call, so it stays set even if that call throws.
            injected = true;
            ((AddressesFragmentComponent) generatedComponent()).injectAddressesFragment(UnsafeCasts.unsafeCast(this));
        }
    }
}
