package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.subscription.SendReceiptRequest
import com.elbenia.ctc.data.api.models.subscription.SendReceiptRequestKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * Hands a store purchase to the server, which checks it and grants the subscription.
 */
class SendReceiptRpc @Inject constructor(
    client: ApiSession
) : Rpc<SendReceiptRequest, Unit> by client.rpc(
    path = "subscription/receipt/",
    encoder = SendReceiptRequestKodable.getEncoder(),
    decoder = UnitKodable.getDecoder()
)
