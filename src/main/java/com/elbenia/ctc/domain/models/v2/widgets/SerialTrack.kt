/*
 * Holds one serial track with an id, optional title, description and images, and a paid flag.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

data class SerialTrack(
    val trackId: Long,
    val title: String?,
    val description: String?,
    val image: List<ImageUrl>?,
    val isPaid: Boolean
)
