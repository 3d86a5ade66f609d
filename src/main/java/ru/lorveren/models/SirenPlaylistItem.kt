/*
 * One playlist entry, whose streams list is nullable but defaults to empty.
 */
package ru.lorveren.models

data class SirenPlaylistItem(
    val streams: List<SirenStream>? = emptyList()
)
