package com.elbenia.ctc.domain.models.v2.widgets

/**
 * How far a track has been watched, in percent.
 */
data class ContinueWatchTrackWithProgress(
    val trackId: Long,
    val viewProgress: Int
)
