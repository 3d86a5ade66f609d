package com.elbenia.ctc.domain.models.v2.widgets

/**
 * One day of the TV programme: its slots.
 */
data class TvProgram(
    val widgets: List<Widget>
)
