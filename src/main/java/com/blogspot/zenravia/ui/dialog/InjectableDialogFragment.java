/*
 * Base dialog fragment that sets up Hilt injection. On attach it builds a context wrapper tied to
 * the fragment's component. It then injects once, by casting the generated component to an
 * injector and passing itself as a BuyProDialog. A component manager, created lazily under a lock,
 * backs generatedComponent. getContext and the layout inflater hand out wrapped contexts, and
 * ViewModels come from Hilt's fragment factory layered over the default one.
 */
package com.blogspot.zenravia.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.dialog.BuyProDialogInjector;

/** Base dialog fragment that sets up Hilt injection for {@link BuyProDialog}. */
public abstract class InjectableDialogFragment extends DialogFragment
	implements GeneratedComponentManager {
    /**
     * Created on the first call to initComponentContext and reused afterward.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Holds the FragmentGetContextFix flag read in initComponentContext; getContext checks it
     * while the fragment is detached.
     */
    private boolean injected = false;
    private final Object componentLock = new Object();
    /**
     * Makes sure injection runs only once, even when onAttach is called more than once.
     */
    private boolean injectionDone = false;

    InjectableDialogFragment() {
    }

    private void initComponentContext() {
        if (this.componentContext == null) {
            // Runs only while no wrapper exists, so the first caller fixes both the wrapper and
            // the flag.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /** Wraps the inflater so inflated views see the component context. */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(savedInstanceState);
        return cloneInContext.cloneInContext(
                FragmentComponentManager.createContextWrapper(cloneInContext, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /** Lazily creates the component manager, guarded by double-checked locking. */
    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized(obj) {
                if (this.componentManager == null) {
                    // The second null check inside the lock stops a thread that was waiting on it
                    // from building a second manager.
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    /**
     * Subclasses may override this to supply another manager; it is called at most once per
     * instance, from getComponentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injectionDone) {
            injectionDone = true;
            // Needs the generated component, so injection can run only once the fragment is
            // attached to its host.
            Object entryPoint = generatedComponent();
            ((BuyProDialogInjector) entryPoint).injectBuyProDialog(UnsafeCasts.<BuyProDialog>unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails if the fragment is attached again to a different activity than the one its wrapper
        // was built for; a first attach passes because the wrapper is still null.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads set up the context and then inject; injectionDone makes sure a
        // second call does not inject again.
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // While detached, keep the framework's null result unless the flag read in
        // initComponentContext says otherwise.
        if (super.getContext() == null && !injected) {
            return null;
        }
        // Past the check, callers get the component wrapper instead of the raw host context.
        initComponentContext();
        return componentContext;
    }
}
