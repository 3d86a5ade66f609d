/*
 * Fetches the live page model from the pages repository and exposes it as a one-item Observable,
 * scheduled and delivered by the UseCase base.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.LivePageModel
import com.elbenia.ctc.domain.repository.PagesRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class LivePageUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val pagesRepository: PagesRepository
) : UseCase<LivePageModel, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit) = rxSingle {
        // Runs again on each subscription, since rxSingle starts its block only when subscribed.
        pagesRepository.getLivePage()
    }.toObservable()!!
}
