/*
 * Loads a project model for a URL and turns the use case's results into view states for the
 * container fragment. onCreate must run before refresh, because it sets the lateinit projectUrl
 * and the track id that every load reads. Each load applies Loading first, then Success for each
 * emitted model or Failure on error.
 */
package com.elbenia.ctc.view.project

import com.elbenia.ctc.base.BasePresenter
import com.elbenia.ctc.base.BaseView
import com.elbenia.ctc.domain.interactor.ProjectUseCase
import com.elbenia.ctc.domain.models.v2.widgets.ProjectModel
import io.reactivex.observers.DisposableObserver
import javax.inject.Inject

class ProjectContainerPresenter @Inject constructor(
    private val projectUseCase: ProjectUseCase
) : BasePresenter<ProjectContainerViewState, BaseView<ProjectContainerViewState>>() {
    private lateinit var projectUrl: String
    private var trackId: Long? = 0L

    fun onCreate(projectUrl: String, trackId: Long?) {
        this.projectUrl = projectUrl
        this.trackId = trackId
        loadProject()
    }

    fun refresh() {
        loadProject()
    }

    private fun loadProject() {
        // Applied before the request starts, so a retry from the error layout first shows progress
        // again.
        apply(ProjectContainerViewState.Loading)
        projectUseCase.execute(
            object : DisposableObserver<ProjectModel>() {
                override fun onNext(projectModel: ProjectModel) {
                    // The stored track id is passed along unchanged so the fragment can hand it to
                    // the child screen.
                    apply(ProjectContainerViewState.Success(projectModel, trackId))
                }

                override fun onError(e: Throwable) {
                    apply(ProjectContainerViewState.Failure(e))
                }

                // Completion adds no state; the last Success or Failure stays on screen.
                override fun onComplete() = Unit
            },
            ProjectUseCase.Params(projectUrl, trackId)
        )
    }

    override fun onDestroy() {
        projectUseCase.dispose()
    }
}
