/*
 * Wraps the Play Billing client to start purchases and track whether the user owns a pro product.
 * onCreate builds the client and connects it. A successful setup, or a resume while the client is
 * ready, loads product details into skuDetailsMap and then refreshes purchases, which
 * processPurchases turns into the proFlow value. Failed setups and disconnects schedule reconnects
 * whose doubling delay lives in the companion object, so every instance shares it. String resource
 * ids for user messages are emitted through connectionAttempts.
 */
package app.billing

import app.data.Analytics
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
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
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.blogspot.zenravia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import logging.AppLogger

class BillingManager(
        private val context: Context,
        private val firebaseManager: Analytics,
        private val defaultScope: CoroutineScope,
) : DefaultLifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Assigned only in onCreate, so onResume, onDestroy or launchPurchaseFlow called before
     * onCreate throw UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Overwritten by each launchPurchaseFlow call and read only when an acknowledgment succeeds,
     * so if several flows were started, the last location is the one logged.
     */
    private var location: String = ""

    /**
     * Keyed by sku and filled by handleSkuDetailsResponse. Later queries overwrite entries and
     * nothing removes them. launchPurchaseFlow can only buy skus present here.
     */
    val skuDetailsMap: MutableMap<String, SkuDetails> = HashMap()

    /**
     * Built with no replay or buffer, so an id emitted while no collector is subscribed is
     * dropped. Despite the name, the values are string resource ids, not attempt counts.
     */
    private val _connectionAttempts = MutableSharedFlow<Int>()
    val connectionAttempts: SharedFlow<Int> get() = _connectionAttempts


    /**
     * Starts false. It becomes true when a PURCHASED listed sku is seen or an acknowledgment
     * succeeds, and false on a null or empty purchase list or a failed acknowledgment.
     */
    private val proFlow = MutableStateFlow(false)

    val proFlowState: StateFlow<Boolean> = proFlow.asStateFlow()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        AppLogger.tree.log("$$$ Start connection...")
        // Passing this as listener routes purchase results to onPurchasesUpdated.
        billingClient = BillingClient
                .newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        // A freshly built client is not ready, so this starts the connection, and its outcome
        // arrives in onBillingSetupFinished.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        AppLogger.tree.log("$$$ billingClient.isReady: ${billingClient.isReady}")
        // If the client is not ready, nothing is queried here and the setup callback does the
        // loading instead. Details are fetched before purchases only while the map is still empty.
        if (billingClient.isReady) {
            defaultScope.launch {
                if (skuDetailsMap.isEmpty()) {
                    querySkuDetails()
                }
                refreshPurchases()
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        AppLogger.tree.log("$$$ disconnectListener")
        // Skipped when not connected, e.g. while a retry is still waiting.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    fun launchPurchaseFlow(activity: Activity, sku: String, location: String) {
        this.location = location
        AppLogger.tree.log("$$$ sku $sku, location $location")
        defaultScope.launch {
            // If the sku has no details yet, for example because the query failed, the coroutine
            // ends with no billing flow and no message.
            skuDetailsMap[sku]?.let {
                val flowParams = BillingFlowParams
                        .newBuilder()
                        .setSkuDetails(it)
                        .build()
                val result = billingClient.launchBillingFlow(activity, flowParams)
                AppLogger.tree.log("$$$ launchBillingFlow responseCode: ${result.responseCode}")
                // Only the launch itself is checked here; the purchase outcome comes later through
                // onPurchasesUpdated.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    firebaseManager.logMetric("error_launch_billing_flow", result.responseCode)
                    emitRetryAttempt(R.string.buy_pro_error_google_play)
                }
            }
        }
    }

    // Retry connecting to Google Play with exponential backoff, maximum 15 min
    private fun retryConnection() {
        // The delay is read at call time, and the doubling below runs right after startConnection
        // returns, before its result is known. Delays go 1s, 2s, 4s and so on; the eleventh would
        // be 1,024,000 ms, so it is capped at 900,000.
        AppLogger.tree.log("$$$ retryBillingServiceConnectionWithExponentialBackoff: $retryDelayMillis")
        defaultScope.launch {
            delay(retryDelayMillis)
            billingClient.startConnection(this@BillingManager)
            retryDelayMillis = minOf(retryDelayMillis * 2, 15 * 60 * 1000L)
        }
    }


    /**
     * Public so callers can push their own message ids to the same collectors.
     */
    suspend fun emitRetryAttempt(attempt: Int) {
        _connectionAttempts.emit(attempt)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        AppLogger.tree.log("$$$ onBillingSetupFinished: code $responseCode $debugMessage")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Resetting the backoff means the next failure waits 1s again.
            retryDelayMillis = 1000L
            defaultScope.launch {
                querySkuDetails()
                refreshPurchases()
            }
        } else {
            // The delay equals 1000 only before the first retry of a failure series has doubled
            // it, so only the first failure in a row is counted.
            if (retryDelayMillis == 1000L) {
                firebaseManager.logCount("error_start_connection", billingResult.responseCode)
            }
            retryConnection()
        }
    }

    /**
     * Reconnects with whatever backoff delay is current.
     */
    override fun onBillingServiceDisconnected() {
        retryConnection()
    }

    private fun handleSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        AppLogger.tree.log("$$$ onSkuDetailsResponse: code $responseCode $debugMessage")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // With OK but a null list, only the timestamp is updated.
            if (skuDetailsList != null) {
                for (skuDetails in skuDetailsList) {
                    val sku = skuDetails.sku
                    val price = skuDetails.price
                    val intro = skuDetails.originalPrice
                    val description = skuDetails.description
                    AppLogger.tree.log("$$$ skuDetails: $skuDetails")
                    AppLogger.tree.log("$$$ sku: $sku, $description price: $price ($intro)")
                    skuDetailsMap[sku] = skuDetails
                }
            }
            // Records the time since boot of the last successful query, in milliseconds.
            lastSkuDetailsTime = SystemClock.elapsedRealtime()
        } else {
            firebaseManager.logCount("error_get_sku_details", billingResult.responseCode)
            // Reset lastSkuDetailsTime in case there is an error getting SkuDetails
            lastSkuDetailsTime = -4 * AlarmManager.INTERVAL_HOUR
        }
    }

    private fun processPurchases(purchasesList: List<Purchase>?) {
        AppLogger.tree.log("$$$ processPurchaseList: count ${purchasesList?.size}")
        // A non-empty list holding only pending or unlisted skus leaves proFlow unchanged rather
        // than clearing it.
        if (purchasesList.isNullOrEmpty()) {
            proFlow.value = false
        }
        if (purchasesList != null) {
            for (purchase in purchasesList) {
                AppLogger.tree.log("$$$ sku: ${purchase.skus}, purchaseState: ${purchase.purchaseState}")
                AppLogger.tree.log("$$$ originalJson: ${purchase.originalJson}")
                // Non-PURCHASED states, such as pending, are only counted with their state value
                // and are not acknowledged.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    val listSubNoTrial = listOf("pro", "pro_v2",
                            "pro_for_12_months",
                            "pro_for_12_months_v2",
                            "pro_for_12_months_v3"
                    )
                    val listSubTrial = listOf("pro_for_12_months_with_trial_period",
                            "pro_for_12_months_with_trial_period_v2",
                            "pro_for_6_months")

                    // Only the first sku of each purchase is checked. A purchase whose first sku
                    // is in neither list does not set pro but is still acknowledged below.
                    if (listSubNoTrial.contains(purchase.skus.first()) ||
                            listSubTrial.contains(purchase.skus.first())) {
                        firebaseManager.logSetting("is_pro", true.toString())
                        proFlow.value = true
                        AppLogger.tree.log("$$$ PRO")
                    }
                    // Each unacknowledged purchase gets its own coroutine, so acknowledgments can
                    // finish in any order.
                    if (!purchase.isAcknowledged) {
                        AppLogger.tree.log("$$$ acknowledgePurchase: ${purchase.orderId}")
                        defaultScope.launch {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams
                                    .newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            val acknowledgePurchaseResult = billingClient.acknowledgePurchase(acknowledgePurchaseParams)
                            AppLogger.tree.log("$$$ acknowledgePurchase responseCode: ${acknowledgePurchaseResult.responseCode}")
                            if (acknowledgePurchaseResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                // location holds its initial value if no flow was started in this
                                // instance.
                                firebaseManager.logPreference(location, purchase.skus.first())
                                proFlow.value = true
                                emitRetryAttempt(R.string.buy_pro_successful)
                            } else {
                                firebaseManager.logCount("acknowledge_purchase", acknowledgePurchaseResult.responseCode)
                                // A failed acknowledgment sets false even if another purchase in
                                // the same list already set true.
                                proFlow.value = false
                                emitRetryAttempt(R.string.buy_pro_error_google_play)
                            }
                        }
                    }
                } else {
                    firebaseManager.logCount("purchase_pending", purchase.purchaseState)
                }
            }
        }
    }

    /**
     * Runs two queries in sequence, in-app then subscriptions. Each result is merged separately,
     * so one failing does not stop the other from filling the map.
     */
    private suspend fun querySkuDetails() {
        val listIAP = listOf("pro_v2")
        val skuDetailsParams = SkuDetailsParams
                .newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(listIAP)
                .build()
        val inappDetails = billingClient.querySkuDetails(skuDetailsParams)
        handleSkuDetailsResponse(inappDetails.billingResult, inappDetails.skuDetailsList)

        val listSubs = listOf("pro_for_6_months",
                "pro_for_12_months_v3")
        val skuSubscriptionsParams = SkuDetailsParams
                .newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(listSubs)
                .build()
        val skuDetails = billingClient.querySkuDetails(skuSubscriptionsParams)
        handleSkuDetailsResponse(skuDetails.billingResult, skuDetails.skuDetailsList)
    }

    /**
     * A failed query contributes nothing. If both fail, the list is empty and processPurchases
     * sets proFlow to false.
     */
    private suspend fun refreshPurchases() {
        AppLogger.tree.log("$$$ refreshPurchases")
        val purchasesList: MutableList<Purchase> = ArrayList()
        val queryPurchasesInapp = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
        if (queryPurchasesInapp.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchasesList.addAll(queryPurchasesInapp.purchasesList)
        } else {
            firebaseManager.logCount("query_purchases_inapp_error", queryPurchasesInapp.billingResult.responseCode)
        }
        val queryPurchasesSubs = billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
        if (queryPurchasesSubs.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchasesList.addAll(queryPurchasesSubs.purchasesList)
        } else {
            firebaseManager.logCount("query_purchases_subs_error", queryPurchasesSubs.billingResult.responseCode)
        }
        processPurchases(purchasesList)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        AppLogger.tree.log("$$$ onPurchasesUpdated responseCode: ${billingResult.responseCode}")
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // purchases may be null here; processPurchases treats that as an empty list and
                // clears pro.
                processPurchases(purchases)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                firebaseManager.logMetric("user_canceled", billingResult.responseCode)
            }
            else -> {
                // Handle any other error codes.
                firebaseManager.logMetric("error_on_purchases_updated", billingResult.responseCode)
            }
        }
    }

    companion object {
        /**
         * Companion fields are shared by all instances and keep their values for as long as the
         * process lives.
         */
        private var retryDelayMillis = 1000L
        private var lastSkuDetailsTime = -4 * AlarmManager.INTERVAL_HOUR
    }
}
