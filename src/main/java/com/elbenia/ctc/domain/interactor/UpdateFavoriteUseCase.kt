/*
 * Sends a list of favourite projects to the repository for update and emits the list the
 * repository returns, once. The executors are only passed on to the UseCase base.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.FavoriteProjectModel
import com.elbenia.ctc.domain.repository.FavoriteProjectsRepository

import javax.inject.Inject

import kotlinx.coroutines.rx2.rxSingle

class UpdateFavoriteUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val favoriteProjectsRepository: FavoriteProjectsRepository
) : UseCase<List<FavoriteProjectModel>, List<FavoriteProjectModel>>(threadExecutor, postExecutionThread) {
    /**
     * Nothing runs until subscription; a repository failure surfaces as onError, and success emits
     * one item then completes.
     */
    public override fun buildUseCaseObservable(params: List<FavoriteProjectModel>) = rxSingle {
        favoriteProjectsRepository.updateFavoriteProjects(params)
    }.toObservable()
}
