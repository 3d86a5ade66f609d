/*
 * A widget content entry in which every field is nullable, so callers must handle any missing
 * value.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.ImageUrl

data class LentaItemContent(
    val id: Long?,
    val trackId: Long?,
    val androidUrl: String?,
    val description: String?,
    val trackOriginalTitle: String?,
    val trackOriginalDescription: String?,
    val image: List<ImageUrl>?,
    val iosUrl: String?,
    val pixelClick: String?,
    val pixelShow: String?,
    val url: String?
) : Widget {

    companion object {
        /**
         * The type string that identifies this widget kind.
         */
        const val Type = "lenta-item-content"
    }
}
