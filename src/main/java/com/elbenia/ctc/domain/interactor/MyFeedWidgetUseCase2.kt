/*
 * Loads a page of feed items for one project as an Observable list, forwarding the id, project id,
 * direction and limit from Params to the repository's suspending lookup.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.domain.repository.LentaRepository
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class MyFeedWidgetUseCase2 @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
                                               private val lentaRepository: LentaRepository) :
    UseCase<List<LentaItemModel>, MyFeedWidgetUseCase2.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Params): Observable<List<LentaItemModel>> =
            rxSingle {
                lentaRepository.getLentaByProject(params.id, params.projectId, params.direction, params.limit)
            }.toObservable()

    /**
     * Defaults are direction true and limit 10, so Params(null, 5) asks for ten items for project
     * 5 with a null id and direction true.
     */
    data class Params(
            val id: Long?,
            val projectId: Long,
            val direction: Boolean = true,
            val limit: Int = 10
    )
}
