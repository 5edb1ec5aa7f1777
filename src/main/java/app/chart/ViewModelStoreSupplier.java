/*
 * Lazily hands out the ViewModelStore of the shared owner, so the view model lives in the parent
 * fragment's store.
 */
package app.chart;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda implements Function0 {

    final Lazy lazy;

    @Override
    public final ViewModelStore invoke() {
        ViewModelStoreOwner owner = (ViewModelStoreOwner)this.lazy.getValue();
        return owner.getViewModelStore();
    }

    public ViewModelStoreSupplier(Lazy lazy) {
        super(0);
        this.lazy = lazy;
    }
}
