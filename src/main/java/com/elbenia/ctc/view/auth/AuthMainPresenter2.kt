/*
 * Holds the auth screen's logic. It registers itself with AuthManager in onCreate and starts VK,
 * OK or FB sign-in on request. It turns AuthManager's progress, success and failure callbacks into
 * the Loading, Success and Failure view states. Login and register taps go to two injected
 * lambdas, which onDestroy clears while also disposing AuthManager.
 */
package com.elbenia.ctc.view.auth

import com.elbenia.ctc.base.BasePresenter2
import com.elbenia.ctc.base.BaseView2
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.socials.AuthManager
import com.elbenia.ctc.socials.IAuthCallback
import com.elbenia.ctc.socials.SocialType
import javax.inject.Inject

class AuthMainPresenter2 @Inject constructor(
    private val authManager: AuthManager,
    private var onLoginCtcClicked: (() -> Unit)?,
    private var onRegisterCtcClicked: (() -> Unit)?
) : BasePresenter2<AuthMainViewState, BaseView2<AuthMainViewState>>(),
    IAuthCallback {

    fun onCreate() {
        authManager.addCallback(this)
        apply(AuthMainViewState.Initial)
    }

    override fun onDestroy() {
        authManager.dispose()
        onLoginCtcClicked = null
        onRegisterCtcClicked = null
    }

    fun onAuthVKClick() {
        authManager.auth(SocialType.VK)
    }

    fun onAuthOKClick() {
        authManager.auth(SocialType.OK)
    }

    fun onAuthFBClick() {
        authManager.auth(SocialType.FB)
    }

    override fun onAuthProgress() {
        apply(AuthMainViewState.Loading)
    }

    override fun onAuthSuccess(model: UserDataModel) {
        apply(AuthMainViewState.Success(model))
    }

    override fun onAuthFailure(e: Throwable) {
        apply(AuthMainViewState.Failure(e))
    }

    /**
     * действие при нажатии на кнопку "Войти по логину и паролю"
     */
    fun onLoginCtcClick() {
        // The !! throws a NullPointerException once onDestroy has cleared the lambda; the same
        // applies to onRegisterClick.
        onLoginCtcClicked!!.invoke()
    }

    /**
     * действие при нажатии на кнопку "Создать аккаунт"
     */
    fun onRegisterClick() {
        onRegisterCtcClicked!!.invoke()
    }

    fun onProgressDismissed() {
        // когда пользователь закрывает диалог во время загрузки - прерываем авторизацию
        authManager.dispose()
        // Initial renders nothing, leaving the screen idle for another attempt.
        apply(AuthMainViewState.Initial)
    }
}
