/*
 * Supplies the ApiSession client, base path and decoder that Readable reads from, so a track's
 * player config is fetched with the session token and decoded into PlayerConfigV2Response.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.domain.models.v2.PlayerConfigV2Response
import com.elbenia.ctc.domain.models.v2.PlayerConfigV2ResponseKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.resource.operations.Readable

/**
 * The player config of a track, read at "$trackId/".
 */
class PlayerConfigResource @Inject constructor(
    override val client: ApiSession
) : Readable<PlayerConfigV2Response> {
    override val path = "player/config/"
    override val decoder = PlayerConfigV2ResponseKodable.getDecoder()
}
