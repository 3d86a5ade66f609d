/*
 * Declares a suspending load of a ProjectModel from a URL and an optional trackId.
 */
package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.widgets.ProjectModel

interface ProjectRepository {
    suspend fun getProject(url: String, trackId: Long?): ProjectModel
}
