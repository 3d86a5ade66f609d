/*
 * Exercises the presenters that start sign-in, sign in by password and restore a password, over
 * real use cases built on app.users and run against a StandInServer. Each test calls a presenter
 * action, waits with awaitMain until the viewState leaves Loading or a navigation callback fires,
 * and then checks the state or the strings the callbacks added to opened. Unlike the feed tests,
 * start signs nobody in, so every test begins with no user.
 */
package com.elbenia.ctc.view.auth

import com.elbenia.ctc.StandInApp
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.awaitMain
import com.elbenia.ctc.data.api.ServerAddress
import com.elbenia.ctc.data.di.modules.ApiModelException
import com.elbenia.ctc.domain.interactor.LoginCtcUseCase
import com.elbenia.ctc.domain.interactor.LoginSocialUseCase
import com.elbenia.ctc.domain.interactor.LogoutUseCase
import com.elbenia.ctc.domain.interactor.RegisterUseCase
import com.elbenia.ctc.domain.interactor.ResetPasswordUseCase
import com.elbenia.ctc.domain.interactor.ValidateEmailCtcUseCase
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.CtcAuthManager
import com.elbenia.ctc.socials.SocialsManager
import com.elbenia.ctc.standin.StandInServer
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcPresenter
import com.elbenia.ctc.view.auth.authorizationCTC.LoginCtcViewState
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordPresenter
import com.elbenia.ctc.view.auth.authorizationCTC.RestorePasswordViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The auth screens' presenters over AuthManager and the use cases, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {

    private val server = StandInServer()
    private lateinit var app: StandInApp
    /**
     * Navigation callbacks add a label followed by the email here, so both the route and its
     * argument are checked.
     */
    private val opened = mutableListOf<String>()

    @Before
    fun start() {
        server.start()
        System.setProperty(ServerAddress.PROPERTY, server.address)
        app = StandInApp("auth-screens")
    }

    @After
    fun stop() {
        System.clearProperty(ServerAddress.PROPERTY)
        server.stop()
    }

    /**
     * Builds a new AuthManager from the app's users and thread pair each time it is called; the
     * socials manager gets an empty map.
     */
    private fun authManager(): AuthManager {
        val (executor, ui, users) = Triple(app.threadExecutor, app.postExecutionThread, app.users)
        return AuthManager(
            SocialsManager(emptyMap(), LoginSocialUseCase(executor, ui, users)),
            CtcAuthManager(LoginCtcUseCase(executor, ui, users), RegisterUseCase(executor, ui, users), ValidateEmailCtcUseCase(executor, ui, users)),
            LogoutUseCase(executor, ui, users),
            AnalyticsManager(emptyMap())
        )
    }

    @Test
    fun theCheckedEmailLeadsToLoginOrRegistration() {
        val presenter = StartAuthFlowPresenter(authManager(), { opened += "login $it" }, { opened += "register $it" }, {}, {})
        presenter.onCreate()

        // A known address routes to login and an unknown one to registration; each wait counts the
        // callbacks.
        presenter.onValidateEmail("demo@media-app.example")
        awaitMain { opened.size == 1 }
        presenter.onValidateEmail("new@media-app.example")
        awaitMain { opened.size == 2 }
        // A malformed address ends in Failure and calls neither route, which is why opened ends
        // with two entries.
        presenter.onValidateEmail("no address")
        awaitMain { presenter.viewState == StartAuthFlowViewState.Failure }

        assertEquals(listOf("login demo@media-app.example", "register new@media-app.example"), opened)
    }

    @Test
    fun aWrongOrEmptyPasswordShowsItsErrorAndTheRightOneSignsIn() {
        val presenter = LoginCtcPresenter(authManager()) { opened += "restore $it" }
        presenter.onCreate()
        fun login(password: String): LoginCtcViewState {
            presenter.onLoginClick("demo@media-app.example", password)
            awaitMain { presenter.viewState !is LoginCtcViewState.Loading }
            return presenter.viewState!!
        }

        val wrong = login("wrong-password")
        // A wrong password gets a state of its own, separate from the common failure.
        assertTrue(wrong is LoginCtcViewState.FailureWrongPassword)
        // An empty password fails with the server's status 400, wrapped in an ApiModelException.
        assertEquals(400, ((login("") as LoginCtcViewState.FailureCommon).error as ApiModelException).statusCode)
        // Neither failed attempt left user data behind.
        assertNull(app.users.getUserData())

        assertEquals("demo@media-app.example", (login("demo-password") as LoginCtcViewState.Success).value.email)
        // The restore route is called synchronously, so opened is checked without waiting.
        presenter.onRestorePassClick("demo@media-app.example")
        assertEquals(listOf("restore demo@media-app.example"), opened)
    }

    @Test
    fun theRestoreMessageFollowsOnlyALinkSentToAnAccount() {
        // This use case takes the users first and the executor and thread after, unlike the other
        // use cases.
        val presenter = RestorePasswordPresenter(ResetPasswordUseCase(app.users, app.threadExecutor, app.postExecutionThread)) {
            opened += "message"
        }
        presenter.onCreate()

        presenter.onRestorePassClick("nobody@media-app.example")
        awaitMain { presenter.viewState !is RestorePasswordViewState.Loading }
        // An address with no account ends in FailureUserNotFound, and no message is shown.
        assertTrue(presenter.viewState is RestorePasswordViewState.FailureUserNotFound)
        assertEquals(emptyList<String>(), opened)

        presenter.onRestorePassClick("demo@media-app.example")
        awaitMain { presenter.viewState !is RestorePasswordViewState.Loading }
        assertEquals(RestorePasswordViewState.Success, presenter.viewState)
        assertEquals(listOf("message"), opened)
        // The server records only the reset sent to the existing account.
        assertEquals(listOf("demo@media-app.example"), server.store.passwordResets)
    }
}
