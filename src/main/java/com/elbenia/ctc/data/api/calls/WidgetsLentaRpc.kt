package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.lenta.LentaMoreRequest
import com.elbenia.ctc.data.api.models.lenta.LentaMoreRequestKodable
import com.elbenia.ctc.domain.models.v2.widgets.LentaItem
import com.elbenia.ctc.domain.models.v2.widgets.LentaItemKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * A further page of feed posts.
 */
class WidgetsLentaRpc @Inject constructor(
    client: ApiSession
) : Rpc<LentaMoreRequest, List<LentaItem>> by client.rpc(
    path = "lenta/widgets/",
    encoder = LentaMoreRequestKodable.getEncoder(),
    decoder = LentaItemKodable.list.getDecoder()
)
