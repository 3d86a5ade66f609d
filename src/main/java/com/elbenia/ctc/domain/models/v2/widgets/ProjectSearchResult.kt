/*
 * A titled widget grouping project search items; Type holds its own kind string.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class ProjectSearchResult(
    val title: String,
    val widgets: List<ProjectSearchItem>
) : Widget {
    companion object {
        const val Type = "project-sub-search-result"
    }
}
