/*
 * The three states the project container renders: loading, a loaded model with an optional track
 * id, or a failure with its error.
 */
package com.elbenia.ctc.view.project

import com.elbenia.ctc.domain.models.v2.widgets.ProjectModel

sealed class ProjectContainerViewState {
    object Loading : ProjectContainerViewState()
    class Success(val model: ProjectModel, val trackId: Long?) : ProjectContainerViewState()
    class Failure(val error: Throwable) : ProjectContainerViewState()
}
