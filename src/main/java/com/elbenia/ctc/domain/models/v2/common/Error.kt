/*
 * Holds one error entry, where all four text fields may be null.
 */
package com.elbenia.ctc.domain.models.v2.common

data class Error(
    val status: String?,
    val title: String?,
    val detail: String?,
    val message: String?
)
