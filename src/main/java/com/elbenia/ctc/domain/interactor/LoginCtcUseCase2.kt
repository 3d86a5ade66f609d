/*
 * Turns an email and password login into an Observable of the resulting user data by calling the
 * repository's suspending login inside rxSingle.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserRepository2
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class LoginCtcUseCase2 @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
                                           private val userRepository: UserRepository2)
    : UseCase<UserDataModel, LoginCtcUseCase2.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(param: Params): Observable<UserDataModel> {
        // Nothing runs until subscription; a failed login reaches subscribers as onError rather
        // than being thrown here.
        return rxSingle {
            userRepository.loginEmail(param.email, param.password)
        }.toObservable()
    }

    /**
     * Carries the credentials unchanged to the repository.
     */
    class Params(val email: String, val password: String)
}
