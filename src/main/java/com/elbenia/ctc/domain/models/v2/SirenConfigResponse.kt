package com.elbenia.ctc.domain.models.v2

/**
 * A track's player config: the config and the playlist to play.
 */
data class SirenConfigResponse(val data: SirenData)

data class SirenData(
    val config: SirenConfig,
    val playlist: SirenPlaylist
)

data class SirenPlaylist(val items: List<SirenPlaylistItem>)

/**
 * A playlist entry; errors tell why it cannot be played (code 102: blocked in this region).
 */
data class SirenPlaylistItem(
    val trackId: Long,
    val errors: List<SirenError>?
)

data class SirenError(val code: Int)
