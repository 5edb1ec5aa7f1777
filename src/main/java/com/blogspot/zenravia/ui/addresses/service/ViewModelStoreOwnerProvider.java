package com.blogspot.zenravia.ui.addresses.service;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Casts whatever the wrapped provider returns to ViewModelStoreOwner; any other type fails with
 * ClassCastException.
 */
public final class ViewModelStoreOwnerProvider extends Lambda<ViewModelStoreOwner> implements Function0<ViewModelStoreOwner> {
    final Function0<?> provider;

    public ViewModelStoreOwnerProvider(Function0<?> _provider) {
        super(0);
        this.provider = _provider;
    }

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner) this.provider.invoke();
    }
}
