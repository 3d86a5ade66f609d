/*
 * A search-result widget for one project: its category, title, page url and vertical cover images,
 * plus an optional active-from/to range, seasons title and year. Type holds the string for this
 * widget kind.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.Category
import com.elbenia.ctc.domain.models.v2.common.ImageUrl

data class ProjectSearchItem(
    val activeFrom: String?,
    val activeTo: String?,
    val category: Category,
    val seasonsTitle: String?,
    val year: String?,
    val title: String,
    val url: String,
    val verticalCoverUrl: List<ImageUrl>
) : Widget {
    companion object {
        const val Type = "project-search-result"
    }
}
