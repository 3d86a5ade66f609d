/*
 * Runs a search on the session API and returns only the project hits as domain models. It gathers
 * them both from the top level of the reply and from one level inside SearchResult groups.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.mapper.toModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchResult
import com.elbenia.ctc.domain.models.v2.widgets.SearchResult
import com.elbenia.ctc.domain.repository.SearchRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SearchRepositoryImpl @Inject constructor(
    private val apiSessionService: ApiSessionService
) : SearchRepository {

    /**
     * The projects found, wherever the results put them; people and news are not shown.
     */
    override suspend fun searchProjects(query: String): List<ProjectSearchModel> {
        val widgets = apiSessionService.search(query)
        // Top-level project sections come first, then those nested in SearchResult groups in their
        // order; nesting deeper than one level is not searched.
        val sections = widgets.filterIsInstance<ProjectSearchResult>() +
            widgets.filterIsInstance<SearchResult>().flatMap { it.widgets.filterIsInstance<ProjectSearchResult>() }
        return sections.flatMap { it.widgets }.map { it.toModel() }
    }
}
