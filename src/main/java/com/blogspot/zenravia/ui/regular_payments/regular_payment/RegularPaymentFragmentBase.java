/*
 * Provides Hilt injection plumbing for RegularPaymentFragment on top of BaseBuyProFragment.
 * Attaching wraps the host context with a FragmentComponentManager-backed ContextWrapper and
 * injects through RegularPaymentFragmentComponent at most once. Afterwards getContext returns that
 * wrapper, and onGetLayoutInflater clones the inflater so inflated views also see the fragment's
 * component. The component manager is created lazily behind a lock, and the default ViewModel
 * factory is wrapped by Hilt's fragment factory.
 */
package com.blogspot.zenravia.ui.regular_payments.regular_payment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.menu.BaseBuyProFragment;

import androidx.lifecycle.ViewModelProvider;

import p4.RegularPaymentFragmentComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RegularPaymentFragmentBase extends BaseBuyProFragment implements GeneratedComponentManager<Object> {


    /**
     * Created once on first need and kept for the instance's lifetime; getContext returns it
     * instead of the raw host context.
     */
    private ContextWrapper contextWrapper;

    /**
     * Taken from the host context when the wrapper is first built; it controls what getContext
     * returns after the fragment loses its host.
     */
    private boolean disableContextWrapping = false;


    private void initContextWrapper() {
        // Only the first call builds anything, so the two onAttach overloads and getContext can
        // each call this freely.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Volatile so a thread that sees it non-null outside the lock also sees the fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Guards the one-time creation in getComponentManager.
     */
    private final Object lock = new Object();

    /** Returns the generated component for this class. */

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** Returns the component manager, creating it on first use. */
    public final FragmentComponentManager getComponentManager() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from creating two managers.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Wraps the default view model factory with Hilt's fragment factory.
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    /**
     * The flag is raised before injecting, so the second onAttach overload does not repeat the
     * injection.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((RegularPaymentFragmentComponent) this.generatedComponent()).injectRegularPaymentFragment(UnsafeCasts.<RegularPaymentFragment>unsafeCast(this));
        }
    }

    RegularPaymentFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is accepted only with the same activity that the existing wrapper points
        // to; a different host throws IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                    "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    // Returns null once detached, unless the context fix is disabled.
    @Override
    public Context getContext() {
        // When called before the first attach, super.getContext() is null and the flag is still
        // false, so null is returned and no wrapper is made.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
