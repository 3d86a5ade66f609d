/*
 * Registers a user by email and password through the user repository and emits the resulting user
 * data once, as an Observable.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserRepository
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class RegisterUseCase  @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val userRepository: UserRepository
) : UseCase<UserDataModel, RegisterUseCase.Params>(threadExecutor, postExecutionThread) {

    /**
     * A failure thrown by registerEmail reaches subscribers as an error, not an item, because
     * rxSingle turns exceptions into onError.
     */
    override fun buildUseCaseObservable(param: Params) = rxSingle {
        userRepository.registerEmail(param.email, param.password, param.isMailingAllowed)
    }.toObservable()!!


    class Params(
        val email: String,
        val password: String,
        val isMailingAllowed: Boolean
    )
}
