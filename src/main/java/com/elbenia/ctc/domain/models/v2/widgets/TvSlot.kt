/*
 * Holds one scheduled TV slot as a Widget, with bubble texts and images, track details and a start
 * time.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl
import org.threeten.bp.ZonedDateTime

data class TvSlot(
    val ageLimit: Int?,
    val bubbleImage: List<ImageUrl>,
    val bubbleSubTitle: String?,
    val bubbleTitle: String,
    val bubbleUrl: String?,
    val hasPlayButton: Boolean,
    val trackImageUrl: List<ImageUrl>,
    val trackDescription: String?,
    val onAirUrl: String?,
    val startTime: ZonedDateTime,
    val trackUrl: String?,
    val trackId: Long?
) : Widget {
    companion object {
        /**
         * Fixed type tag for this widget kind, readable without an instance.
         */
        const val Type = "tv-slot"
    }
}
