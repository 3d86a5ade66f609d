/*
 * Holds a project's favorite flag, the only mutable field, plus its two URLs.
 */
package com.elbenia.ctc.domain.models.v2.common

data class FavoriteData(
    val addToFavoriteUrl: String,
    val deleteFromFavoriteUrl: String,
    var favorite: Boolean,
    val projectId: Int
)
