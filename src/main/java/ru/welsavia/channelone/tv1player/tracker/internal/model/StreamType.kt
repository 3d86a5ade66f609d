package ru.welsavia.channelone.tv1player.tracker.internal.model

/**
 * What the viewer was shown, as the tracking URLs tell it (WAS_BLACKOUTED): the stream, or the
 * blackout that replaces it.
 */
enum class StreamType(val value: String) {
    /**
     * These strings go into the URLs as they stand. Changing them changes what the tracking calls
     * report.
     */
    MAIN_VIDEO("0"),
    BLACKOUT("1")
}
