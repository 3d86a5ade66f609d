package com.elbenia.ctc.data.api.calls

import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * Ends the session.
 */
class LogoutRpc @Inject constructor(
    client: ApiSession
) : Rpc<Unit, Unit> by client.rpc(
    path = "user/v1/logout/",
    encoder = UnitKodable.getEncoder(),
    decoder = UnitKodable.getDecoder()
)
