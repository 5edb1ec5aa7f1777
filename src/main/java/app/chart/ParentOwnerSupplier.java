package app.chart;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazily produces a ViewModelStoreOwner by invoking the wrapped supplier on every call and casting
 * its result.
 */
public final class ParentOwnerSupplier extends Lambda implements Function0 {

    final Function0 supplier;

    @Override
    public final ViewModelStoreOwner invoke() {
        return (ViewModelStoreOwner)this.supplier.invoke();
    }

    public ParentOwnerSupplier(Function0 supplier) {
        super(0);
        this.supplier = supplier;
    }
}
