package com.blogspot.zenravia.ui.addresses.service;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Reads the shared lazy owner on every call and returns its view model store.
 */
public final class ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    final Lazy<ViewModelStoreOwner> lazyOwner;

    public ViewModelStoreProvider(Lazy<ViewModelStoreOwner> _lazyOwner) {
        super(0);
        this.lazyOwner = _lazyOwner;
    }

    @Override
    public final ViewModelStore invoke() {
        return lazyOwner.getValue().getViewModelStore();
    }
}
