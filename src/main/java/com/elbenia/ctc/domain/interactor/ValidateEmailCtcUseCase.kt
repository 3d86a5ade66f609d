/*
 * Asks the user repository to validate an email wrapped in Params and emits the Boolean result
 * once as an Observable.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.UserRepository

import javax.inject.Inject

import kotlinx.coroutines.rx2.rxSingle

class ValidateEmailCtcUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val userRepository: UserRepository
) : UseCase<Boolean, ValidateEmailCtcUseCase.Params>(threadExecutor, postExecutionThread) {
    /**
     * Only the email field is read. The suspend call starts on subscription, and its errors arrive
     * as onError.
     */
    public override fun buildUseCaseObservable(param: ValidateEmailCtcUseCase.Params) =
        rxSingle { userRepository.validateEmail(param.email) }.toObservable()

    class Params(val email: String)
}
