package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.tvprogram.TvProgramRequest
import com.elbenia.ctc.data.api.models.tvprogram.TvProgramRequestKodable
import com.elbenia.ctc.domain.models.v2.widgets.TvProgram
import com.elbenia.ctc.domain.models.v2.widgets.TvProgramKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * The TV programme of one day.
 */
class TvProgramRpc @Inject constructor(
    client: ApiSession
) : Rpc<TvProgramRequest, List<TvProgram>> by client.rpc(
    path = "tv-program/",
    encoder = TvProgramRequestKodable.getEncoder(),
    decoder = TvProgramKodable.list.getDecoder()
)
