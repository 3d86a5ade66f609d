package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.favorite.AddFavoriteRequest
import com.elbenia.ctc.data.api.models.favorite.AddFavoriteRequestKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * Adds a project to the user's favourites.
 */
class AddFavoriteRpc @Inject constructor(
    client: ApiSession
) : Rpc<AddFavoriteRequest, Unit> by client.rpc(
    path = "favorite/add/",
    encoder = AddFavoriteRequestKodable.getEncoder(),
    decoder = UnitKodable.getDecoder()
)
