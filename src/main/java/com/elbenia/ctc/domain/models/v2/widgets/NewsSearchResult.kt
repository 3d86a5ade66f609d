/*
 * A Widget that nests further widgets under one title, tagged by the companion Type constant.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class NewsSearchResult(
    val title: String,
    val widgets: List<Widget>
) : Widget {

    companion object {
        const val Type = "news-track-sub-search-result"
    }
}
