/*
 * Holds a social sign-in request: a provider number and its token.
 */
package com.elbenia.ctc.data.api.models.auth

data class AuthSocialRequest(
    val providerId: Int,
    val token: String
)
