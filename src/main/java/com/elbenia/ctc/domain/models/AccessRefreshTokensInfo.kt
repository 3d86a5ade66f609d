/*
 * Holds an access token and a refresh token together as one immutable value.
 */
package com.elbenia.ctc.domain.models

data class AccessRefreshTokensInfo(
    val accessToken: String,
    val refreshToken: String
)
