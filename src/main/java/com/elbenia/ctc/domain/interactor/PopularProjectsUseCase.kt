/*
 * Wraps the repository's suspend call for popular projects in an Observable, so a caller of the
 * UseCase base gets the list as one emission.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel
import com.elbenia.ctc.domain.repository.LentaRepository
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class PopularProjectsUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val lentaRepository: LentaRepository
) : UseCase<List<ProjectUrlWithImageModel>, Any?>(threadExecutor, postExecutionThread) {

    /**
     * The params argument is ignored, so any value, null included, makes the same request.
     */
    override fun buildUseCaseObservable(params: Any?): Observable<List<ProjectUrlWithImageModel>> {
        return rxSingle { lentaRepository.getPopularProjects() }.toObservable()
    }
}
