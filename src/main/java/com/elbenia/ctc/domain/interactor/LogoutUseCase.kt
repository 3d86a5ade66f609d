/*
 * Calls the user repository's logout and emits a single Unit once it returns, through the UseCase
 * base's scheduling; errors from the repository reach the observer as onError.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class LogoutUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val userRepository: UserRepository
) : UseCase<Unit, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit) = rxSingle {
        userRepository.logout()
    }.toObservable()!!
}
