/*
 * Runs the password reset request through ResetPasswordUseCase and turns its outcome into
 * RestorePasswordViewState values passed to apply. It applies Loading before the call, then
 * Success or a failure state. onDestroy and onProgressDismiss both call dispose on the use case,
 * and onProgressDismiss also resets the state to Initial.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import com.elbenia.ctc.base.BasePresenter2
import com.elbenia.ctc.base.BaseView2
import com.elbenia.ctc.data.di.modules.ApiModelException
import com.elbenia.ctc.domain.interactor.ResetPasswordUseCase

import io.reactivex.observers.DisposableObserver

import javax.inject.Inject

class RestorePasswordPresenter2 @Inject constructor(
    private val restorePasswordUseCase: ResetPasswordUseCase
) : BasePresenter2<RestorePasswordViewState, BaseView2<RestorePasswordViewState>>() {

    fun onCreate() {
        apply(RestorePasswordViewState.Initial)
    }

    override fun onDestroy() {
        restorePasswordUseCase.dispose()
    }

    fun onProgressDismiss() {
        restorePasswordUseCase.dispose()
        apply(RestorePasswordViewState.Initial)
    }

    fun onRestorePassClick(email: String) {
        apply(RestorePasswordViewState.Loading)
        restorePasswordUseCase.execute(
            object : DisposableObserver<Unit>() {
                // Success is applied in onNext, so completion itself changes nothing.
                override fun onComplete() {}
                override fun onNext(t: Unit) {
                    apply(RestorePasswordViewState.Success)
                }
                override fun onError(e: Throwable) {
                    // HTTP 404 in a wrapped ApiModelException means the email is unknown. Other
                    // statuses keep the cause, and non-API causes keep the outer exception.
                    val viewState = when (val cause = e.cause) {
                        is ApiModelException -> when (cause.statusCode) {
                            404 -> RestorePasswordViewState.FailureUserNotFound(cause)
                            else -> RestorePasswordViewState.FailureCommon(cause)
                        }
                        else -> RestorePasswordViewState.FailureCommon(e)
                    }
                    apply(viewState)
                }
            },
            email
        )
    }

}
