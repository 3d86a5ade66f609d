/*
 * Turns the repository's suspending delete from continue-watching into an Observable for UseCase,
 * with the track id string as the parameter.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.ContinueProjectsRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Removes the track with the given id from the tracks to continue watching.
 */
class ContinueProjectsUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val continueProjectsRepository: ContinueProjectsRepository
) : UseCase<Unit, String>(threadExecutor, postExecutionThread) {

    /**
     * The Unit result only signals completion. A failure in the delete reaches subscribers as an
     * error.
     */
    override fun buildUseCaseObservable(params: String) = rxSingle {
        continueProjectsRepository.deleteFromContinueWatching(params)
    }.toObservable()!!
}
