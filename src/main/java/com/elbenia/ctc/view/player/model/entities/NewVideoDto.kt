/*
 * Pairs an untyped config value with a playlist of video items.
 */
package com.elbenia.ctc.view.player.model.entities

data class NewVideoDto(
    val config: Any,
    val playlist: VideoPlaylistDto
)
