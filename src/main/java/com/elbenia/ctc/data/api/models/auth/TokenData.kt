package com.elbenia.ctc.data.api.models.auth

import com.elbenia.ctc.domain.models.AccessRefreshTokensInfoKoder

data class TokenData(
    val auth: AccessRefreshTokensInfoKoder
)
