/*
 * Finds the projects that match a search query in one suspending call.
 */
package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel

interface SearchRepository {
    suspend fun searchProjects(query: String): List<ProjectSearchModel>
}
