/*
 * Runs both billing clients under Robolectric, which has no store service, with users signed in on
 * a StandInServer. The newer client reports BILLING_UNAVAILABLE through its flow, returns no
 * purchase and never sends a receipt. The older client is fed a store purchase by hand, the server
 * refuses its receipt, and the older user repository refreshes the user data. Each test collects
 * flows on an Unconfined scope and cancels that scope before asserting on what was gathered.
 */
package com.elbenia.ctc.data.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.db.UserProfileStorageImpl
import com.elbenia.ctc.data.repository.UserRepository2Impl
import com.elbenia.ctc.data.repository.UserSubscriptionRepositoryImpl
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserDataListener
import com.elbenia.ctc.standin.StandInServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The billing client on a device without the store (Robolectric has none), for a signed-in user,
 * against the stand-in: a purchase never happens. The older client, on the older user repository:
 * a purchase the store reports is refused by the server, and the user data is refreshed.
 */
@RunWith(RobolectricTestRunner::class)
class BillingClientImplTest {

    private val server = StandInServer()

    @Before
    fun start() {
        server.start()
        System.setProperty(ServerAddress.PROPERTY, server.address)
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    @Test
    fun aPurchaseAttemptEndsUnpaidWithBillingUnavailable() = runBlocking {
        val app = StandInApp("billing")
        app.users.loginEmail("demo@media-app.example", "demo-password")
        val billing = BillingClientImpl(app.context, app.api, app.users)
        val unavailable = mutableListOf<BillingUnavailableError>()
        val purchases = mutableListOf<Pair<Purchase, PurchaseState>>()
        // With the Unconfined dispatcher, collectors start at once in the caller's thread, so each
        // emission is recorded before the statement after the emitting call runs.
        val collecting = CoroutineScope(Dispatchers.Unconfined)
        billing.billingUnavailableFlow.onEach { unavailable += it }.launchIn(collecting)
        billing.purchasesFlow.onEach { purchases += it }.launchIn(collecting)

        // With no store, launchBillingFlow returns null and emits exactly one BILLING_UNAVAILABLE
        // error.
        assertNull(billing.launchBillingFlow(PurchaseTypeSubs.BASIC_SUBSCRIPTION))
        assertEquals(listOf(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE), unavailable.map { it.responseCode })
        assertFalse(billing.isTrialAvailable(PurchaseTypeSubs.BASIC_SUBSCRIPTION))

        // restoreSubscription is an Rx stream, so test() subscribes to it, and awaitMain waits
        // until it has either failed or produced a value.
        val restored = UserSubscriptionRepositoryImpl(app.api, billing, app.users).restoreSubscription().test()
        awaitMain { restored.errorCount() + restored.valueCount() > 0 }
        restored.assertError(PurchaseNotFoundException::class.java)
        // Restoring asks the store again, which gives the second unavailability error; a single
        // event here would mean the restore never reached the client.
        assertEquals(2, unavailable.size)

        collecting.cancel()
        assertTrue(purchases.isEmpty())
        // No receipt reached the server, and the freshly fetched user has no subscription.
        assertEquals(0, server.store.refusedReceipts)
        assertFalse(app.users.fetchAndSaveUserData().hasSubscription)
    }

    @Test
    fun aRefusedPurchaseLeavesTheRefreshedUserUnsubscribed() = runBlocking {
        val app = StandInApp("billing2")
        // The older repository is built from the same StandInApp parts that the newer one uses.
        val users = UserRepository2Impl(app.api, app.sessionManager, UserProfileStorageImpl(app.preferences), app.apiAnonymousService, app.deviceInfo)
        users.loginEmail("demo@media-app.example", "demo-password")
        val refreshed = mutableListOf<UserDataModel>()
        users.listeners += object : UserDataListener {
            override fun onUserDataChanged(userData: UserDataModel) {
                refreshed += userData
            }
        }
        // setup() comes before any purchase update.
        val billing = BillingClient2(app.context, app.api, users).apply { setup() }
        val states = mutableListOf<PurchaseState>()
        val collecting = CoroutineScope(Dispatchers.Unconfined)
        billing.purchasesFlow.onEach { states += it.second }.launchIn(collecting)

        // The purchase JSON has an empty signature and is handed straight to onPurchasesUpdated,
        // as the store's callback would hand it.
        val purchase = Purchase("""{"productId":"basic_subscription","purchaseToken":"t1","acknowledged":false}""", "")
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), mutableListOf(purchase))
        // The listener fires only after the receipt has been refused and the user data refreshed,
        // so waiting on it covers the whole path.
        awaitMain { refreshed.isNotEmpty() }
        collecting.cancel()

        // Exactly one receipt was refused. The state flow went from Progress to a Failure, and the
        // single refresh left the email user unsubscribed and equal to the repository's saved
        // userData.
        assertEquals(1, server.store.refusedReceipts)
        assertEquals(PurchaseState.Progress, states.first())
        assertTrue(states.last() is PurchaseState.Failure)
        assertFalse(refreshed.single().hasSubscription)
        assertEquals(LoginType.EMAIL, refreshed.single().loginType)
        assertEquals(refreshed.single(), users.userData)
    }
}
