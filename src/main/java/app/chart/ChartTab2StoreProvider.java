/*
 * Returns the ViewModelStore of the lazily resolved owner, so the ViewModel lives in the parent
 * fragment's store. ChartTab2Fragment and ChartTab3Fragment under one parent therefore get the
 * same ChartsViewModel.
 */
package app.chart;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public final class ChartTab2StoreProvider extends Lambda implements Function0 {
  final Lazy owner;

  public ChartTab2StoreProvider(Lazy owner) {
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
