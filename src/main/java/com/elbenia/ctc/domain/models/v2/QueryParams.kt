package com.elbenia.ctc.domain.models.v2

/**
 * Query parameters to add to the player config host.
 */
data class QueryParams(
    val values: Map<String, String>
)
