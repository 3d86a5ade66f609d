package ru.welsavia.channelone.tv1player.player.model

import ru.welsavia.channelone.tv1player.api.model.AdObject

/**
 * The live stream as the stream, session and ads APIs gave it: where the viewer is, the URLs of
 * each format, the slots' ads, and the shifts (milliseconds) between air time and each format's
 * stream time and of the viewer's time zone.
 */
data class LiveStreamInfo(
    val country: String,
    val geo: String,
    val hlsUrls: List<StreamUrl>,
    val mpdUrls: List<StreamUrl>,
    val mpdpUrls: List<StreamUrl>,
    val preRollUrlList: List<AdObject>,
    val pauseRollUrlList: List<AdObject>,
    val midRollUrlList: List<AdObject>,
    val hlsPlaybackTimeshift: Long,
    val mpdPlaybackTimeshift: Long,
    val clientTimezoneDelta: Long
) {
    /**
     * These aliases return the constructor values themselves under the names other code reads.
     */
    val liveHlsStreamPlaylist get() = hlsUrls
    val liveMpdStreamPlaylist get() = mpdUrls
    val liveMpdpStreamPlaylist get() = mpdpUrls
    val preRollUrl get() = preRollUrlList
    val pauseRollUrl get() = pauseRollUrlList
    val midRollUrl get() = midRollUrlList
    /**
     * The DASH shift is the MPD one; this class has no separate MPDP shift.
     */
    val hlsTimeStampDeltaMs get() = hlsPlaybackTimeshift
    val dashTimeStampDeltaMs get() = mpdPlaybackTimeshift
    val timeZoneMs get() = clientTimezoneDelta
}
