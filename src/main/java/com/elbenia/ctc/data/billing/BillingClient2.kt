/*
 * Wraps Google Play Billing for subscriptions. setup builds the client and connects; once setup
 * succeeds, the client loads subscription SKU details, existing purchases and purchase history
 * into state flows. Purchases that are purchased but not yet acknowledged have their receipt JSON
 * sent to the backend, with progress and result emitted on purchasesFlow, and then history and
 * user data are reloaded. trialsAvailable combines SKU details with history to find subscriptions
 * that have a free trial and no past purchase. setup must run before the other public methods,
 * because billingClient is only assigned there.
 */
package com.elbenia.ctc.data.billing

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.querySkuDetails
import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.domain.repository.UserRepository2
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn
import org.json.JSONObject

// TODO: how to handle connection issues??????
@Singleton
class BillingClient2 @Inject constructor(
    private val application: Application,
    private val apiSessionService: ApiSessionService,
    private val userRepository2: UserRepository2,
) : PurchasesUpdatedListener,
    BillingClientStateListener {

    /**
     * Calling destroy, restoreSubscription or launchBillingFlow before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Held weakly so this singleton does not keep a finished activity in memory.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * null means not loaded yet, which is distinct from the empty list stored after a load.
     */
    private val purchaseHistory = MutableStateFlow<List<PurchaseHistoryRecord>?>(null)
    private val skuDetailsState = MutableStateFlow<List<SkuDetails>?>(null)
    /**
     * Has no replay or buffer, so events emitted while nothing collects are dropped.
     */
    private val purchaseEvents = MutableSharedFlow<Pair<Purchase, PurchaseState>>()

    val skuDetails: StateFlow<List<SkuDetails>?> = skuDetailsState.asStateFlow()
    /**
     * Emits nothing until both sources are non-null. For example, with SKUs A (trial) and B (no
     * trial), a history containing A gives an empty set, and an empty history gives the set
     * holding A's type.
     */
    val trialsAvailable = skuDetailsState.combineTransform(purchaseHistory) { skuDetailsList, purchaseHistoryList ->
        skuDetailsList ?: return@combineTransform
        purchaseHistoryList ?: return@combineTransform

        emit(
            skuDetailsList
                .filter {
                    it.freeTrialPeriod.isNotEmpty() && purchaseHistoryList.none { purchase -> it.sku in purchase.skus }
                }
                .map { PurchaseTypeSubs.fromSkuId(it.sku) }
                .toSet()
        )
    }
        .stateIn(
            CoroutineScope(Dispatchers.Main),
            SharingStarted.Eagerly,
            null
        )
    val purchasesFlow = purchaseEvents.asSharedFlow()

    fun create() {
    }

    /**
     * Ends the connection only if the client is ready.
     */
    fun destroy() {
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    /**
     * Looks only at purchases the Play client already knows for SUBS and throws
     * PurchaseNotFoundException when sub is absent. A receipt failure propagates to the caller,
     * while user data refresh errors are swallowed. withContext also waits for that launched
     * child.
     */
    suspend fun restoreSubscription(sub: PurchaseTypeSubs) {
        val existingPurchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList ?: emptyList()
        val purchase = existingPurchases.firstOrNull { sub.skuId in it.skus } ?: throw PurchaseNotFoundException()
        withContext(Dispatchers.IO) {
            sendPurchaseReceipt(purchase)
            launch {
                runCatching { userRepository2.fetchAndSaveUserData() }
            }
        }
    }

    /**
     * Calling this again builds a new client and registers another lifecycle callback. The
     * connection result arrives in onBillingSetupFinished.
     */
    fun setup() {
        billingClient = BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }

        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            // Only resume sets the reference, and nothing clears it, so it can still point to an
            // activity that is no longer in front.
            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    /**
     * Requests every PurchaseTypeSubs sku. On a non-OK response the state keeps its old value,
     * which is null before the first success.
     */
    private fun loadSkuDetails() {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(PurchaseTypeSubs.values().map { it.skuId })
            .build()

        CoroutineScope(Dispatchers.IO).launch {
            val result = billingClient.querySkuDetails(skuDetailsParams)
            val billingResult = result.billingResult
            val skuDetailsList = result.skuDetailsList
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                skuDetailsState.value = skuDetailsList ?: emptyList()
            }
        }
    }

    /**
     * Returns false until trialsAvailable has computed a set.
     */
    fun isTrialAvailable(subType: PurchaseTypeSubs): Boolean {
        return trialsAvailable.value?.contains(subType) ?: false
    }

    /**
     * Returns null when SKU details are not loaded, the sku is missing, or no activity is alive.
     * Otherwise it returns Play's launch response code, and the purchase outcome comes later
     * through onPurchasesUpdated.
     */
    fun launchBillingFlow(sub: PurchaseTypeSubs): Int? {
        val skuDetailsMap = skuDetailsState.value
            ?: return null

        val skuDetails = skuDetailsMap.firstOrNull { it.sku == sub.skuId }
            ?: return null

        val purchaseParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        val activity = activityRef?.get() ?: return null
        val billingResult = billingClient.launchBillingFlow(activity, purchaseParams)
        return billingResult.responseCode
    }

    private suspend fun loadPurchaseHistory() {
        val result = billingClient.queryPurchaseHistory(BillingClient.SkuType.SUBS)
        // A null record list becomes empty so that trialsAvailable can still emit.
        purchaseHistory.value = result.purchaseHistoryRecordList ?: emptyList()
    }

    private fun queryExistingPurchases() {
        val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        handlePurchases(result.purchasesList)
    }

    /**
     * For each eligible purchase, Progress is emitted first, then Success or Failure(error).
     * Receipts are sent concurrently, and a failure in one does not stop the others.
     */
    private fun handlePurchases(purchases: List<Purchase>?): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            if (purchases.isNullOrEmpty()) return@launch

            purchases
                .filter { !it.isAcknowledged && it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .map { purchase ->
                    async {
                        purchaseEvents.emit(purchase to PurchaseState.Progress)
                        val resultState = runCatching { sendPurchaseReceipt(purchase) }
                            .exceptionOrNull()
                            ?.let { error -> PurchaseState.Failure(error) }
                            ?: PurchaseState.Success
                        purchaseEvents.emit(purchase to resultState)
                    }
                }
                .awaitAll()

            // Runs only after awaitAll, so history and user data reload after every receipt
            // attempt has finished.
            launch { loadPurchaseHistory() }
            launch {
                runCatching { userRepository2.fetchAndSaveUserData() }
            }
        }
    }

    private suspend fun sendPurchaseReceipt(purchase: Purchase) {
        val paymentSystemId = getGooglePlayPaymentSystemId()
        // The purchase's raw JSON is sent unchanged as the receipt.
        val receipt = JSONObject(purchase.originalJson)
        apiSessionService.sendReceipt(paymentSystemId, receipt)
    }

    // TODO: make constant
    private suspend fun getGooglePlayPaymentSystemId(): Long {
        // Takes the first offer's first tariff, then its "google-play" payment method, and falls
        // back to 2 when any link in that chain is missing.
        return apiSessionService.getOffers().data
            .firstOrNull()
            ?.tariffs
            ?.firstOrNull()
            ?.paymentMethods
            ?.firstOrNull { it.type == "google-play" }
            ?.paymentSystemId ?: 2
    }

    /**
     * On a non-OK result nothing is loaded, and the flows stay null.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            loadSkuDetails()
            queryExistingPurchases()
            CoroutineScope(Dispatchers.IO).launch {
                loadPurchaseHistory()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects immediately, with no delay or retry limit.
        billingClient.startConnection(this)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Non-OK results, such as a user cancel, are ignored, so no purchase event is emitted.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            handlePurchases(purchases)
        }
    }

    companion object
}

/**
 * Performs the same sku match that launchBillingFlow uses, returning null when no entry matches.
 */
fun List<SkuDetails>.findSkuByType(type: PurchaseTypeSubs): SkuDetails? {
    return firstOrNull { it.sku == type.skuId }
}
