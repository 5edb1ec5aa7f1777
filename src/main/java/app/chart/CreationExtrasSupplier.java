/*
 * Supplies CreationExtras for the view model lazily: it prefers an explicit producer, then the
 * owner's default extras, and otherwise returns the empty extras. The owner comes from the same
 * lazy value shared with the store and factory suppliers.
 */
package app.chart;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasSupplier extends Lambda implements Function0 {

    final Function0 supplier;

    final Lazy lazy;

    @Override
    public final CreationExtras invoke() {
        Function0 extrasProducer = this.supplier;
        // A null producer, as ChartTabFragment passes, skips straight to the owner fallback.
        CreationExtras extras = extrasProducer != null ? (CreationExtras)extrasProducer.invoke() : null;
        if (extras != null) {
            return extras;
        } else {
            ViewModelStoreOwner owner = (ViewModelStoreOwner)this.lazy.getValue();
            // Owners without a default factory, such as a bare ViewModelStoreOwner, fall through
            // to CreationExtras.Empty.
            HasDefaultViewModelProviderFactory providerOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory)owner : null;
            if (providerOwner != null) {
                return providerOwner.getDefaultViewModelCreationExtras();
            }

            return CreationExtras.Empty.INSTANCE;
        }
    }

    public CreationExtrasSupplier(Function0 supplier, Lazy lazy) {
        super(0);
        this.supplier = supplier;
        this.lazy = lazy;
    }
}
