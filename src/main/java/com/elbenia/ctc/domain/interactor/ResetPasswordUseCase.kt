/*
 * Passes an email string to the user repository's resetPassword and emits one Unit once it
 * returns, wrapped as an Observable that the UseCase base schedules. Its constructor takes the
 * repository first, before the executor and the post-execution thread.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Asks the server to mail a password reset link to the email.
 */
class ResetPasswordUseCase @Inject constructor(
    private val userRepository: UserRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Unit, String>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: String) = rxSingle {
        userRepository.resetPassword(params)
    }.toObservable()!!
}
