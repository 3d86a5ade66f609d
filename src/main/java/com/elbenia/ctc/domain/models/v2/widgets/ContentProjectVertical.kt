/*
 * Holds a content widget with an optional title, vertical cover images, a project page link and a
 * track flag.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

data class ContentProjectVertical(
    val title: String?,
    val projectVerticalCoverUrl: List<ImageUrl>,
    val projectPageUrl: String,
    val hasTrack: Boolean
) : Widget {

    companion object {
        const val Type = "content-project-vertical"
    }
}
