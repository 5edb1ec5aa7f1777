/*
 * The fragment component manager is made on the first request and shared by generatedComponent and
 * onAttach. After super.onAttach, onAttach injects the fields once, choosing the injector method
 * by the runtime class.
 */
package com.blogspot.zenravia.ui.main;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.menu.BaseBuyProFragment;

import com.blogspot.zenravia.ui.main.first_run.FirstRunFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of MainFragment and FirstRunFragment (what Hilt would generate as their Hilt_ bases):
 * the fragment component comes from the activity's, the fields are injected on attach, and view
 * models come from the app's view-model factories.
 */
public abstract class BaseFragment extends BaseBuyProFragment implements GeneratedComponentManagerHolder {
    private FragmentComponentManager componentManager;
    private boolean injected = false;

    public BaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = new FragmentComponentManager(this);
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before injecting, so later attaches skip injection even if this one throws.
        if (!injected) {
            injected = true;
            MainFragmentInjector injector = (MainFragmentInjector) generatedComponent();
            // A FirstRunFragment gets its own injector method. Every other subclass is cast to
            // MainFragment, and any other type throws ClassCastException there.
            if (this instanceof FirstRunFragment) {
                injector.injectFirstRunFragment((FirstRunFragment) this);
            } else {
                injector.injectMainFragment((MainFragment) this);
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
