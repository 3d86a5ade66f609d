/*
 * A titled widget whose list may hold any Widget kinds; Type holds its kind string.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class SearchResult(
    val title: String,
    val widgets: List<Widget>
) : Widget {

    companion object {
        const val Type = "search-result"
    }
}
