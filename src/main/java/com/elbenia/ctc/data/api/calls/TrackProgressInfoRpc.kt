package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.TrackWithId
import com.elbenia.ctc.data.api.models.TrackWithIdKodable
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackWithProgress
import com.elbenia.ctc.domain.models.v2.widgets.ContinueWatchTrackWithProgressKodable
import com.elbenia.ctc.domain.models.v2.widgets.TrackMode
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * The user's watching progress of tracks, by the ids of the channel's site (CTC) or of the video
 * hub (HUB).
 */
class TrackProgressInfoRpc @Inject constructor(
    private val client: ApiSession
) {
    /**
     * Every call builds a new Rpc. The path holds the mode's enum name in lower case, so a mode
     * named CTC gives "progress/ctc/". Renaming an enum constant changes the path.
     */
    fun getCtcInfoRpc(trackMode: TrackMode): Rpc<List<TrackWithId>, List<ContinueWatchTrackWithProgress>> = client.rpc(
        path = "progress/${trackMode.name.lowercase()}/",
        encoder = TrackWithIdKodable.list.getEncoder(),
        decoder = ContinueWatchTrackWithProgressKodable.list.getDecoder()
    )
}
