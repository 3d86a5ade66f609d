/*
 * Drives the email registration screen. onRegisterClick hands a Register request to the
 * AuthManager, which reports back through the IAuthCallback methods. Each report becomes a
 * RegisterCtcViewState passed to apply. onCreate must run first, since it registers this presenter
 * as the callback and sets the Initial state. The two click lambdas come from the constructor and
 * are dropped in onDestroy.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import com.elbenia.ctc.base.BasePresenter2
import com.elbenia.ctc.base.BaseView2
import com.elbenia.ctc.data.di.modules.ApiModelException
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.CTCAuthType
import com.elbenia.ctc.socials.IAuthCallback

import javax.inject.Inject

class RegisterCtcPresenter2 @Inject constructor(
    private val authManager: AuthManager,
    private var onUserAgreementClicked: (() -> Unit)?,
    private var onPrivacyPolicyClicked: (() -> Unit)?,
) : BasePresenter2<RegisterCtcViewState, BaseView2<RegisterCtcViewState>>(), IAuthCallback {

    override fun onAuthProgress() {
        apply(RegisterCtcViewState.Loading)
    }

    override fun onAuthSuccess(model: UserDataModel) {
        apply(RegisterCtcViewState.Success(model))
    }

    override fun onAuthFailure(e: Throwable) {
        // Only the wrapped cause is checked. An ApiModelException with HTTP status 409 becomes
        // FailureUserExists, and any other status becomes FailureCommon with that cause. Any other
        // kind of cause gives FailureCommon with the outer exception e.
        val viewState = when (val cause = e.cause) {
            is ApiModelException -> when (cause.statusCode) {
                409 -> RegisterCtcViewState.FailureUserExists(cause)
                else -> RegisterCtcViewState.FailureCommon(cause)
            }
            else -> RegisterCtcViewState.FailureCommon(e)
        }
        apply(viewState)
    }

    fun onCreate() {
        authManager.addCallback(this)
        apply(RegisterCtcViewState.Initial)
    }

    override fun onDestroy() {
        authManager.dispose()
        onUserAgreementClicked = null
        onPrivacyPolicyClicked = null
    }

    fun onProgressDismiss() {
        authManager.dispose()
        apply(RegisterCtcViewState.Initial)
    }

    fun onUserAgreementClick() {
        onUserAgreementClicked!!.invoke()
    }

    fun onPrivacyPolicyClick() {
        onPrivacyPolicyClicked!!.invoke()
    }

    fun onRegisterClick(email: String, password: String) {
        authManager.auth(CTCAuthType.Register(email = email, password = password))
    }

}
