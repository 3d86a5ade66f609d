/*
 * Marked @Serializable and wraps one VerificationData under data, which kotlinx.serialization can
 * only handle because VerificationData is also @Serializable.
 */
package com.elbenia.ctc.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class VerificationResponse(
    val data: VerificationData
)
