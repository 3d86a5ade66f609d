/*
 * Holds an optional trivia time window and whether trivia is available.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import org.threeten.bp.ZonedDateTime

data class TriviaInfoModel(
        val startTime: ZonedDateTime?,
        val endTime: ZonedDateTime?,
        val triviaAvailable: Boolean
)
