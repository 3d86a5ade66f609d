package com.elbenia.ctc.domain.models.v2

/**
 * A track's player config: the config and the playlist to play.
 */
data class SirenConfigResponse(val data: SirenData)

/**
 * The parser requires both config and playlist.
 */
data class SirenData(
    val config: SirenConfig,
    val playlist: SirenPlaylist
)

/**
 * items must be present, but it may be empty.
 */
data class SirenPlaylist(val items: List<SirenPlaylistItem>)

/**
 * A playlist entry: the track, where to play it from (streams, and a preview for who may not watch
 * a paid track), its length in seconds, its neighbours, and errors telling why it cannot be played (code 102: blocked in
 * this region, with no streams).
 */
data class SirenPlaylistItem(
    val trackId: Long,
    val errors: List<SirenError>?,
    val projectId: Long? = null,
    val title: String? = null,
    val projectTitle: String? = null,
    val thumbnail: String? = null,
    val ageLimit: Int? = null,
    val duration: Long? = null,
    val isPaid: Boolean = false,
    val streams: List<SirenStream> = emptyList(),
    val preview: List<SirenStream> = emptyList(),
    val previous: LinkedTrackInfo? = null,
    val next: LinkedTrackInfo? = null
)

/**
 * One way to play a track: protocol (HLS, DASH, MSS or MP4), its address, and its DRM with the
 * licence server when protected.
 */
data class SirenStream(
    val protocol: String,
    val url: String,
    val drm: DrmType = DrmType.unspecified,
    val licenseUrl: String? = null
)

/**
 * Only the code is kept; any other fields of an error are dropped.
 */
data class SirenError(val code: Int)
