package com.elbenia.ctc.analytics

/**
 * Marks of playback: shares of the duration, or minutes from the start.
 */
enum class WatchpointValue {
    /**
     * For a 40-minute track, PERCENT_25 falls at minute 10, while MIN_3 falls at minute 3 whatever
     * the length.
     */
    PERCENT_25,
    PERCENT_50,
    PERCENT_75,
    MIN_1,
    MIN_3
}
