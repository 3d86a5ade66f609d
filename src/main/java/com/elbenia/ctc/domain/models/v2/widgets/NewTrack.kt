/*
 * Widget model for one track shown with its project title; every field except the thumbnail list
 * is nullable.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

data class NewTrack(
    val title: String?,
    val description: String?,
    val thumbnail: List<ImageUrl>,
    val projectTitle: String?,
    val projectUrl: String?,
    val trackId: Long?,
) : Widget {

    companion object {
        const val Type = "content-track-with-project-title"
    }
}
