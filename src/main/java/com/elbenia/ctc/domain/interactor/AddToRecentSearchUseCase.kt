/*
 * Runs the suspending call that records a search query as an Observable for UseCase, with the
 * query string as the parameter.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.repository.RecentSearchRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Keeps the query among the recent searches.
 */
class AddToRecentSearchUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val recentSearchRepository: RecentSearchRepository
) : UseCase<Unit, String>(threadExecutor, postExecutionThread) {

    /**
     * The result type is Unit, so subscribers learn only that the query was stored or that the
     * call failed.
     */
    override fun buildUseCaseObservable(params: String) = rxSingle {
        recentSearchRepository.addToRecentSearch(params)
    }.toObservable()!!
}
