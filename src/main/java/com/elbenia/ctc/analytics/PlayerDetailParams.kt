/*
 * Carries one snapshot of video-player state as read-only values set only in the constructor.
 * Nearly every field is nullable so a missing reading stays null, but drmSupported and
 * userSubscription must always be supplied.
 */
package com.elbenia.ctc.analytics

/**
 * A plain class, not a data class, so instances compare by identity and have no copy method.
 */
class PlayerDetailParams(
        val module: Module?,
        val debugInfo: String?,
        val nessieId: Int?,
        val streamingSessionId: String?,
        val trackId: String?,
        val videoType: VideoType?,
        val videoPosition: Long?,
        val viewportWidth: Int?,
        val viewportHeight: Int?,
        val fullscreen: String?,
        val volume: Int?,
        val streamChosen: String?,
        val drm: String?,
        val drmSupported: List<String>,
        val bitrate: Int?,
        val bandWidth: Int?,
        val readAhead: Float?,
        val droppedFrames: Int?,
        val videoFormat: String?,
        val audioFormat: String?,
        val streamHostname: String?,
        val videosessionId: String?,
        val userSubscription: UserSubscription
) {
    enum class Module {
        PLAYER,
        AD,
        NETWORK
    }

    enum class VideoType {
        VIDEO,
        AD
    }

    enum class UserSubscription {
        NONE,
        FULL_PRICE
    }
}
