package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

/**
 * One post of the feed: the project it belongs to and its content items. id is the paging id that
 * the next page is asked after.
 */
data class LentaItem(
    val id: Long?,
    val projectId: Long?,
    val projectTitle: String?,
    val projectUrl: String?,
    val projectImage: List<ImageUrl>?,
    val title: String?,
    val description: String?,
    val publishTime: String?,
    val favorite: Boolean,
    val widgets: List<LentaItemContent>
) : Widget
