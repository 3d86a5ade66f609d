/*
 * Groups any number of Error entries, and the list may be empty.
 */
package com.elbenia.ctc.domain.models.v2.common

data class ErrorResponse(
    val errors: List<Error>
)
