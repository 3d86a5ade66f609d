/*
 * Sends an email and password to the user repository's login and emits the returned UserDataModel
 * once; any exception from the repository arrives at the observer as onError.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Logs in with email and password and emits the user data.
 */
class LoginCtcUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val userRepository: UserRepository
) : UseCase<UserDataModel, LoginCtcUseCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: LoginCtcUseCase.Params) = rxSingle {
        userRepository.loginEmail(param.email, param.password)
    }.toObservable()!!

    /**
     * A plain class, not a data class, so two Params with the same email and password are not
     * equal.
     */
    class Params(val email: String, val password: String)
}
