/*
 * Tests the menu presenter and the paywall view model against a StandInServer, with a
 * BillingClientImpl that has no billing service to reach here. The first test signs in by email,
 * builds a MenuPresenter over real use cases and an AuthManager, logs out, and checks that the
 * menu shows an anonymous user with new tokens. The second test drives a PaywallBaseViewModel
 * through a PurchaseFlow that records each call, first as a device login and then after email
 * sign-in.
 */
package com.elbenia.ctc.view.main.fragments.menu

import androidx.lifecycle.SavedStateHandle
import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.domain.interactor.FetchUserUseCase
import com.elbenia.ctc.domain.interactor.LoginCtcUseCase
import com.elbenia.ctc.domain.interactor.LoginSocialUseCase
import com.elbenia.ctc.domain.interactor.LogoutUseCase
import com.elbenia.ctc.domain.interactor.RegisterUseCase
import com.elbenia.ctc.domain.interactor.ValidateEmailCtcUseCase
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.navigation.PurchaseFlow
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.CtcAuthManager
import com.elbenia.ctc.socials.SocialsManager
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.view.payment.PaywallBaseViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The menu's presenter and the paywall's view model as the components join them, against the
 * stand-in server; billing is unavailable here.
 */
@RunWith(RobolectricTestRunner::class)
class MenuAndPaywallTest {

    private val server = StandInServer()
    private lateinit var app: StandInApp
    /**
     * Labels added by the navigation callbacks and the purchase flow, in the order they were
     * called.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun start() {
        server.start()
        System.setProperty(ServerAddress.PROPERTY, server.address)
        app = StandInApp("menu")
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    @Test
    fun logoutClearsTheSessionAndTheMenuShowsTheAnonymousUser() {
        val (executor, ui, users) = Triple(app.threadExecutor, app.postExecutionThread, app.users)
        runBlocking { users.loginEmail("demo@media-app.example", "demo-password") }
        // The signed-in tokens are kept so the test can check that logout replaces them.
        val signedIn = app.tokens.tokenInfo
        val authManager = AuthManager(
            SocialsManager(emptyMap(), LoginSocialUseCase(executor, ui, users)),
            CtcAuthManager(LoginCtcUseCase(executor, ui, users), RegisterUseCase(executor, ui, users), ValidateEmailCtcUseCase(executor, ui, users)),
            LogoutUseCase(executor, ui, users),
            AnalyticsManager(emptyMap())
        )
        val presenter = MenuPresenter(
            AnalyticsManager(emptyMap()), FetchUserUseCase(executor, ui, users), authManager, users,
            BillingClientImpl(app.context, app.api, users), { opened += "auth" }, { opened += "paywall" }, {}, {}
        )
        // Returns null until the menu has rendered Success.
        fun shown() = (presenter.viewState as? MenuViewState.Success)?.value

        presenter.onCreate()
        awaitMain { shown() != null }
        // The email sign-in made above is what the menu shows first.
        assertEquals(LoginType.EMAIL, shown()?.loginType)

        presenter.onLogoutClicked()
        // Logout ends with an anonymous user shown in the menu, not an empty menu.
        awaitMain { shown()?.loginType == LoginType.ANONYMOUS }
        assertEquals(null, shown()?.email)
        assertNotEquals(signedIn, app.tokens.tokenInfo)
        // Even without an email account, the buy click goes straight to the paywall callback; it
        // is checked synchronously.
        presenter.onBuySubClick("buy")
        assertEquals(listOf("paywall"), opened)
    }

    @Test
    fun aPurchaseIsRoutedToAuthUntilTheUserSignsIn() {
        val flow = object : PurchaseFlow {
            override fun handleAuth() { opened += "auth" }
            override fun handleContinueClick() { opened += "continue" }
            override fun handlePrivacyPolicyClick() { opened += "privacy policy" }
            override fun handleUserAgreementClick() { opened += "user agreement" }
        }
        // Starts as a device login, without an email account.
        runBlocking { app.users.loginDevice() }
        val billing = BillingClientImpl(app.context, app.api, app.users)
        val paywall = PaywallBaseViewModel(billing, app.users, AnalyticsManager(emptyMap()), flow, SavedStateHandle(mapOf("initiator" to "menu")))

        paywall.onBuySubClick()
        paywall.onRestoreSubClick()
        // Buy and restore are both routed to handleAuth while the user has no email sign-in, and
        // billing is never tried.
        assertEquals(listOf("auth", "auth"), opened)
        assertEquals(null, paywall.billingUnavailableState.value)

        runBlocking { app.users.loginEmail("demo@media-app.example", "demo-password") }
        paywall.onBuySubClick()
        // After email sign-in the buy reaches billing, which is unavailable here, so the
        // unavailable state is set and nothing more is routed.
        awaitMain { paywall.billingUnavailableState.value != null }
        assertEquals(listOf("auth", "auth"), opened)
    }
}
