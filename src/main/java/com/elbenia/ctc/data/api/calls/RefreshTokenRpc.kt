package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.data.api.models.auth.TokenResponse
import com.elbenia.ctc.data.api.models.auth.TokenResponseKodable
import com.elbenia.ctc.domain.models.AccessRefreshTokensInfo
import com.elbenia.ctc.domain.models.AccessRefreshTokensInfoKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.kodable.getEncoder
import pro.horovodovodo4ka.shu.resource.Rpc
import pro.horovodovodo4ka.shu.resource.rpc

/**
 * Trades the session's tokens for new ones.
 */
class RefreshTokenRpc @Inject constructor(
    client: ApiAnonymous
) : Rpc<AccessRefreshTokensInfo, TokenResponse> by client.rpc(
    path = "user/v1/token/refresh/",
    encoder = AccessRefreshTokensInfoKodable.getEncoder(),
    decoder = TokenResponseKodable.getDecoder()
)
