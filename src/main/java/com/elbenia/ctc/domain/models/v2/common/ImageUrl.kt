/*
 * Holds an image URL with its dimensions, and @Parcelize generates Parcelable so it can travel in
 * Bundles.
 */
package com.elbenia.ctc.domain.models.v2.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageUrl(
    val height: Int,
    val url: String,
    val width: Int
): Parcelable
