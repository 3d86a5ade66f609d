/*
 * Turns the suspending repository call that adds a favourite into an Observable for UseCase, which
 * receives the thread executor and the post-execution thread.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

/**
 * Adds a favourite project and emits the favourites after it.
 */
class AddFavoriteUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val favoriteProjectsRepository: FavoriteProjectsRepository
) : UseCase<List<FavoriteProjectModel>, FavoriteProjectModel>(threadExecutor, postExecutionThread) {

    /**
     * rxSingle starts the repository call on each subscription. The returned list becomes the
     * single item, and a thrown exception becomes onError.
     */
    override fun buildUseCaseObservable(params: FavoriteProjectModel) = rxSingle {
        favoriteProjectsRepository.addFavoriteProject(params)
    }.toObservable()!!
}
