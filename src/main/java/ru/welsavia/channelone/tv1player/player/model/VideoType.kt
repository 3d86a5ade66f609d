package ru.welsavia.channelone.tv1player.player.model

/**
 * The stream formats: DASH with DRM (MPDP), DASH (MPD) and HLS; UNKNOWN is any other, such as an
 * ad's progressive video.
 */
enum class VideoType {
    /**
     * The declared order fixes ordinal and values() order.
     */
    MPDP, MPD, HLS, UNKNOWN
}
