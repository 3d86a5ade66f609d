/*
 * Groups the search screen's recent queries, popular projects and results; results default to an
 * empty list, the others to null.
 */
package com.elbenia.ctc.view.search

import com.elbenia.ctc.domain.models.v2.widgets.ProjectSearchModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectUrlWithImageModel

data class SearchCombined(
    val recentSearch: List<String>? = null,
    val popularProjects: List<ProjectUrlWithImageModel>? = null,
    val searchResults: List<ProjectSearchModel>? = listOf()
)
