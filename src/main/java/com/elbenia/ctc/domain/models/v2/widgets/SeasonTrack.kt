/*
 * Holds one track's text, paid flag, id, thumbnails and publish time; publishTime is mutable and
 * isNew may be null.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

data class SeasonTrack(
        val title: String?,
        val description: String?,
        val isPaid: Boolean,
        val trackId: Long,
        val thumbnail: List<ImageUrl>,
        var publishTime: String?,
        val isNew: Boolean?

)
