/*
 * Handles email and password login: onLoginClick passes the credentials to the auth manager, and
 * the auth callbacks registered in onCreate map progress, success and failure into
 * LoginCtcViewState values for the view. onDestroy disposes the manager and drops the
 * password-restore navigation lambda.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.data.di.modules.ApiModelException
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.CTCAuthType
import com.elbenia.ctc.socials.IAuthCallback
import javax.inject.Inject

class LoginCtcPresenter @Inject constructor(
    private val authManager: AuthManager,
    private var onRestorePasswordClicked: ((String) -> Unit)?
) : BasePresenter<LoginCtcViewState, BaseView<LoginCtcViewState>>(), IAuthCallback {

    fun onCreate() {
        authManager.addCallbackAuth(this)
        apply(LoginCtcViewState.Initial)
    }

    fun onLoginClick(email: String, password: String) {
        authManager.auth(CTCAuthType.Login(email, password))
    }


    override fun onDestroy() {
        authManager.dispose()
        onRestorePasswordClicked = null
    }

    override fun onAuthProgress() {
        apply(LoginCtcViewState.Loading)
    }

    override fun onAuthSuccess(model: UserDataModel) {
        apply(LoginCtcViewState.Success(model))
    }

    override fun onAuthFailure(e: Throwable) {
        // A cause that is an ApiModelException with status 401 becomes FailureWrongPassword. Any
        // other status, for example 500, gives FailureCommon carrying the API exception. A failure
        // without such a cause gives FailureCommon carrying the original throwable.
        val apiModelException : ApiModelException? = e.cause as? ApiModelException
        var state: LoginCtcViewState
        state = if (apiModelException != null) {
            if (apiModelException.statusCode == 401) {
                LoginCtcViewState.FailureWrongPassword(apiModelException)
            } else {
                LoginCtcViewState.FailureCommon(apiModelException)
            }
        } else {
            LoginCtcViewState.FailureCommon(e)
        }
        apply(state)
    }

    fun onRestorePassClick(email: String) {
        // Throws if called after onDestroy, which nulls this lambda.
        onRestorePasswordClicked!!.invoke(email)
    }


}
