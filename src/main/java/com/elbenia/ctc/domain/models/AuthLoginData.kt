/*
 * A serializable wrapper that nests the token pair under an auth field.
 */
package com.elbenia.ctc.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class AuthLoginData(
    val auth: AccessRefreshTokensInfoSerial
)
