/*
 * Fetches a further batch of favourites-feed posts from the feed repository and wraps it as a
 * single-item Observable for the UseCase base.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.domain.repository.LentaRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * The posts of the favourites feed after the post with the given paging id.
 */
class LentaFavoriteMoreUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val lentaRepository: LentaRepository
) : UseCase<List<LentaItemModel>, Long?>(threadExecutor, postExecutionThread) {

    /**
     * params may be null; it goes to getLentaMore unchanged, so what a null paging id returns is
     * up to the repository.
     */
    override fun buildUseCaseObservable(params: Long?) = rxSingle {
        lentaRepository.getLentaMore(params, favorite = true)
    }.toObservable()!!
}
