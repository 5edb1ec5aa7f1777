/*
 * Application subclass that gives WorkManager a configuration built on the worker factory held in
 * its public field, and installs a process-wide uncaught-exception handler at startup; the field
 * must be set before WorkManager asks for its configuration.
 */
package com.blogspot.zenravia;

import androidx.work.Configuration;

import kotlin.jvm.internal.Intrinsics;

import di.InjectableApplication;

import unnamed.CustomizedExceptionHandler;

import workers.AppWorkerFactory;

public final class App extends InjectableApplication implements Configuration.Provider {

    public AppWorkerFactory workerFactory;

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder()
                .setWorkerFactory(getWorkerFactory())
                .build();
    }

    public final AppWorkerFactory getWorkerFactory() {
        AppWorkerFactory appWorkerFactory = this.workerFactory;
        if (appWorkerFactory != null) {
            return appWorkerFactory;
        }
        // Throws Kotlin's uninitialized-property exception, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("workerFactory");
        return null;
    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so that failures during the superclass's own startup also
        // reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomizedExceptionHandler("StackTraces"));
        super.onCreate();
    }
}
