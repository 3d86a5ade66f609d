package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.AccessRefreshTokensInfo

/**
 * The stored session tokens.
 */
interface TokenRepository {
    /**
     * Null means no session tokens are stored.
     */
    var tokenInfo: AccessRefreshTokensInfo?

    /**
     * Token of the progress service (beholder).
     */
    var beholderToken: String?

    fun clear()
}
