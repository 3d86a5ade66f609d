package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.season.SeasonTracksRequest
import com.elbenia.ctc.data.api.models.season.SeasonTracksRequestKodable
import com.elbenia.ctc.domain.models.v2.widgets.AllTracks
import com.elbenia.ctc.domain.models.v2.widgets.AllTracksKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * The tracks of one season.
 */
class SeasonTracksRpc @Inject constructor(
    client: ApiSession
) : Rpc<SeasonTracksRequest, List<AllTracks>> by client.rpc(
    path = "season/tracks/",
    encoder = SeasonTracksRequestKodable.getEncoder(),
    decoder = AllTracksKodable.list.getDecoder()
)
