/*
 * Connects one activity to Google Play Billing, works out whether the user owns a pro product, and
 * reports that through the onPro callback. The lifecycle sets the order of calls. ON_CREATE builds
 * the client, ON_RESUME connects (or reuses a ready connection) and queries owned in-app and
 * subscription purchases, and ON_DESTROY ends the connection. Both owned purchases and new ones
 * from the billing flow go through handlePurchase, which sets the pro state and acknowledges
 * purchases on a background coroutine. Product details are loaded into a shared list that
 * launchPurchaseFlow searches by sku, so a purchase request made before that load finishes does
 * nothing.
 */
package com.blogspot.zenravia.helper

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.querySkuDetails
import com.blogspot.zenravia.R
import com.blogspot.zenravia.analytics.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * onPro receives the pro state and showMessage receives a string resource id. The init block
 * registers this object with the lifecycle, and the annotated methods then run on its events.
 */
class BillingHelper(
    private val activity: Activity,
    lifecycle: Lifecycle,
    private var onPro: (Boolean) -> Unit,
    private var showMessage: (Int) -> Unit
) : LifecycleObserver, PurchasesUpdatedListener {

    /**
     * Assigned only in start(), so any call that reaches it before ON_CREATE throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    private var isPro = false
    /**
     * Holds the location given to the latest launchPurchaseFlow call, and is sent with the
     * purchase analytics event.
     */
    private var location: String = ""
    /**
     * Filled from a coroutine after the purchase query. getSkuDetailsList hands out this same
     * mutable list, not a copy.
     */
    private val skuDetailsList: MutableList<SkuDetails> = mutableListOf()

    private fun queryPurchases() {
        val purchases: MutableList<Purchase> = mutableListOf()

        // The two purchase types are queried separately. If one fails, it only logs an error, and
        // purchases of the other type are still handled.
        billingClient.queryPurchases(BillingClient.SkuType.INAPP).let { result ->
            result.purchasesList.let { purchasesList ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK && purchasesList != null) {
                    Timber.d("$$$ INAPP purchasesList size: ${purchasesList.size}")
                    purchases.addAll(purchasesList)
                } else {
                    Analytics.logError("query_purchases_inapp_error", result.responseCode)
                }
            }
        }
        billingClient.queryPurchases(BillingClient.SkuType.SUBS).let { result ->
            result.purchasesList.let { purchasesList ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK && purchasesList != null) {
                    Timber.d("$$$ SUBS purchasesList size: ${purchasesList.size}")
                    purchases.addAll(purchasesList)
                } else {
                    Analytics.logError("query_purchases_subs_error", result.responseCode)
                }
            }
        }

        for (purchase in purchases) {
            handlePurchase(purchase)
        }

        // Pro is reset to false only when neither query returns anything. For example, a single
        // pending purchase reaches handlePurchase, which logs it and never calls onPro, so the
        // earlier state stays.
        if (purchases.isEmpty()) {
            isPro = false
            onPro(false)
        }

        // Details are fetched only while the list is empty, so later resumes skip this. If both
        // queries come back empty, the next resume tries again.
        if (skuDetailsList.isEmpty()) {
            GlobalScope.launch {
                val skuDetailsParamsBuilder = SkuDetailsParams.newBuilder()
                    .setSkusList(listOf("pro_v2", "pro_for_12_months_v3"))
                // One builder is reused for both queries with the same two skus: first as INAPP,
                // then as SUBS. Each result is appended to the list.
                skuDetailsParamsBuilder.setType(BillingClient.SkuType.INAPP)
                val inAppSkuDetails = withContext(Dispatchers.IO) {
                    billingClient.querySkuDetails(skuDetailsParamsBuilder.build())
                }
                inAppSkuDetails.skuDetailsList?.let {
                    skuDetailsList.addAll(it)
                }
                skuDetailsParamsBuilder.setType(BillingClient.SkuType.SUBS)
                val subSkuDetails = withContext(Dispatchers.IO) {
                    billingClient.querySkuDetails(skuDetailsParamsBuilder.build())
                }
                subSkuDetails.skuDetailsList?.let {
                    skuDetailsList.addAll(it)
                }
                Timber.d("$$$ skuDetailsList ${skuDetailsList.size}")
                for (skuDetails in skuDetailsList) {
                    with(skuDetails) {
                        val sku = sku
                        val price = price
                        val originalPrice = originalPrice
                        val description = description
                        Timber.d("$$$ skuDetails: $skuDetails")
                        Timber.d("$$$ sku: $sku, $description price: $price ($originalPrice)")
                    }
                }
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        Timber.d("$$$ sku: ${purchase.sku}, purchaseState: ${purchase.purchaseState}")
        Timber.d("$$$ originalJson: ${purchase.originalJson}")
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PURCHASED -> {
                // This set also holds ids that are not requested for details. Such owned purchases
                // still grant pro, but launchPurchaseFlow cannot start them.
                if (listOf(
                        "pro",
                        "pro_v2",
                        "pro_for_12_months",
                        "pro_for_12_months_v2",
                        "pro_for_12_months_v3"
                    ).contains(purchase.sku)
                ) {
                    Analytics.setUserProperty("is_pro", true.toString())
                    isPro = true
                    onPro(true)
                }

                // Runs for any purchased sku, pro or not, and also for purchases found at resume.
                // So the success message can appear without a purchase flow being started in this
                // session.
                if (!purchase.isAcknowledged) {
                    Timber.d("$$$ acknowledgePurchase: ${purchase.orderId}")
                    GlobalScope.launch {
                        // The location is read when the coroutine runs. For purchases found by the
                        // query and not bought through launchPurchaseFlow, it is empty.
                        Analytics.logPurchase(getLocation(), purchase.sku)
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                        val acknowledgePurchaseResult = withContext(Dispatchers.IO) {
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build())
                        }
                        Timber.d("$$$ acknowledgePurchase responseCode: ${acknowledgePurchaseResult.responseCode}")
                        // On a non-OK result only the Timber line above records the failure. The
                        // user sees no message.
                        if (acknowledgePurchaseResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            showMessage(R.string.buy_pro_successful)
                        }
                    }
                }
            }
            else -> {
                // Covers PENDING and any other non-purchased state. Pro is left unchanged and
                // nothing is acknowledged.
                Analytics.logError("purchase_pending", purchase.purchaseState)
            }
        }
    }

    init {
        lifecycle.addObserver(this)
        location = ""
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun start() {
        Timber.d("$$$ start")
        // enablePendingPurchases must be called before build, or the billing library rejects the
        // client.
        billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases() // required.
            .setListener(this).build()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun connectListener() {
        Timber.d("$$$ billingClient.isReady: ${billingClient.isReady}")
        // Reuses a live connection so that each resume only queries again.
        if (billingClient.isReady) {
            queryPurchases()
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    Timber.d("$$$ onBillingSetupFinished responseCode: ${billingResult.responseCode}")
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The BillingClient is ready. You can query purchases here.
                        queryPurchases()
                    } else {
                        Analytics.logError("error_start_connection", billingResult.responseCode)
                    }
                }

                // Nothing reconnects here. isReady becomes false, so the next ON_RESUME starts a
                // new connection.
                override fun onBillingServiceDisconnected() {
                    Timber.d("$$$ onBillingServiceDisconnected")
                }

            })
        }
    }

    /**
     * Called by the billing library with the result of launchBillingFlow. Response codes other
     * than OK and USER_CANCELED produce neither a log nor a message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Timber.d("$$$ onPurchasesUpdated responseCode: ${billingResult.responseCode}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Analytics.logError("user_canceled", billingResult.responseCode)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun disconnectListener() {
        Timber.d("$$$ disconnectListener")
        billingClient.endConnection()
    }

    fun getLocation() = location

    fun isBillingSupported() = true

    fun getSkuDetailsList() = skuDetailsList

    /**
     * The location is stored before the lookup, even when the sku is not found. An unknown sku, or
     * a call made before the details have loaded, returns without starting a flow or showing a
     * message. A flow that starts reports its outcome through onPurchasesUpdated, not through the
     * return value.
     */
    fun launchPurchaseFlow(sku: String, location: String) {
        this.location = location
        Timber.d("$$$ sku $sku, location $location")
        skuDetailsList.firstOrNull { it.sku == sku }.let {
            if (it != null) {
                val billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(it)
                    .build()
                val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
                Timber.d("$$$ launchBillingFlow responseCode: ${billingResult.responseCode}")
                // A non-OK result here means the flow could not be shown, so the user gets the
                // Google Play error message.
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    Analytics.logError("error_launch_billing_flow", billingResult.responseCode)
                    showMessage(R.string.buy_pro_error_google_play)
                }
            }
        }
    }

}
