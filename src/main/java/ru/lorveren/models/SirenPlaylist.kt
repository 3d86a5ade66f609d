/*
 * Playlist payload that holds the list of playlist items.
 */
package ru.lorveren.models

data class SirenPlaylist(
    val items: List<SirenPlaylistItem>
)
