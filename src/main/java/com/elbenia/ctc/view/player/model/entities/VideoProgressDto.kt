/*
 * Bundles a playlist item with its SirenConfig into one immutable value.
 */
package com.elbenia.ctc.view.player.model.entities

import com.elbenia.ctc.domain.models.v2.SirenConfig

data class VideoProgressDto(
    val playlistItemDto: PlaylistItemDto,
    val sirenConfig: SirenConfig,
)
