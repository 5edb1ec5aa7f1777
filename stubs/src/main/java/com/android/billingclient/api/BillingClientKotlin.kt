// Stand-in for com.android.billingclient:billing-ktx:4.0.0, which is not served here: the coroutine forms of the
// Play Billing client's asynchronous calls that app/billing/BillingManager.kt uses, over the served Java client
// (com.android.billingclient:billing:4.0.0). Same package, names and results as the library's.
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
    val result = CompletableDeferred<BillingResult>()
    acknowledgePurchase(params) { result.complete(it) }
    return result.await()
}

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult {
    val result = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(skuType) { billingResult, purchases -> result.complete(PurchasesResult(billingResult, purchases)) }
    return result.await()
}

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult {
    val result = CompletableDeferred<SkuDetailsResult>()
    querySkuDetailsAsync(params) { billingResult, skuDetails -> result.complete(SkuDetailsResult(billingResult, skuDetails)) }
    return result.await()
}
