package com.blogspot.zenravia.ui.addresses.service;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lookup order: non-null extras from an explicit provider come first. Next is the owner's default
 * extras when the owner has a default factory, and last CreationExtras.Empty. ServiceFragment passes null, so it skips
 * the first step.
 */
public final class CreationExtrasProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    final Function0<CreationExtras> provider;
    final Lazy<ViewModelStoreOwner> lazyOwner;

    public CreationExtrasProvider(Function0<CreationExtras> _provider, Lazy<ViewModelStoreOwner> _lazyOwner) {
        super(0);
        this.provider = _provider;
        this.lazyOwner = _lazyOwner;
    }

    @Override
    public final CreationExtras invoke() {
        HasDefaultViewModelProviderFactory factoryOwner = null;
        Function0<CreationExtras> extrasProvider = this.provider;
        if (extrasProvider != null) {
            CreationExtras extras = extrasProvider.invoke();
            if (extras != null) {
                return extras;
            }
        }
        ViewModelStoreOwner owner = lazyOwner.getValue();
        if (owner instanceof HasDefaultViewModelProviderFactory) {
            factoryOwner = (HasDefaultViewModelProviderFactory) owner;
        }
        return factoryOwner != null ? factoryOwner.getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
    }
}
