/*
 * Thin facade over one BillingManager, which the constructor checks for null and keeps for the
 * object's life. Every method forwards to that data source: launching a purchase, handing it out
 * as a lifecycle observer, and exposing its flows and product details. Behavior, threading and the
 * data behind each flow belong to the data source.
 */
package app.billing;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import java.util.List;

public final class BillingManager2 {
    public static final Companion companion;
    private final BillingManager billingDataSource;

    public BillingManager2(BillingManager billingDataSource) {
        Intrinsics.checkNotNullParameter(billingDataSource, "billingDataSource");
        this.billingDataSource = billingDataSource;
    }

    /**
     * Each argument is null-checked first, so a null throws here and the data source is never
     * called.
     */
    public final void launchBillingFlow(Activity activity, String sku, String location) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(location, "location");
        billingDataSource.launchPurchaseFlow(activity, sku, location);
    }

    /**
     * Returns the data source itself, seen as a lifecycle observer.
     */
    public final DefaultLifecycleObserver getLifecycleObserver() {
        return this.billingDataSource;
    }

    public final Flow getPurchaseFlow() {
        // Returns the data source's connection-attempts flow, not a flow built from purchases.
        return this.billingDataSource.getConnectionAttempts();
    }

    public final StateFlow getProductFlow() {
        return this.billingDataSource.getProFlowState();
    }

    public final List getSkuDetailsList() {
        // Copies the map's values into a new list, so later changes to the map do not show in the
        // returned list; element order follows the map's value iteration.
        return CollectionsKt.toList(this.billingDataSource.getSkuDetailsMap().values());
    }

    static {
        Companion companionVar = new Companion(null);
        companion = companionVar;
    }

    /**
     * Has no state or methods; the static block creates the single instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
