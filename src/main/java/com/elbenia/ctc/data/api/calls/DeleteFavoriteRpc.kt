package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.favorite.DeleteFavoriteRequest
import com.elbenia.ctc.data.api.models.favorite.DeleteFavoriteRequestKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * Takes projects out of the user's favourites.
 */
class DeleteFavoriteRpc @Inject constructor(
    client: ApiSession
) : Rpc<DeleteFavoriteRequest, Unit> by client.rpc(
    path = "favorite/delete/",
    encoder = DeleteFavoriteRequestKodable.getEncoder(),
    decoder = UnitKodable.getDecoder()
)
