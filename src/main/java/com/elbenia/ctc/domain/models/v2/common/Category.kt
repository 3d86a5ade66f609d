/*
 * Holds a category's id, name and a list of sized icon images.
 */
package com.elbenia.ctc.domain.models.v2.common

data class Category(
    val id: Int,
    val iconUrl: List<ImageUrl>,
    val name: String
)
