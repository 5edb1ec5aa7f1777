package com.blogspot.zenravia.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.AppActivityComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of MainActivity (what Hilt would generate as Hilt_MainActivity): its component comes
 * from the application's, it injects the activity's fields as soon as a context is there, and its
 * view models come from the app's view-model factories.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private final ActivityComponentManager componentManager = new ActivityComponentManager(this);
    private boolean injected = false;

    public BaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AppActivityComponent) generatedComponent()).injectMainActivity((MainActivity) this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager.initSavedStateHandleHolders();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        componentManager.clearSavedStateHandleHolders();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
