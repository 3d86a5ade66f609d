/*
 * Same shape as NewsSearchResult: a titled Widget nesting widgets, with its own Type constant.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class PersonSearchResult(
    val title: String,
    val widgets: List<Widget>
) : Widget {
    companion object {
        const val Type = "person-sub-search-result"
    }
}
