/*
 * Loads a project by url, copies that url into the model and adds the viewer's CTC-mode progress
 * for the relevant track. The second request is made only when a track id is known.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.mapper.toModel
import com.elbenia.ctc.domain.models.v2.widgets.FullProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.ProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.SerialProjectModel
import com.elbenia.ctc.domain.models.v2.widgets.TrackMode
import com.elbenia.ctc.domain.repository.ProjectRepository
import javax.inject.Inject

class ProjectRepositoryImpl
@Inject constructor(
    private val sessionService: ApiSessionService
) : ProjectRepository {

    override suspend fun getProject(url: String, trackId: Long?): ProjectModel {
        val result = toModel(sessionService.getProject(url, trackId), trackId)

        // A full project with no track id gets null progress, but a serial project's current track
        // with no id gets 0. When there is no current track, nothing is fetched.
        return when (result) {
            is FullProjectModel -> result.copy(projectPageUrl = url, viewProgress = result.trackId?.let { getTrackViewProgress(it) })
            is SerialProjectModel -> result.copy(
                projectPageUrl = url,
                currentTrack = result.currentTrack?.copy(
                    watchProgress = getTrackViewProgress(result.currentTrack?.trackId)
                )
            )
        }
    }

    private suspend fun getTrackViewProgress(trackId: Long?): Int {
        if (trackId == null) return 0

        // Only the first progress entry counts; a missing or empty reply gives 0.
        return sessionService.getProgressForTracks(listOf(trackId), TrackMode.CTC)?.firstOrNull()?.viewProgress ?: 0
    }
}
