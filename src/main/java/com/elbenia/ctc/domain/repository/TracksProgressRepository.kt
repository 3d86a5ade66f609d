/*
 * Returns watch progress for a batch of track ids under the given track mode, in one suspending
 * call.
 */
package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackWithProgress
import com.elbenia.ctc.domain.models.v2.widgets.TrackMode

interface TracksProgressRepository {
    suspend fun getProgressForTracks(trackIds: List<Long>, trackMode: TrackMode): List<ContinueWatchTrackWithProgress>
}
