/*
 * Serializable value with a single email field, encoded and decoded by kotlinx.serialization.
 */
package com.elbenia.ctc.data.api.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class ValidateEmailInfo(
    val email: String
)
