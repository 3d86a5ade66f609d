/*
 * Declares what a video screen exposes and accepts: a display state, playlist items, track and ad
 * data, and an age-agreement prompt. Its read-only properties report playback, buffering, format,
 * network and viewport details. setPlaylist and onTrackChanged both take TrackWithAdRaw together
 * with the subscription flag.
 */
package com.elbenia.ctc.view.player.fragment

import com.elbenia.ctc.view.player.model.entities.PlaylistItemDto

interface VideoView {
    enum class State {
        PROGRESS,
        ERROR,
        PLAYER,
        NEED_SUBSCRIPTION,
        GEOBLOCK
    }

    val streamChosen: String
    val videoFormat: String
    val bitrate: Int
    val droppedFrames: Int
    /**
     * Nullable, unlike droppedFrames, so it may have no value.
     */
    val shownFrames: Int?
    val volume: Int
    val isFullscreen: String
    val viewportWidth: Int
    val viewportHeight: Int
    val audioFormat: String
    val networkType: String
    val bandwidth: Long
    val drm: String
    val bufferedPosition: Long
    val currentPosition: Long

    fun showError(e: Throwable)
    fun setViewState(state: State)
    /**
     * playWhenReady has a default but hasSubscription does not, so callers that omit playWhenReady
     * must pass hasSubscription by name.
     */
    fun setPlaylist(
        trackWithAdRaw: VideoPresenter.TrackWithAdRaw,
        playlistItemDto: PlaylistItemDto,
        playWhenReady: Boolean = true,
        hasSubscription: Boolean
    )

    fun addPlaylistItem(playlistItemDto: PlaylistItemDto)

    fun addPlaylistItemFirst(playlistItemDto: PlaylistItemDto)

    fun setPlaylistItem(playlistItemDto: PlaylistItemDto)

    fun showAgeAgreement()

    fun onTrackChanged(
        trackWithAdRaw: VideoPresenter.TrackWithAdRaw,
        hasSubscription: Boolean
    )

    fun lastTrackPlayed()
}
