/*
 * Produces the CreationExtras for the fragment's ViewModel. It prefers a non-null result from the
 * optional producer, then the default extras of the lazily resolved owner, and falls back to the
 * empty extras when neither is available.
 */
package app.chart;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class ChartTab3CreationExtras extends Lambda implements Function0 {
  final Function0 extrasProducer;
  final Lazy owner;

    public ChartTab3CreationExtras(Function0 extrasProducer, Lazy owner) {
    super(0);
    this.extrasProducer = extrasProducer;
    this.owner = owner;
  }

    @Override
    public final CreationExtras invoke() {
    Function0 producer = this.extrasProducer;
    CreationExtras extras;
    // ChartTab3Fragment passes null here, so the owner decides. A producer that returns null is
    // treated the same way.
    if (producer != null) {
      extras = (CreationExtras)producer.invoke();
      if (extras != null) {
        return extras;
      }
    }

    // The first read of the shared Lazy resolves the parent owner, and later reads reuse that
    // owner.
    ViewModelStoreOwner storeOwner = (ViewModelStoreOwner)this.owner.getValue();
    HasDefaultViewModelProviderFactory factoryOwner;
    if (storeOwner instanceof HasDefaultViewModelProviderFactory) {
      factoryOwner = (HasDefaultViewModelProviderFactory)storeOwner;
    }
    else {
      factoryOwner = null;
    }

    if (factoryOwner != null) {
      return factoryOwner.getDefaultViewModelCreationExtras();
    }

    return CreationExtras.Empty.INSTANCE;
  }
}
