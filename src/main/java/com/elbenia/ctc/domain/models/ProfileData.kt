package com.elbenia.ctc.domain.models

/**
 * The user's names from the profile; either may be missing.
 */
data class ProfileData(
    val firstName: String?,
    val lastName: String?
)
