/*
 * A serializable response pairing a list of meta strings with nested token data.
 */
package com.elbenia.ctc.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class AuthResponse(
    val meta: List<String>,
    val data: AuthLoginData
)
