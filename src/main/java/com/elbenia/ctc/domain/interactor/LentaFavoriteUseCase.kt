/*
 * Loads the first page of the favourite-projects feed as one LentaPageModel, wrapping the
 * suspending repository call as a single-item Observable for the UseCase base.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.LentaPageModel
import com.elbenia.ctc.domain.repository.LentaRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * First page of the feed of the favourite projects.
 */
class LentaFavoriteUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val lentaRepository: LentaRepository
) : UseCase<LentaPageModel, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Unit) = rxSingle {
        // favorite = true is the only thing that separates this from LentaAllUseCase.
        lentaRepository.getLenta(favorite = true)
    }.toObservable()!!
}
