/*
 * Hands back the ViewModelStore of the lazily resolved owner, which places the ViewModel in the
 * parent fragment's store. A ChartTab2Fragment under the same parent therefore receives the same
 * ChartsViewModel.
 */
package app.chart;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ChartTab3StoreProvider extends Lambda implements Function0 {
  final Lazy owner;

    public ChartTab3StoreProvider(Lazy owner) {
    super(0);
    this.owner = owner;
  }

    @Override
    public final ViewModelStore invoke() {
    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner)this.owner.getValue();
    ViewModelStore store = storeOwner.getViewModelStore();
    return store;
  }
}
