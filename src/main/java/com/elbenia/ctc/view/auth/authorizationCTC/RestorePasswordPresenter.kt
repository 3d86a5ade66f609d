/*
 * Handles the reset request. onRestorePassClick applies Loading, runs ResetPasswordUseCase with
 * the email, and applies Success or a failure state depending on the outcome. Success also fires
 * the optional onMessageHasBeenSent callback, and onDestroy disposes the use case.
 */
package com.elbenia.ctc.view.auth.authorizationCTC

import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.data.di.modules.ApiModelException
import com.elbenia.ctc.domain.interactor.ResetPasswordUseCase
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

class RestorePasswordPresenter @Inject constructor(
    private val restorePasswordUseCase: ResetPasswordUseCase,
    private var onMessageHasBeenSent: (() -> Unit)?
) : BasePresenter<RestorePasswordViewState, BaseView<RestorePasswordViewState>>() {

    fun onCreate() {
        apply(RestorePasswordViewState.Initial)
    }

    fun onRestorePassClick(email: String) {
        apply(RestorePasswordViewState.Loading)

        restorePasswordUseCase.execute(
            object : DisposableObserver<Unit>() {
                override fun onNext(t: Unit) {
                    apply(RestorePasswordViewState.Success)
                    // Runs after Success is applied; a null callback is skipped.
                    onMessageHasBeenSent?.invoke()
                }

                // Completion applies no state; only onNext leads to Success.
                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    // The cause is classified. An ApiModelException with status 404 gives
                    // FailureUserNotFound, and one with status 500 gives FailureCommon(cause). A
                    // null cause or any other cause gives FailureCommon with the outer throwable.
                    val state = when (val cause = e.cause) {
                        is ApiModelException ->
                            if (cause.statusCode == 404)
                                RestorePasswordViewState.FailureUserNotFound(cause)
                            else RestorePasswordViewState.FailureCommon(cause)
                        else -> RestorePasswordViewState.FailureCommon(e)
                    }
                    apply(state)
                }
            }, email
        )
    }

    override fun onDestroy() {
        restorePasswordUseCase.dispose()
    }
}
