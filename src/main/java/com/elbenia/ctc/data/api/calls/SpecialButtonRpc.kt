package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.domain.models.v2.widgets.SpecialButton
import com.elbenia.ctc.domain.models.v2.widgets.SpecialButtonKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * The special project button of the main screen.
 */
class SpecialButtonRpc @Inject constructor(
    client: ApiSession
) : Rpc<Unit, List<SpecialButton>> by client.rpc(
    path = "special-button/",
    encoder = UnitKodable.getEncoder(),
    decoder = SpecialButtonKodable.list.getDecoder()
)
