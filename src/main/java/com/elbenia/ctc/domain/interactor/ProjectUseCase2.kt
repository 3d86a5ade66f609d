/*
 * Fetches one project model by URL and an optional track id, exposing the repository's suspending
 * call as a single-item Observable for the UseCase base class.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.ProjectModel
import com.elbenia.ctc.domain.repository.ProjectRepository
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class ProjectUseCase2 @Inject constructor(threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread,
                                          private val projectRepository: ProjectRepository) :
        UseCase<ProjectModel, ProjectUseCase2.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Params): Observable<ProjectModel> {
        return rxSingle {
            projectRepository.getProject(params.url, params.trackId)
        }.toObservable()
    }

    /**
     * As a data class, Params gets value equality; trackId may be null and is passed through as
     * is.
     */
    data class Params(
            val url: String,
            val trackId: Long?
    )
}
