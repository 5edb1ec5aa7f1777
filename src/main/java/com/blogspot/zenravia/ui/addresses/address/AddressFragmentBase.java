/*
 * Connects the address screen's fragment to Hilt. onAttach wraps the host context once, checks
 * that the fragment is not attached again to another activity, and injects it a single time
 * through the lazily built fragment component. getContext and the layout inflater then hand out
 * the wrapped context, and view models get Hilt's factory.
 */
package com.blogspot.zenravia.ui.addresses.address;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import address.AddressFragmentComponent;

import app.menu.BaseBuyProFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of AddressFragment (Hilt_AddressFragment): wraps the context, gives the Hilt view model
 * factory and injects the fragment once it is attached.
 */
public abstract class AddressFragmentBase extends BaseBuyProFragment implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * Set in initContext from the flag entry point; when true, getContext keeps returning the
     * wrapper after detach instead of null.
     */
    private boolean disableGetContext = false;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards onAttach so members are injected on the first attach only.
     */
    private boolean injected = false;

    AddressFragmentBase(int layout) {
        super(layout);
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    private void initContext() {
        if (contextWrapper == null) {
            // The wrapper is made only once, from the first attached context, and later attaches
            // reuse it.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Compares the activity behind the saved wrapper with the current one, so a retained
        // fragment attached to a new activity fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == getActivity(),
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            ((AddressFragmentComponent) generatedComponent()).injectAddressFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here get a context wrapped for this fragment, so Hilt views built from
        // them can reach its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Double-checked locking on the volatile field creates a single
            // FragmentComponentManager even under concurrent calls.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
