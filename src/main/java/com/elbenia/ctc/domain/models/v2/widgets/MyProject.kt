/*
 * Widget model for one project bubble: ids, age limit, new-track flag, cover image lists and page
 * link.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

data class MyProject(
    val ageLimit: String,
    val projectId: Long,
    val favoriteProjectId: Long,
    val hasNewTrack: Boolean,
    val pluralizedTracksLabel: String?,
    val projectBubbleCoverUrl: List<ImageUrl>,
    val projectBubbleVerticalCoverUrl: List<ImageUrl>,
    val projectPageUrl: String,
    val projectTitle: String,
) : Widget {

    companion object {
        /**
         * Fixed tag string for the project bubble widget kind.
         */
        const val Type = "content-project-bubble"
    }
}
