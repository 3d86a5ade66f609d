package com.elbenia.ctc.domain.models.v2

/**
 * A track's player config: the raw JSON (the ad SDK reads it itself), the decoded response, and
 * the viewing progress, null when unknown.
 */
data class TrackFullInfo(
    val rawConfigStr: String,
    val configResponse: SirenConfigResponse,
    val progress: Int?
)
