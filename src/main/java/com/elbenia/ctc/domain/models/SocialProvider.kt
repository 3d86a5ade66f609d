package com.elbenia.ctc.domain.models

/**
 * A social network the backend can log in with; name is matched to pick the id.
 */
data class SocialProvider(
    val id: Int,
    val name: String
)
