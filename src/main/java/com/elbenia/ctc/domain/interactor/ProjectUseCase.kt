/*
 * Loads one project by its url and optional trackId from the project repository, turning the
 * suspend call into an Observable of a single item.
 */
package com.elbenia.ctc.domain.interactor

import com.elbenia.ctc.domain.executor.PostExecutionThread
import com.elbenia.ctc.domain.executor.ThreadExecutor
import com.elbenia.ctc.domain.models.v2.widgets.ProjectModel
import com.elbenia.ctc.domain.repository.ProjectRepository
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.rx2.rxSingle

class ProjectUseCase @Inject constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val projectRepository: ProjectRepository
) : UseCase<ProjectModel, ProjectUseCase.Params>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Params) = rxSingle {
        projectRepository.getProject(params.url, params.trackId)
    }.toObservable()!!


    /**
     * trackId may be null, and it is passed to getProject unchanged.
     */
    data class Params(
        val url: String,
        val trackId: Long?,
    )
}
