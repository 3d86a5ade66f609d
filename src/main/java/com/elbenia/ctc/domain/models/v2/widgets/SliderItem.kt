/*
 * Describes one slider entry as a list of image URLs plus an optional link.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

data class SliderItem(
    val image: List<ImageUrl>,
    val url: String?
)
