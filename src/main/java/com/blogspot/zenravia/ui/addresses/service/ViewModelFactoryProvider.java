/*
 * Supplies the view model factory to the lazy view model in ServiceFragment, reading the shared
 * lazy owner on each call. There the owner is the fragment itself, so the result is the fragment's
 * default factory, which BaseServiceFragment wraps with DefaultViewModelFactories.
 */
package com.blogspot.zenravia.ui.addresses.service;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Uses the owner's default factory when the owner has one and it is non-null; otherwise falls back
 * to the fragment's own default factory.
 */
public final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    final Fragment fragment;
    final Lazy<ViewModelStoreOwner> lazyOwner;

    public ViewModelFactoryProvider(Fragment fragment, Lazy<ViewModelStoreOwner> _lazyOwner) {
        super(0);
        this.fragment = fragment;
        this.lazyOwner = _lazyOwner;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        HasDefaultViewModelProviderFactory factoryOwner = null;
        ViewModelStoreOwner owner = lazyOwner.getValue();
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
        }
        ViewModelProvider.Factory factory = factoryOwner != null ? factoryOwner.getDefaultViewModelProviderFactory() : null;
        // When the owner is this same fragment, both branches yield the same factory.
        return factory != null ? factory : fragment.getDefaultViewModelProviderFactory();
    }
}
