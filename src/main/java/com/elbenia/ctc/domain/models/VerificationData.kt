/*
 * Marked @Serializable so kotlinx.serialization can encode and decode the emailExist flag nested
 * in VerificationResponse.
 */
package com.elbenia.ctc.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class VerificationData(
    val emailExist: Boolean
)
