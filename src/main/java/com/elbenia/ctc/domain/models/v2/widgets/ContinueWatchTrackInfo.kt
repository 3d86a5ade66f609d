package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

/**
 * A track that the user started watching.
 */
data class ContinueWatchTrackInfo(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val thumbnail: List<ImageUrl>,
    val projectUrl: String?,
    val trackId: Long
) : Widget
