/*
 * Provides Hilt injection support for RemindersFragment on top of BaseBuyProFragment. The first
 * onAttach builds a ContextWrapper around the host context through FragmentComponentManager, then
 * injects once through RemindersFragmentComponent. Afterwards getContext and the cloned layout
 * inflater expose that wrapper, so views and lookups resolve through this fragment's component.
 * The component manager is built lazily with double-checked locking, and ViewModels come from
 * Hilt's fragment factory, which wraps the default one.
 */
package com.blogspot.zenravia.ui.reminders;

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

import q4.RemindersFragmentComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class RemindersFragmentBase extends BaseBuyProFragment implements GeneratedComponentManager<Object> {

    /**
     * Built once, on the first attach or getContext call, and kept afterwards; later calls hand
     * out this same instance.
     */
    private ContextWrapper contextWrapper;

    /**
     * Captured alongside the wrapper; when true, getContext keeps returning the wrapper after
     * super.getContext() is null.
     */
    private boolean disableContextWrapping = false;

    private void initContextWrapper() {
        // Idempotent: only the first call does any work, since the onAttach overloads and
        // getContext each call it.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Gives inflated views a context that carries this fragment's component rather than the
        // bare host context.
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

    private boolean injected = false;

    protected void inject() {
        // The flag is set first, so injection runs at most once even when both onAttach overloads
        // fire.
        if (!injected) {
            injected = true;
            ((RemindersFragmentComponent) this.generatedComponent()).injectRemindersFragment(UnsafeCasts.<RemindersFragment>unsafeCast(this));
        }
    }

    RemindersFragmentBase(int layoutId) {
        super(layoutId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeat attach must use the same activity the existing wrapper was built for; otherwise
        // IllegalStateException is thrown.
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
        // Before any attach the flag is still false and super.getContext() is null, so this
        // returns null and no wrapper is created.
        if (super.getContext() == null && !disableContextWrapping) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }
}
