/*
 * Turns the repository's suspending recent-search lookup into a one-item Observable that the
 * UseCase base runs on its executor and delivers on the post-execution thread.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.RecentSearchRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class GetRecentSearchUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val recentSearchRepository: RecentSearchRepository
) : UseCase<List<String>, Unit>(threadExecutor, postExecutionThread) {

    /**
     * With Unit params there is nothing to choose, and each subscription reads the list anew.
     */
    override fun buildUseCaseObservable(params: Unit) = rxSingle {
        recentSearchRepository.getRecentSearch()
    }.toObservable()!!
}
