/*
 * Runs the start screen of the auth flow: it registers itself with the auth manager for
 * verification and auth callbacks, turns each button into a manager request after showing Loading,
 * and turns each callback into a view state. Email validation remembers the address so the exist
 * or not-exist reply can pass it to the login or register navigation lambda. onCreate must run
 * first so replies reach this presenter, and onDestroy disposes the manager and drops all four
 * lambdas.
 */
package com.elbenia.ctc.view.auth

import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.CTCAuthType
import com.elbenia.ctc.socials.IAuthCallback
import com.elbenia.ctc.socials.IVerificationCallback
import com.elbenia.ctc.socials.SocialType
import javax.inject.Inject

class StartAuthFlowPresenter @Inject constructor(
    private val authManager: AuthManager,
    private var onLoginCtcClicked: ((email: String) -> Unit)?,
    private var onRegisterCtcClicked: ((email: String) -> Unit)?,
    private var onUserAgreementClicked: (() -> Unit)?,
    private var onPrivacyPolicyClicked: (() -> Unit)?
) : BasePresenter<StartAuthFlowViewState, BaseView<StartAuthFlowViewState>>(),
    IVerificationCallback,
    IAuthCallback {

    /**
     * Email of the last validation request; it stays null until onValidateEmail runs, and while it
     * is null both email replies only reset the view.
     */
    private var validatingEmail: String? = null

    fun onCreate() {
        authManager.run {
            addVerificationCallback(this@StartAuthFlowPresenter)
            addCallbackAuth(this@StartAuthFlowPresenter)
        }
        apply(StartAuthFlowViewState.Initial)
    }

    fun onValidateEmail(email: String) {
        apply(StartAuthFlowViewState.Loading)
        authManager.auth(CTCAuthType.Validate(email))
        validatingEmail = email
    }

    fun onAuthVKClick() {
        apply(StartAuthFlowViewState.Loading)
        authManager.auth(SocialType.VK)
    }

    fun onAuthOKClick() {
        apply(StartAuthFlowViewState.Loading)
        authManager.auth(SocialType.OK)
    }

    fun onAuthMailClick() {
        apply(StartAuthFlowViewState.Loading)
        authManager.auth(SocialType.MAIL)
    }

    fun onUserAgreementClick() {
        // Must not be called after onDestroy, which nulls this lambda and makes the !! throw.
        onUserAgreementClicked!!.invoke()
    }

    fun onPrivacyPolicyClick() {
        onPrivacyPolicyClicked!!.invoke()
    }

    override fun onDestroy() {
        authManager.dispose()
        onLoginCtcClicked = null
        onRegisterCtcClicked = null
        onUserAgreementClicked = null
        onPrivacyPolicyClicked = null
    }

    override fun emailAlreadyExist() {
        apply(StartAuthFlowViewState.Initial)
        validatingEmail?.let {
            onLoginCtcClicked?.invoke(it)
        }
    }

    override fun emailNotExist() {
        apply(StartAuthFlowViewState.Initial)
        validatingEmail?.let {
            onRegisterCtcClicked?.invoke(it)
        }
    }

    override fun onValidateException(throwable: Throwable) {
        // Each reply first restores Initial and then applies the outcome, so the view leaves
        // Loading by way of Initial.
        apply(StartAuthFlowViewState.Initial)
        apply(StartAuthFlowViewState.Failure)
    }

    override fun onAuthProgress() {

    }

    override fun onAuthSuccess(model: UserDataModel) {
        apply(StartAuthFlowViewState.Initial)
        apply(StartAuthFlowViewState.Success)
    }

    override fun onAuthFailure(e: Throwable) {
        apply(StartAuthFlowViewState.Initial)
        apply(StartAuthFlowViewState.Failure)
    }
}
