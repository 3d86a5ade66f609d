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
import com.elbenia.ctc.domain.repository.UserRepository
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The store's subscriptions on Play Billing 4: their details, the trials still open to this
 * account, the purchase flow, and the purchases' receipts sent to the server, which decides what
 * the user has paid for. It connects to the store when it is made; where the store can't be
 * reached, the server's offer is shown, billingUnavailableFlow tells each purchase attempt so,
 * and nothing is bought.
 */
@Singleton
class BillingClientImpl @Inject constructor(
    private val application: Application,
    private val apiSessionService: ApiSessionService,
    private val userRepository: UserRepository
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * With a SupervisorJob, one failing receipt or query coroutine does not cancel the others or
     * the flows kept in this scope. Nothing here cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The reference is held weakly so a finished activity can be collected. get() then returns
     * null and no purchase flow starts.
     */
    private var activityRef: WeakReference<Activity>? = null
    /**
     * null means the history is not loaded yet, as opposed to an empty history. trialsAvailable
     * waits on that difference.
     */
    private val purchaseHistory = MutableStateFlow<List<PurchaseHistoryRecord>?>(null)
    private val skuDetailsState = MutableStateFlow<List<SkuDetails>?>(null)
    /**
     * With no replay and no buffer, emit suspends until every collector has taken the event.
     * Events sent while nobody collects are lost.
     */
    private val purchaseEvents = MutableSharedFlow<Pair<Purchase, PurchaseState>>()
    /**
     * The buffer holds one error, so tryEmit never fails and a newer error replaces one not yet
     * collected. With no collector, the error is dropped.
     */
    private val billingUnavailableEvents =
        MutableSharedFlow<BillingUnavailableError>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Why the store can't be used, until a connection is made.
     */
    private var unavailable = BillingUnavailableError(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Not connected yet")

    /** Whether the last connection to the store failed; null until the store first answers. */
    private val storeUnreachable = MutableStateFlow<Boolean?>(null)

    /**
     * The store's details of the subscriptions; where the store can't be reached, the server's
     * offer, asked for when a paywall collects them (a session call made then, not at start).
     */
    val skuDetails: Flow<List<SkuDetails>?> = skuDetailsState.onStart {
        // This runs for each new collector. It waits for the store's first answer and asks the
        // server only if that answer failed and no details are loaded yet.
        scope.launch {
            if (storeUnreachable.filterNotNull().first() && skuDetailsState.value == null) loadServerOffer()
        }
    }

    /**
     * The subscriptions that the store offers with a free trial and that this account never
     * bought; null until both are known, none while the store can't be reached (it can't say).
     */
    val trialsAvailable: StateFlow<Set<PurchaseTypeSubs>?> =
        combineTransform(skuDetailsState, purchaseHistory, storeUnreachable) { skuDetailsList, purchaseHistoryList, unreachable ->
            if (unreachable == true) return@combineTransform emit(emptySet())
            // Nothing is emitted until both lists have loaded, so the value stays as it was while
            // either list is missing.
            skuDetailsList ?: return@combineTransform
            purchaseHistoryList ?: return@combineTransform
            // With sku A and sku B both offering trials, and a history record only for A, this
            // gives {B}. A sku with an empty trial period never counts.
            emit(
                skuDetailsList
                    .filter { it.freeTrialPeriod.isNotEmpty() && purchaseHistoryList.none { record -> it.sku in record.skus } }
                    .map { PurchaseTypeSubs.fromSkuId(it.sku) }
                    .toSet()
            )
        }.stateIn(scope, SharingStarted.Eagerly, null)

    val purchasesFlow: SharedFlow<Pair<Purchase, PurchaseState>> = purchaseEvents.asSharedFlow()

    val billingUnavailableFlow: SharedFlow<BillingUnavailableError> = billingUnavailableEvents.asSharedFlow()

    /**
     * This is built after the flows above because the connection started in init reports through
     * callbacks that use them. Play Billing 4 requires enablePendingPurchases to build the client.
     */
    private val billingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    init {
        // The callbacks are registered for the whole application and never removed.
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            override fun onActivityStarted(activity: Activity) {}

            // The purchase flow starts from the latest resumed activity, held weakly.
            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The connection starts last, once the lifecycle callbacks are in place. Its result
        // arrives in onBillingSetupFinished.
        billingClient.startConnection(this)
    }

    /**
     * Returns false while the set is null, so no trial is offered before both the store details
     * and the history are known.
     */
    fun isTrialAvailable(subType: PurchaseTypeSubs): Boolean = trialsAvailable.value?.contains(subType) ?: false

    /**
     * Starts the store's purchase flow and returns its response code; null when the store is not
     * connected (billingUnavailableFlow tells it), the details are not loaded, or no activity is
     * resumed. The purchase itself arrives through onPurchasesUpdated.
     */
    fun launchBillingFlow(sub: PurchaseTypeSubs): Int? {
        // This sends the last known reason, which stays "Not connected yet" until a setup result
        // arrives.
        if (!billingClient.isReady) {
            billingUnavailableEvents.tryEmit(unavailable)
            return null
        }
        // Before the details load this returns null, and billingUnavailableFlow is not told.
        val skuDetails = skuDetailsState.value?.findSkuByType(sub) ?: return null
        val activity = activityRef?.get() ?: return null
        val billingResult = billingClient.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        )
        // Only store-unavailable codes are reported. A user cancel and other errors come back as
        // the return value alone.
        if (billingResult.responseCode in UNAVAILABLE_CODES) reportUnavailable(billingResult)
        return billingResult.responseCode
    }

    /**
     * Sends the receipt of the store's purchase of [sub] again, then the user data is fetched
     * anew; PurchaseNotFoundException when the store has no such purchase.
     */
    suspend fun restoreSubscription(sub: PurchaseTypeSubs) {
        // When the store is disconnected the list is empty, so this throws
        // PurchaseNotFoundException after billingUnavailableFlow has been told.
        val purchase = queryPurchases().firstOrNull { sub.skuId in it.skus } ?: throw PurchaseNotFoundException()
        withContext(Dispatchers.IO) {
            // A failed send throws out of restoreSubscription, and the refresh below never starts.
            sendPurchaseReceipt(purchase)
            // withContext waits for this child, so restoreSubscription returns only after the
            // refresh ends. A failed refresh is swallowed.
            launch { runCatching { userRepository.fetchAndSaveUserData() } }
        }
    }

    private suspend fun queryPurchases(): List<Purchase> {
        if (!billingClient.isReady) {
            billingUnavailableEvents.tryEmit(unavailable)
            return emptyList()
        }
        // The callback resumes once. A non-OK result is reported, and its list is still returned.
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, purchases ->
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) reportUnavailable(billingResult)
                continuation.resume(purchases)
            }
        }
    }

    private fun reportUnavailable(billingResult: BillingResult) {
        // The reason is kept for later isReady checks as well as sent to current collectors.
        unavailable = BillingUnavailableError(billingResult.responseCode, billingResult.debugMessage)
        billingUnavailableEvents.tryEmit(unavailable)
    }

    private fun loadSkuDetails() {
        val params = SkuDetailsParams.newBuilder()
            .setType(BillingClient.SkuType.SUBS)
            .setSkusList(PurchaseTypeSubs.values().map { it.skuId })
            .build()
        // A failed query leaves skuDetailsState as it was, and nothing here retries.
        scope.launch {
            val result = billingClient.querySkuDetails(params)
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // A null list in an OK answer counts as no subscriptions, which still lets
                // trialsAvailable emit.
                skuDetailsState.value = result.skuDetailsList ?: emptyList()
            }
        }
    }

    private suspend fun loadPurchaseHistory() {
        val result = billingClient.queryPurchaseHistory(BillingClient.SkuType.SUBS)
        // A null record list is stored as an empty list, which lets trialsAvailable emit.
        purchaseHistory.value = result.purchaseHistoryRecordList ?: emptyList()
    }

    /**
     * Each purchased subscription whose receipt the server has not taken yet gets Progress, then
     * Success or Failure; afterwards the history and the user data are loaded anew.
     */
    private fun handlePurchases(purchases: List<Purchase>?) {
        // Null or empty input returns at once, and then neither the history nor the user data is
        // reloaded.
        if (purchases.isNullOrEmpty()) return
        scope.launch {
            // Pending purchases wait until the store reports them as PURCHASED. Acknowledged ones
            // are skipped, and this class never acknowledges a purchase itself.
            purchases
                .filter { !it.isAcknowledged && it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .map { purchase ->
                    async {
                        // Receipts are sent in parallel, one coroutine per purchase. Each emit
                        // suspends until collectors take the event.
                        purchaseEvents.emit(purchase to PurchaseState.Progress)
                        // Any exception from the send, the offers lookup included, becomes Failure
                        // for that purchase and does not stop the other sends.
                        val state = runCatching { sendPurchaseReceipt(purchase) }
                            .exceptionOrNull()
                            ?.let { PurchaseState.Failure(it) }
                            ?: PurchaseState.Success
                        purchaseEvents.emit(purchase to state)
                    }
                }
                .awaitAll()
            // This runs only after every receipt has been answered, so the reloaded user data
            // reflects those receipts.
            launch { loadPurchaseHistory() }
            launch { runCatching { userRepository.fetchAndSaveUserData() } }
        }
    }

    private suspend fun sendPurchaseReceipt(purchase: Purchase) {
        // Every receipt costs a getOffers call first, to find the payment system id.
        apiSessionService.sendReceipt(getGooglePlayPaymentSystemId(), JSONObject(purchase.originalJson))
    }

    /**
     * The payment system of the "google-play" method of the first offer's first tariff, else 2.
     */
    private suspend fun getGooglePlayPaymentSystemId(): Long =
        apiSessionService.getOffers().data
            .firstOrNull()
            ?.tariffs
            ?.firstOrNull()
            ?.paymentMethods
            ?.firstOrNull { it.type == "google-play" }
            ?.paymentSystemId ?: 2

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // This is set before the loads below so skuDetails collectors waiting on it see the
        // result. An OK after a failed attempt turns it back to false.
        storeUnreachable.value = billingResult.responseCode != BillingClient.BillingResponseCode.OK
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            loadSkuDetails()
            // Purchases made while the app was not running are picked up here, on every successful
            // connection, reconnections included.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { _, purchases -> handlePurchases(purchases) }
            scope.launch { loadPurchaseHistory() }
        } else {
            reportUnavailable(billingResult)
        }
    }

    /**
     * Without the store, the basic subscription is offered at the price of the server's tariff
     * that is paid through google-play, with no trial; buying it still needs the store.
     */
    private suspend fun loadServerOffer() {
        // A failed offers call counts as no offer and leaves the details null.
        val tariff = runCatching { apiSessionService.getOffers().data }.getOrDefault(emptyList())
            .flatMap { it.tariffs }
            .firstOrNull { tariff -> tariff.amount != null && tariff.paymentMethods.any { it.type == "google-play" } }
            ?: return
        // These are the store's own SkuDetails field names. An amount of 299 gives
        // price_amount_micros 299000000, and a missing currency is written as an empty string.
        val details = JSONObject()
            .put("productId", PurchaseTypeSubs.BASIC_SUBSCRIPTION.skuId)
            .put("type", BillingClient.SkuType.SUBS)
            .put("price_amount_micros", (tariff.amount!! * 1_000_000).toLong())
            .put("price_currency_code", tariff.currency.orEmpty())
        skuDetailsState.value = listOf(SkuDetails(details.toString()))
    }

    override fun onBillingServiceDisconnected() {
        // This reconnects at once after every disconnect, with no delay and no limit.
        billingClient.startConnection(this)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Codes outside OK and UNAVAILABLE_CODES, user cancel among them, are dropped without an
        // event.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            handlePurchases(purchases)
        } else if (billingResult.responseCode in UNAVAILABLE_CODES) {
            reportUnavailable(billingResult)
        }
    }

    companion object {
        /**
         * These codes mean the store itself can't be used, as opposed to one request failing.
         */
        private val UNAVAILABLE_CODES = setOf(
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
        )
    }
}
