/*
 * Trivia availability flag with optional zoned start and end times.
 */
package com.elbenia.ctc.domain.models.entities

import org.threeten.bp.ZonedDateTime

data class TriviaInfoResponse(
      val startTime: ZonedDateTime?
    , val endTime: ZonedDateTime?
    , val triviaAvailable: Boolean
)
