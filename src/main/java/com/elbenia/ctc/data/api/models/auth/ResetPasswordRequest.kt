/*
 * Serializable value carrying only an email address, encoded and decoded by kotlinx.serialization.
 */
package com.elbenia.ctc.data.api.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class ResetPasswordRequest(
    val email: String
)
