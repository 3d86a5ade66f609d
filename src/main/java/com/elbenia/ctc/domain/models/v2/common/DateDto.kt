/*
 * Wraps a single ZonedDateTime from the ThreeTen backport library.
 */
package com.elbenia.ctc.domain.models.v2.common

import org.threeten.bp.ZonedDateTime

data class DateDto(
    val date: ZonedDateTime
)
