/*
 * Immutable widget model for a link card with image variants, optional texts, view and click pixel
 * strings, and nested child widgets.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

data class LinkWithImage(
    val additionalText: String?,
    val description: String?,
    val imageUrl: List<ImageUrl>,
    val linkUrl: String?,
    val pixelOnClick: String?,
    val pixelOnView: String?,
    val urlTitle: String?,
    val title: String?,
    val widgets: List<Widget>,
) : Widget {

    companion object {
        /**
         * Fixed tag string for this widget kind.
         */
        const val Type = "link-with-image"
    }
}
