/*
 * Plain data holder wrapping one AccessRefreshTokensInfo under auth, without a Serializable
 * annotation.
 */
package com.elbenia.ctc.data.api.models.auth

import com.elbenia.ctc.domain.models.AccessRefreshTokensInfo

data class TokenData(
    val auth: AccessRefreshTokensInfo
)
