/*
 * Drives a login screen: credentials go to the auth manager, which reports back through the
 * callback methods here, and each report becomes a view state passed to apply. onCreate must run
 * before a login so that the callbacks are registered. The two navigation lambdas are shared state
 * that onDestroy clears.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import com.elbenia.ctc.base.BasePresenter2
import com.elbenia.ctc.base.BaseView2
import com.elbenia.ctc.data.di.modules.ApiModelException
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.CTCAuthType
import com.elbenia.ctc.socials.IAuthCallback

import java.net.HttpURLConnection
import javax.inject.Inject

class LoginCtcPresenter2 @Inject constructor(private val authManager: AuthManager,
                                             private var onCtcRegisterClicked: (() -> Unit)?,
                                             private var onRestorePasswordClicked: (() -> Unit)?)
    : BasePresenter2<LoginCtcViewState, BaseView2<LoginCtcViewState>>(), IAuthCallback {

    fun onCreate() {
        // Registering here is what lets onAuthProgress, onAuthSuccess and onAuthFailure reach the
        // view.
        authManager.addCallback(this)
        apply(LoginCtcViewState.Initial)
    }

    override fun onDestroy() {
        authManager.dispose()
        onCtcRegisterClicked = null
        onRestorePasswordClicked = null
    }

    fun onLoginClick(email: String, password: String) {
        authManager.auth(CTCAuthType.Login(email, password))
    }

    fun onRegisterClick() {
        // Expects onDestroy not to have run yet, since it sets this lambda to null.
        onCtcRegisterClicked!!.invoke()
    }

    fun onRestorePassClick() {
        onRestorePasswordClicked!!.invoke()
    }

    fun onProgressDismiss() {
        // Disposes the auth work, then returns the view to Initial.
        authManager.dispose()
        apply(LoginCtcViewState.Initial)
    }

    override fun onAuthProgress() {
        apply(LoginCtcViewState.Loading)
    }

    override fun onAuthSuccess(model: UserDataModel) {
        apply(LoginCtcViewState.Success(model))
    }

    override fun onAuthFailure(e: Throwable) {
        // Used when the cause is not an ApiModelException; it wraps e itself.
        var state: LoginCtcViewState = LoginCtcViewState.FailureCommon(e)

        @Suppress("CanBeVal")
        var cause = e.cause
        if (cause is ApiModelException) {
            // A status of 401 maps to FailureWrongPassword and 400 to FailureUserNotFound. Any
            // other status falls back to a common failure wrapping the cause rather than e.
            state = when (cause.statusCode) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> LoginCtcViewState.FailureWrongPassword(cause)
                HttpURLConnection.HTTP_BAD_REQUEST -> LoginCtcViewState.FailureUserNotFound(cause)
                else -> LoginCtcViewState.FailureCommon(cause)
            }
        }
        apply(state)
    }
}
