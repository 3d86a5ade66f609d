package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.TrackFullInfo
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel

/**
 * Three ways to load TrackFullInfo: by track id, by url, or through the player config.
 */
interface TrackRepository {
    suspend fun getTrack(trackId: Long): TrackFullInfo

    /**
     * Loads track info from a URL instead of a numeric track id.
     */
    suspend fun getSirenConfig(url: String): TrackFullInfo

    /**
     * Loads track info through the track's player config (version 2: host and query).
     */
    suspend fun getSirenConfigV2(trackId: Long): TrackFullInfo

    /**
     * Takes the season's id, not a track id.
     */
    suspend fun getTracksForSeason(seasonId: Long): List<SeasonTrackModel>

    /**
     * Takes a caller-supplied random integer.
     */
    suspend fun tns(randomInt: Int)
}
