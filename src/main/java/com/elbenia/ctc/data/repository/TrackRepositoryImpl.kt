/*
 * Loads player config and progress for tracks. getTrack and getSirenConfigV2 build the config
 * server address from the player config and pass it to getSirenConfig, which fetches the config
 * and adds HUB-mode progress for the first playlist item. getTracksForSeason joins a season's
 * tracks with CTC-mode progress fetched in one batch.
 */
package com.elbenia.ctc.data.repository

import android.net.Uri
import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.data.api.calls.SimpleRequestService
import com.elbenia.ctc.data.mapper.toModel
import com.elbenia.ctc.domain.models.v2.TrackFullInfo
import com.elbenia.ctc.domain.models.v2.widgets.AllTracks
import com.elbenia.ctc.domain.models.v2.widgets.SeasonTrackModel
import com.elbenia.ctc.domain.models.v2.widgets.TrackMode
import com.elbenia.ctc.domain.repository.TrackRepository
import javax.inject.Inject

class TrackRepositoryImpl @Inject constructor(val apiSessionService: ApiSessionService,
                                               val simpleRequestService: SimpleRequestService
) : TrackRepository {

    override suspend fun getSirenConfig(url: String): TrackFullInfo {
        val d = simpleRequestService.getSirenConfig(url)
        // With an empty playlist there is no track to ask about, so progress stays null and no
        // second request is made.
        return if (d.second.data.playlist.items.isEmpty()) {
            TrackFullInfo(d.first, d.second, null)
        } else {
            val trackId = d.second.data.playlist.items[0].trackId
            val viewProgress = apiSessionService.getProgressForTracks(listOf(trackId), TrackMode.HUB).firstOrNull()?.viewProgress
            TrackFullInfo(d.first, d.second, viewProgress)
        }
    }

    override suspend fun getTrack(trackId: Long): TrackFullInfo {
        return getSirenConfigV2(trackId)
    }

    /**
     * The player config gives the config server and the query to ask it with.
     */
    override suspend fun getSirenConfigV2(trackId: Long): TrackFullInfo {
        val playerConfig = apiSessionService.getPlayerConfig(trackId)
        // Each key and value in queryParams is appended as a query parameter in turn; when there
        // are none, the host name is used bare.
        val url = Uri.parse(playerConfig.hostName).buildUpon()
            .apply { playerConfig.queryParams?.values?.forEach { (key, value) -> appendQueryParameter(key, value) } }
            .build()
        return getSirenConfig(url.toString())
    }

    override suspend fun getTracksForSeason(seasonId: Long): List<SeasonTrackModel> {
        val widgets = apiSessionService.getTracksForSeason(seasonId)

        // Only the first AllTracks widget counts. Without one the track list is empty, yet the
        // progress request still goes out with no ids.
        val tracks = widgets.filterIsInstance<AllTracks>().firstOrNull()?.widgets ?: emptyList()

        val trackIds = tracks.map { it.trackId }
        val progressForTracks = apiSessionService.getProgressForTracks(trackIds, TrackMode.CTC)
        // Tracks absent from the progress reply get 0.
        val progressFmap = progressForTracks.associate { it.trackId to it.viewProgress }

        return tracks.map {
            it.toModel(progressFmap[it.trackId] ?: 0)
        }
    }

    override suspend fun tns(randomInt: Int) {
        simpleRequestService.tns(randomInt)
    }
}
