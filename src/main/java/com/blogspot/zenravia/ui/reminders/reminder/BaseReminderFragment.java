/*
 * On the first attach, after super.onAttach, the component is fetched and cast to Injector to
 * inject this fragment, and later attaches skip this step. View models come through Hilt's
 * fragment factory, which wraps the default one.
 */
package com.blogspot.zenravia.ui.reminders.reminder;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.menu.BaseBuyProFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of ReminderFragment: its fragment component builds the view model and injects the
 * fragment once on attach.
 */
public abstract class BaseReminderFragment extends BaseBuyProFragment implements GeneratedComponentManager<Object> {

    /** Implemented by the fragment component. */
    public interface Injector {
        /**
         * The cast in onAttach throws ClassCastException unless the component implements this.
         */
        void injectReminderFragment(ReminderFragment fragment);
    }

    private FragmentComponentManager componentManager;
    private boolean injected = false;

    BaseReminderFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Created on the first call and reused by every later one.
        if (componentManager == null) {
            componentManager = new FragmentComponentManager(this);
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before the cast and the injection call, so a failing injection is not retried on a
        // later attach.
        if (!injected) {
            injected = true;
            ((Injector) generatedComponent()).injectReminderFragment((ReminderFragment) this);
        }
    }
}
