package ru.welsavia.channelone.tv1player.player.model

/**
 * What the player plays: [videoUrl] of [videoType], [origUrl] as the stream list named it, the
 * difference between air time and stream time and the viewer's time zone shift (milliseconds),
 * and the bitrate to start at.
 */
data class SourceInfo(
    val videoUrl: String,
    val videoType: VideoType,
    val origUrl: String = videoUrl,
    val timeshiftMs: Long = 0L,
    val timeZoneMs: Long = 0L,
    val initialBitrate: Int = Int.MAX_VALUE
) {
    companion object {
        /** A video of its own, such as an ad's, played as its URL tells. */
        @JvmStatic
        fun createDifferentVideoSourceData(url: String) = SourceInfo(url, VideoType.UNKNOWN)
    }
}
