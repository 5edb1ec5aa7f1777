/*
 * A Function0 that runs the provider and casts its result to ViewModelStoreOwner. The fragment
 * wraps it in a Lazy, which calls it on first read and then reuses the owner.
 */
package app.chart;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.ViewModelStoreOwner;

public final class ChartTab3ParentOwner extends Lambda implements Function0 {
  final Function0 ownerProvider;

    public ChartTab3ParentOwner(Function0 provider) {
    super(0);
    this.ownerProvider = provider;
  }

    @Override
    public final ViewModelStoreOwner invoke() {
    return (ViewModelStoreOwner)this.ownerProvider.invoke();
  }
}
