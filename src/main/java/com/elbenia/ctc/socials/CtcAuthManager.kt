/*
 * Sends email sign-in, registration and address checks to their use cases and turns each result
 * into calls on a listener. Login and registration report progress first, then a success or a
 * failure to callback. The address check reports only to verificationCallback and makes no
 * progress call. Both listeners are read as each event arrives, so one set or cleared later
 * applies to requests already running, and dispose() ends all three use cases together.
 */
package com.elbenia.ctc.socials

import com.elbenia.ctc.domain.interactor.LoginCtcUseCase
import com.elbenia.ctc.domain.interactor.RegisterUseCase
import com.elbenia.ctc.domain.interactor.ValidateEmailCtcUseCase
import com.elbenia.ctc.domain.models.v2.UserDataModel
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

/**
 * Email accounts: login and registration end in [callback], the check whether an email has an
 * account in [verificationCallback].
 */
class CtcAuthManager @Inject constructor(
    private val loginCtcUseCase: LoginCtcUseCase,
    private val registerUseCase: RegisterUseCase,
    private val validateEmailCtcUseCase: ValidateEmailCtcUseCase
) {

    /**
     * Null silences progress, success and failure events, and none of them is kept for a listener
     * set later.
     */
    var callback: IAuthCallback? = null

    var verificationCallback: IVerificationCallback? = null

    fun auth(type: CTCAuthType) {
        when (type) {
            is CTCAuthType.Login -> {
                callback?.onAuthProgress()
                loginCtcUseCase.execute(authObserver(), LoginCtcUseCase.Params(type.email, type.password))
            }
            is CTCAuthType.Register -> {
                callback?.onAuthProgress()
                registerUseCase.execute(authObserver(), RegisterUseCase.Params(type.email, type.password, type.isMailingAllowed))
            }
            is CTCAuthType.Validate -> validateEmailCtcUseCase.execute(object : DisposableObserver<Boolean>() {
                override fun onNext(emailExists: Boolean) {
                    // True goes to emailAlreadyExist, false to emailNotExist.
                    if (emailExists) verificationCallback?.emailAlreadyExist() else verificationCallback?.emailNotExist()
                }

                override fun onError(e: Throwable) {
                    verificationCallback?.onValidateException(e)
                }

                override fun onComplete() {}
            }, ValidateEmailCtcUseCase.Params(type.email))
        }
    }

    /**
     * A fresh observer for each request, used by both login and registration since both yield a
     * UserDataModel.
     */
    private fun authObserver() = object : DisposableObserver<UserDataModel>() {
        override fun onNext(model: UserDataModel) {
            callback?.onAuthSuccess(model)
        }

        override fun onError(e: Throwable) {
            callback?.onAuthFailure(e)
        }

        override fun onComplete() {}
    }

    /**
     * Drops the answers still on their way.
     */
    fun dispose() {
        loginCtcUseCase.dispose()
        registerUseCase.dispose()
        validateEmailCtcUseCase.dispose()
    }
}
