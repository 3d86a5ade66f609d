/*
 * Holds a playlist as an ordered list of PlaylistItemDto entries.
 */
package com.elbenia.ctc.view.player.model.entities

data class VideoPlaylistDto(val items: List<PlaylistItemDto>)
