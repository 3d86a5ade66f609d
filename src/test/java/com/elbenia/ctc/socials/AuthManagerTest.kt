/*
 * Builds AuthManager from the same parts the activity component would, with use cases that share
 * the StandInApp's thread executor, post-execution thread and user repository. It drives email,
 * social and logout flows against a per-test StandInServer. A recording AuthScreen registers for
 * every kind of callback and logs each call as a short string, so a test waits on the number of
 * calls and then compares the whole sequence. Analytics goes to one handler that appends to a
 * list, with both the handler and the test synchronizing on it.
 */
package com.elbenia.ctc.socials

import android.app.Activity
import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.analytics.AnalyticsEvent
import com.elbenia.ctc.analytics.AnalyticsHandler
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.LoginSuccess
import com.elbenia.ctc.analytics.LoginType
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.repository.TokenRepositoryImpl
import com.elbenia.ctc.di.modules.AnalyticsHandlerType
import com.elbenia.ctc.domain.interactor.LoginCtcUseCase
import com.elbenia.ctc.domain.interactor.LoginSocialUseCase
import com.elbenia.ctc.domain.interactor.LogoutUseCase
import com.elbenia.ctc.domain.interactor.RegisterUseCase
import com.elbenia.ctc.domain.interactor.ValidateEmailCtcUseCase
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.standin.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * AuthManager as the activity component joins it, against the stand-in: what the auth screens
 * hear, the session it leaves, and what analytics is told.
 */
@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {

    private val server = StandInServer()
    /**
     * lateinit: created in start(), only once the property points at this test's server.
     */
    private lateinit var app: StandInApp
    private val events = mutableListOf<AnalyticsEvent>()

    /** An auth screen's presenter. */
    private class AuthScreen : IAuthCallback, IVerificationCallback, ILogoutCallback {
        val heard = mutableListOf<String>()
        // The last failure's throwable, kept so a test can inspect its type and fields.
        var failure: Throwable? = null
        override fun onAuthProgress() { heard += "progress" }
        override fun onAuthSuccess(model: UserDataModel) { heard += "signed in ${model.email}" }
        override fun onAuthFailure(e: Throwable) { heard += "failed"; failure = e }
        override fun emailAlreadyExist() { heard += "known email" }
        override fun emailNotExist() { heard += "new email" }
        override fun onValidateException(throwable: Throwable) { heard += "not validated" }
        override fun onLogoutSuccess() { heard += "logged out" }
        override fun onLogoutFailure(e: Throwable) { heard += "not logged out" }
    }

    @Before
    fun start() {
        server.start()
        System.setProperty(ServerAddress.PROPERTY, server.address)
        // "auth" names the preferences file the tokens go into; the first test reopens it by that
        // name.
        app = StandInApp("auth")
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    private fun authManager(socials: Map<SocialType, SocialsBase> = emptyMap()): AuthManager {
        // All the use cases share one executor pair and one user repository, so the user a login
        // stores is the one logout later clears.
        val (executor, ui, users) = Triple(app.threadExecutor, app.postExecutionThread, app.users)
        val analytics = object : AnalyticsHandler {
            override fun onNewEvent(screen: Screen, event: AnalyticsEvent) {
                synchronized(events) { events += event }
            }
        }
        return AuthManager(
            SocialsManager(socials, LoginSocialUseCase(executor, ui, users)),
            CtcAuthManager(LoginCtcUseCase(executor, ui, users), RegisterUseCase(executor, ui, users), ValidateEmailCtcUseCase(executor, ui, users)),
            LogoutUseCase(executor, ui, users),
            AnalyticsManager(mapOf(AnalyticsHandlerType.APPMETRICA to analytics))
        )
    }

    /**
     * Waits until at least count calls have been recorded; asking for more than a flow produces
     * would time out.
     */
    private fun AuthScreen.await(count: Int) = awaitMain { heard.size >= count }

    @Test
    fun emailLoginThroughAuthManagerStoresTheSession() {
        val auth = authManager()
        // One screen is registered under all three callback lists, so a single log records every
        // answer in order.
        val screen = AuthScreen().also { auth.addCallbackAuth(it); auth.addVerificationCallback(it); auth.addLogoutCallback(it) }

        // Validate answers through the verification callback: emailAlreadyExist for a known
        // address, emailNotExist otherwise.
        auth.auth(CTCAuthType.Validate("demo@media-app.example"))
        screen.await(1)
        auth.auth(CTCAuthType.Validate("nobody@media-app.example"))
        screen.await(2)
        auth.auth(CTCAuthType.Login("demo@media-app.example", "wrong-password"))
        // A failed login makes two calls, progress then failed, so the count goes from 2 to 4, and
        // no token is stored.
        screen.await(4)
        assertNull(app.tokens.tokenInfo)

        auth.auth(CTCAuthType.Login("demo@media-app.example", "demo-password"))
        // A successful login adds progress and signed in: 4 + 2 = 6.
        screen.await(6)
        assertEquals(
            listOf("known email", "new email", "progress", "failed", "progress", "signed in demo@media-app.example"),
            screen.heard
        )
        // A second repository over the same preferences file reads back the app's token, so the
        // session was written to storage and not only kept in memory.
        val stored = TokenRepositoryImpl(app.context.getSharedPreferences("auth", 0)).tokenInfo
        assertEquals(app.tokens.tokenInfo, stored)
        assertEquals("demo@media-app.example", app.users.getUserData()?.email)
        awaitMain { synchronized(events) { events.isNotEmpty() } }
        // Exactly one event: neither the validations nor the failed login are reported to
        // analytics.
        assertEquals(listOf<AnalyticsEvent>(LoginSuccess(LoginType.EMAIL)), events)

        auth.logout()
        screen.await(7)
        assertEquals("logged out", screen.heard.last())
        // Logout also clears the stored user.
        assertNull(app.users.getUserData())
    }

    @Test
    fun aLogoutTheServerCannotTakeStillEndsTheSessionOnTheDevice() {
        val auth = authManager()
        val screen = AuthScreen().also { auth.addCallbackAuth(it); auth.addLogoutCallback(it) }
        auth.auth(CTCAuthType.Login("demo@media-app.example", "demo-password"))
        screen.await(2)
        // Stopping the server after sign-in makes the logout request fail.
        server.stop()

        auth.logout()
        screen.await(3)
        assertEquals("not logged out", screen.heard.last())
        // The screen hears onLogoutFailure, yet the token and user are removed on the device.
        assertNull(app.tokens.tokenInfo)
        assertNull(app.users.getUserData())
    }

    @Test
    fun aSocialSignInThatCannotStartFailsAndSignsNobodyIn() {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        // The social sign-in is built on a bare Activity that has only been created, and the test
        // expects it not to start.
        val auth = authManager(mapOf(SocialType.VK to SocialVK(activity)))
        val screen = AuthScreen().also { auth.addCallbackAuth(it) }

        auth.auth(SocialType.VK)
        screen.await(1)

        assertEquals(listOf("failed"), screen.heard)
        // The failure is a SocialsThrowable carrying the social type and Reason.ERROR.
        assertEquals(SocialType.VK to Reason.ERROR, (screen.failure as SocialsThrowable).let { it.socialType to it.reason })
        assertNull(app.tokens.tokenInfo)
        // Events can come after the callbacks (the first test waits for them), so a short sleep
        // gives a stray event time to arrive before checking that none did.
        Thread.sleep(100)
        assertEquals(emptyList<AnalyticsEvent>(), synchronized(events) { events.toList() })
    }
}
