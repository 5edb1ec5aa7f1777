/*
 * Chooses the ViewModelProvider.Factory for the fragment's ViewModel: the default factory of the
 * lazily resolved owner when it has one, otherwise the default factory of the fragment stored at
 * construction.
 */
package app.chart;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ChartTab3FactoryProvider extends Lambda implements Function0 {
  final Fragment fragment;
  final Lazy owner;

    public ChartTab3FactoryProvider(Fragment fragment, Lazy owner) {
    super(0);
    this.fragment = fragment;
    this.owner = owner;
  }

    @Override
    public final ViewModelProvider.Factory invoke() {
    // Reads the Lazy that the store and extras providers also use, so all three work from the same
    // owner.
    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner)this.owner.getValue();
    HasDefaultViewModelProviderFactory factoryOwner;
    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
      factoryOwner = (HasDefaultViewModelProviderFactory)storeOwner;
    }
    else {
      factoryOwner = null;
    }

    ViewModelProvider.Factory factory;
    if (factoryOwner != null) {
      factory = factoryOwner.getDefaultViewModelProviderFactory();
      // When the owner offers no default factory, or the factory is null, the fragment's own
      // factory is used instead.
      if (factory != null) {
        return factory;
      }
    }

    return this.fragment.getDefaultViewModelProviderFactory();
  }
}
