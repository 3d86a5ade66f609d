/*
 * Wraps a single ProfileData as account data, without the Serializable annotation.
 */
package com.elbenia.ctc.domain.models

data class AccountData(
    val profile: ProfileData
)
