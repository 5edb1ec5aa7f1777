/*
 * Picks the ViewModelProvider factory lazily: the owner's default factory when the owner offers
 * one, otherwise the given fragment's own default factory.
 */
package app.chart;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FactorySupplier extends Lambda implements Function0 {

    final Fragment fragment;

    final Lazy lazy;

    @Override
    public final ViewModelProvider.Factory invoke() {
        // Reading the lazy here resolves the parent owner, so this must run once the fragment is
        // attached.
        ViewModelStoreOwner owner = (ViewModelStoreOwner)this.lazy.getValue();
        ViewModelProvider.Factory factory;
        HasDefaultViewModelProviderFactory providerOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
        if (providerOwner != null) {
            factory = providerOwner.getDefaultViewModelProviderFactory();
            if (factory != null) {
                return factory;
            }
        }

        // Fallback when the owner has no default factory or returns null from it.
        return this.fragment.getDefaultViewModelProviderFactory();
    }

    public FactorySupplier(Fragment fragment, Lazy lazy) {
        super(0);
        this.fragment = fragment;
        this.lazy = lazy;
    }
}
