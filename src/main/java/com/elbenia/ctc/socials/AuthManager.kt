/*
 * SocialsManager and CtcAuthManager both report to the single authCallback installed in init. That
 * callback first sends the analytics event of the running sign-in, then fans the result out to the
 * registered callbacks. auth() must record that event before starting the request, because the
 * result can arrive at any time afterwards. The email-check answers fan out to the verification
 * callbacks in the same way. Logout runs the social sign-out, then reports the account logout's
 * outcome to the logout callbacks.
 */
package com.elbenia.ctc.socials

import android.content.Intent
import com.elbenia.ctc.analytics.AnalyticsEvent
import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.LoginSuccess
import com.elbenia.ctc.analytics.LoginType
import com.elbenia.ctc.analytics.RegisterEmail
import com.elbenia.ctc.analytics.RegisterError
import com.elbenia.ctc.analytics.RegisterSuccess
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.SocialAuthButton
import com.elbenia.ctc.di.scopes.ActivityScope
import com.elbenia.ctc.domain.interactor.LogoutUseCase
import com.elbenia.ctc.domain.models.v2.UserDataModel
import io.reactivex.observers.DisposableObserver
import java.util.Collections
import java.util.WeakHashMap
import javax.inject.Inject

/**
 * Sign-in, registration and logout for the activity's screens, by email or through a social
 * network. Every registered callback hears every outcome; callbacks are held weakly, so a screen
 * that is gone stops hearing without removing itself. The outcomes are reported to analytics.
 */
@ActivityScope
class AuthManager @Inject constructor(
    private val socialsManager: SocialsManager,
    private val ctcAuthManager: CtcAuthManager,
    private val logoutUseCase: LogoutUseCase,
    private val analyticsManager: AnalyticsManager
) {

    /**
     * These are weak sets: an entry vanishes once nothing else holds its callback strongly, so a
     * screen must keep its own reference. Adding an equal object twice keeps one entry.
     */
    private val authCallbacks = weakSet<IAuthCallback>()
    private val verificationCallbacks = weakSet<IVerificationCallback>()
    private val logoutCallbacks = weakSet<ILogoutCallback>()

    /**
     * The analytics events of the running sign-in's success and failure.
     */
    private var successEvent: AnalyticsEvent? = null
    private var failureEvent: AnalyticsEvent? = null

    /**
     * This is the one receiver both sign-in managers report to.
     */
    private val authCallback = object : IAuthCallback {
        override fun onAuthProgress() {
            // toList() copies the set first, so a callback that registers another during the loop
            // does not disturb the iteration.
            authCallbacks.toList().forEach { it.onAuthProgress() }
        }

        override fun onAuthSuccess(model: UserDataModel) {
            // successEvent is whatever the last auth() call set: LoginSuccess for social sign-in
            // and Login, RegisterSuccess for Register.
            successEvent?.let { analyticsManager.sendEvent(Screen.AUTH, it) }
            authCallbacks.toList().forEach { it.onAuthSuccess(model) }
        }

        override fun onAuthFailure(e: Throwable) {
            // Only Register sets failureEvent, so a failed login sends no analytics event.
            failureEvent?.let { analyticsManager.sendEvent(Screen.AUTH, it) }
            authCallbacks.toList().forEach { it.onAuthFailure(e) }
        }
    }

    /**
     * Assigning these slots replaces any callback set earlier, so both managers' results arrive
     * only here and reach screens through the weak sets.
     */
    init {
        socialsManager.callback = authCallback
        ctcAuthManager.callback = authCallback
        ctcAuthManager.verificationCallback = object : IVerificationCallback {
            override fun emailAlreadyExist() = verificationCallbacks.toList().forEach { it.emailAlreadyExist() }

            override fun emailNotExist() = verificationCallbacks.toList().forEach { it.emailNotExist() }

            override fun onValidateException(throwable: Throwable) =
                verificationCallbacks.toList().forEach { it.onValidateException(throwable) }
        }
    }

    fun addCallbackAuth(callback: IAuthCallback) {
        // Because this is a set, registering the same callback twice still notifies it once.
        authCallbacks += callback
    }

    /**
     * The older screens' name of addCallbackAuth.
     */
    fun addCallback(callback: IAuthCallback) = addCallbackAuth(callback)

    fun addVerificationCallback(callback: IVerificationCallback) {
        verificationCallbacks += callback
    }

    fun addLogoutCallback(callback: ILogoutCallback) {
        logoutCallbacks += callback
    }

    /**
     * Signs in through the social network; its sign-in screen answers through onActivityResult.
     */
    fun auth(type: SocialType) {
        // The events are set before login starts, since its answer may arrive through authCallback
        // at any time afterwards.
        successEvent = LoginSuccess(type.loginType())
        failureEvent = null
        if (type == SocialType.MAIL) analyticsManager.sendEvent(Screen.AUTH, SocialAuthButton.MailAuthButton)
        socialsManager.login(type)
    }

    fun auth(type: CTCAuthType) {
        // The when covers every subclass of the sealed class. Validate leaves the pending events
        // as they were.
        when (type) {
            is CTCAuthType.Login -> {
                successEvent = LoginSuccess(LoginType.EMAIL)
                failureEvent = null
            }
            is CTCAuthType.Register -> {
                // Register sends its start event at once. Login sends nothing until it ends.
                analyticsManager.sendEvent(Screen.AUTH, RegisterEmail)
                successEvent = RegisterSuccess
                failureEvent = RegisterError
            }
            is CTCAuthType.Validate -> Unit
        }
        // All three kinds go to the same ctcAuthManager.auth call.
        ctcAuthManager.auth(type)
    }

    /**
     * Logs out of the social networks and of the account.
     */
    fun logout() {
        // The social sign-out runs first, and its result never reaches the logout callbacks.
        socialsManager.logout()
        // Success arrives through onNext, not onComplete. Unit is the use case's parameter.
        logoutUseCase.execute(object : DisposableObserver<Unit>() {
            override fun onNext(result: Unit) {
                logoutCallbacks.toList().forEach { it.onLogoutSuccess() }
            }

            override fun onError(e: Throwable) {
                logoutCallbacks.toList().forEach { it.onLogoutFailure(e) }
            }

            override fun onComplete() {}
        }, Unit)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        socialsManager.onActivityResult(requestCode, resultCode, data)

    /**
     * Drops the answers still on their way; the manager can be used again afterwards.
     */
    fun dispose() {
        // Registered callbacks and pending events are kept here.
        socialsManager.dispose()
        ctcAuthManager.dispose()
        logoutUseCase.dispose()
    }

    /**
     * The when is exhaustive, so a new SocialType will not compile until it maps to a LoginType
     * here.
     */
    private fun SocialType.loginType() = when (this) {
        SocialType.VK -> LoginType.VK
        SocialType.OK -> LoginType.OK
        SocialType.FB -> LoginType.FB
        SocialType.MAIL -> LoginType.MAIL
    }

    /**
     * newSetFromMap over a WeakHashMap gives a set with equals-based membership whose entries are
     * held weakly.
     */
    private fun <T> weakSet(): MutableSet<T> = Collections.newSetFromMap(WeakHashMap<T, Boolean>())
}
