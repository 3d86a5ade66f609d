package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel
import com.elbenia.ctc.domain.repository.LentaRepository
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class MyFeedWidgetUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val lentaRepository: LentaRepository
) : UseCase<List<LentaItemModel>, MyFeedWidgetUseCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Params): Observable<List<LentaItemModel>> {
        // rxSingle runs the suspend call only when subscribed, so each subscription repeats the
        // repository request.
        return rxSingle {
            // The argument names cross over: the repository's projectId receives Params.pagingId
            // and its urlId receives Params.projectId.
            lentaRepository.getLentaByProject(
                projectId = params.pagingId,
                urlId = params.projectId,
                isAsc = params.direction,
                limit = params.limit
            )
        }.toObservable()
    }


    /**
     * pagingId is nullable and is passed through unchanged; direction true maps to isAsc, and
     * limit defaults to 10 items.
     */
    data class Params(val pagingId: Long?,
                      val projectId: Long,
                      val direction: Boolean = true,
                      val limit: Int = 10)
}
