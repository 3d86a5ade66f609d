/*
 * Serializable value holding an email, a password and a mailing-allowed flag for
 * kotlinx.serialization.
 */
package com.elbenia.ctc.data.api.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class RegisterEmailRequest(
    val email: String,
    val password: String,
    val isMailingAllowed: Boolean
)
