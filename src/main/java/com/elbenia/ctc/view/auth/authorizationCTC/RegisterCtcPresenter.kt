/*
 * Handles account registration: onRegisterClick sends the email, password and mailing opt-in to
 * the auth manager. The auth callbacks registered in onCreate turn progress, success and failure
 * into RegisterCtcViewState values. Every failure maps to FailureCommon, with no status-code
 * split, and onDestroy disposes the manager.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.CTCAuthType
import com.elbenia.ctc.socials.IAuthCallback
import javax.inject.Inject

class RegisterCtcPresenter @Inject constructor(
    private val authManager: AuthManager
) : BasePresenter<RegisterCtcViewState, BaseView<RegisterCtcViewState>>(), IAuthCallback {

    fun onCreate() {
        authManager.addCallbackAuth(this)
        apply(RegisterCtcViewState.Initial)
    }

    fun onRegisterClick(email: String, password: String, isMailingAllowed: Boolean) {
        authManager.auth(CTCAuthType.Register(email, password, isMailingAllowed))
    }

    override fun onAuthProgress() {
        apply(RegisterCtcViewState.Loading)
    }

    override fun onAuthSuccess(model: UserDataModel) {
        apply(RegisterCtcViewState.Success(model))
    }

    override fun onAuthFailure(e: Throwable) {
        apply(RegisterCtcViewState.FailureCommon(e))
    }

    override fun onDestroy() {
        authManager.dispose()
    }
}
