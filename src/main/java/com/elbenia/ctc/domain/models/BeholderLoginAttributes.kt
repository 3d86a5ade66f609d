/*
 * Holds the player_token string carried as BeholderLoginData's attributes.
 */
package com.elbenia.ctc.domain.models

data class BeholderLoginAttributes(
    val player_token: String
)
