/*
 * Gives App its dependencies. componentManager holds an AppComponent that is built on first use
 * from the application's context, and generatedComponent exposes it. onCreate casts that component
 * to AppSingletonComponent and injects App before the rest of startup runs.
 */
package di;

import android.app.Application;

import app.di.AppComponent;
import app.di.AppSingletonComponent;

import com.blogspot.zenravia.App;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of App (what Hilt would generate as Hilt_App): builds the app's component on first use
 * and injects App in onCreate.
 */
public abstract class InjectableApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * The lambda runs only when the component is first requested, by which time this application
     * object is fully constructed.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> AppComponent.builder().applicationContextModule(new ApplicationContextModule(this)).build());
    private boolean injected = false;

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Guarded so injection runs only once per instance.
        if (!injected) {
            injected = true;
            ((AppSingletonComponent) generatedComponent()).injectApp((App) this);
        }
        // Injection comes before super.onCreate, so a subclass's onCreate sees its fields filled
        // once its super call returns.
        super.onCreate();
    }
}
