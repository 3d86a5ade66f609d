/*
 * Player configuration payload holding a single link string.
 */
package com.elbenia.ctc.domain.models.v2

data class PlayerConfigData(
    val link: String
)
