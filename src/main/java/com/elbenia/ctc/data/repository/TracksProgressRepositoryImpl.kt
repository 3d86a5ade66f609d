/*
 * Forwards the track-progress query straight to the session service: the ids and the mode go
 * through unchanged and the service's list comes back as is, so ordering, empty input and thrown
 * errors all follow that call.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackWithProgress
import com.elbenia.ctc.domain.models.v2.widgets.TrackMode
import com.elbenia.ctc.domain.repository.TracksProgressRepository
import javax.inject.Inject

class TracksProgressRepositoryImpl @Inject constructor(
    private val apiSessionService: ApiSessionService
) : TracksProgressRepository {

    override suspend fun getProgressForTracks(
        trackIds: List<Long>,
        trackMode: TrackMode
    ): List<ContinueWatchTrackWithProgress> =
        apiSessionService.getProgressForTracks(trackIds, trackMode)
}
