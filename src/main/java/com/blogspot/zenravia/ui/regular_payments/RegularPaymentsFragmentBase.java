/*
 * Provides Hilt dependency-injection support for RegularPaymentsFragment on top of
 * BaseToolbarFragment. On either onAttach overload it wraps the host context in a component-backed
 * ContextWrapper and then injects the fragment once. getContext and onGetLayoutInflater hand out
 * wrapped contexts, so views and lookups resolve through this fragment's component. The
 * FragmentComponentManager is created lazily under double-checked locking, and ViewModel creation
 * goes through Hilt's fragment factory.
 */
package com.blogspot.zenravia.ui.regular_payments;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.menu.BaseToolbarFragment;

import app.pelretor.navigation.RegularPaymentsFragmentVisitor;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Implements GeneratedComponentManager so that inject can cast generatedComponent() to the
 * interface that declares injectRegularPaymentsFragment.
 */
public abstract class RegularPaymentsFragmentBase extends BaseToolbarFragment implements GeneratedComponentManager<Object> {

    /**
     * Built on the first attach or getContext call and never cleared, so later calls reuse the
     * first wrapper.
     */
    private ContextWrapper contextWrapper;

    /**
     * Read from the host context when the wrapper is built; getContext uses it to decide whether
     * to keep returning the wrapper after super.getContext() becomes null.
     */
    private boolean disableContextWrapping = false;

    private void initContextWrapper() {
        // The null check makes repeated calls harmless; both onAttach overloads and getContext
        // call this method.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so that inflated views get a context tied to this fragment's
        // component instead of the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Created lazily by getComponentManager().
    private volatile FragmentComponentManager componentManager;

    // Lock used to guard the component manager instantiation.
    private final Object lock = new Object();

    /** Returns the generated component for this class. */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /** Returns the component manager, creating it on first use. */
    public final FragmentComponentManager getComponentManager() {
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

    /**
     * Set before the injection call, so running both onAttach overloads for one attach injects
     * only once.
     */
    private boolean injected = false;

    protected void inject() {
        if (!injected) {
            injected = true;
            ((RegularPaymentsFragmentVisitor) this.generatedComponent()).injectRegularPaymentsFragment(UnsafeCasts.<RegularPaymentsFragment>unsafeCast(this));
        }
    }

    RegularPaymentsFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when an earlier attach built the wrapper around a different activity, because the
        // wrapper and injected state belong to that old host.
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
        // Before any attach, super.getContext() is null and disableContextWrapping is still false,
        // so this returns null without building the wrapper.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
