// Replacement for Play Billing's Kotlin extensions (billing-ktx), which the registry does not serve
// beside Play Billing 4.0.0: the two suspending queries that the app calls, each handing on to the
// served client's callback query and resuming with its answer.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Unlike billing-ktx's data class, this has no equals, copy or components.
 */
class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

class PurchaseHistoryResult(
    val billingResult: BillingResult,
    val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?
)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { continuation ->
        querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            continuation.resume(SkuDetailsResult(billingResult, skuDetailsList))
        }
    }

suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult =
    suspendCancellableCoroutine { continuation ->
        queryPurchaseHistoryAsync(skuType) { billingResult, purchaseHistoryRecordList ->
            continuation.resume(PurchaseHistoryResult(billingResult, purchaseHistoryRecordList))
        }
    }
