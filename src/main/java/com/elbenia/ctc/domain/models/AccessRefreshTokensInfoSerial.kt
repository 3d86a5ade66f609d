/*
 * Holds an access token and a refresh token as serializable strings.
 */
package com.elbenia.ctc.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class AccessRefreshTokensInfoSerial(
    val accessToken: String,
    val refreshToken: String
)
