/*
 * Exposes the repository's suspending fetch-and-save of user data as an Observable for UseCase. It
 * takes no input, so callers pass Unit.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.repository.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Refreshes the stored user data; the user repository's listeners get it too.
 */
class FetchUserUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val userRepository: UserRepository
) : UseCase<UserDataModel, Unit>(threadExecutor, postExecutionThread) {

    /**
     * Each subscription fetches again, and the returned user data is the single item emitted.
     */
    override fun buildUseCaseObservable(params: Unit) = rxSingle {
        userRepository.fetchAndSaveUserData()
    }.toObservable()!!
}
