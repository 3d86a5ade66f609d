/*
 * An email-and-password pair serialized by kotlinx.serialization's generated serializer.
 */
package com.elbenia.ctc.data.api.models.auth

import kotlinx.serialization.Serializable

@Serializable
data class EmailPasswordInfo(
    val email: String,
    val password: String
)
