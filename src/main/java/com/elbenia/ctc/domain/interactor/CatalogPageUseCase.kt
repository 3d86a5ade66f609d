/*
 * Fetches the catalog page from PagesRepository and exposes it as an Observable for UseCase.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.CatalogPageModel
import com.elbenia.ctc.domain.repository.PagesRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Takes no input: callers pass Unit as the parameter, and the page model is the single emitted
 * item.
 */
class CatalogPageUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val pagesRepository: PagesRepository
) : UseCase<CatalogPageModel, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The page request is made again on every subscription, never once up front.
     */
    override fun buildUseCaseObservable(params: Unit) = rxSingle {
        pagesRepository.getCatalogPage()
    }.toObservable()!!
}
