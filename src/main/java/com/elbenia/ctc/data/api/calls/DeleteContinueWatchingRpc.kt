package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.continuewatching.DeleteContinueWatchRequest
import com.elbenia.ctc.data.api.models.continuewatching.DeleteContinueWatchRequestKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * Takes a track out of the user's continue-watching list.
 */
class DeleteContinueWatchingRpc @Inject constructor(
    client: ApiSession
) : Rpc<DeleteContinueWatchRequest, Unit> by client.rpc(
    path = "continue-watching/delete/",
    encoder = DeleteContinueWatchRequestKodable.getEncoder(),
    decoder = UnitKodable.getDecoder()
)
