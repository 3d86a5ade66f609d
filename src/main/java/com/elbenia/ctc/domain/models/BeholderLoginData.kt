/*
 * Pairs one BeholderLoginAttributes value with a type string, nested inside BeholderLoginResponse.
 */
package com.elbenia.ctc.domain.models

data class BeholderLoginData(
    val attributes: BeholderLoginAttributes,
    val type: String,
)
