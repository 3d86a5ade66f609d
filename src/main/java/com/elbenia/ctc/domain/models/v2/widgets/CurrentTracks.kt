/*
 * Holds a multi-episode project widget, turning favorite data and the genre map into simpler
 * properties when it is constructed.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.FavoriteData
import com.elbenia.ctc.domain.models.v2.common.ImageUrl

class CurrentTracks(

        //Project info
        val projectId: Long,
        val title: String?,
        val description: String?,

        genres: Map<String, String>?,

        val ageLimit: String?,

        //ProjectOwnData
        favoriteData: FavoriteData,

        val widgets: List<SerialTrack>,

        val specialBlock: SpecialBlock?,

        val verticalCover: List<ImageUrl>,

        val horizontalCover: List<ImageUrl>

) : Widget {

    /**
     * Only the favorite flag is kept, and the FavoriteData object is not stored.
     */
    val isFavorite = favoriteData.favorite

    /**
     * Keeps only the genre map's values; a null map gives an empty list.
     */
    val genres = genres?.values?.toList() ?: listOf()

    companion object { const val Type = "mobile-multiepisode-project" }
}
