/*
 * Groups NewTrack widgets under one tab, identified by a title and a code.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class NewTracksTab(
    val title: String,
    val code: String,
    val widgets: List<NewTrack>
)
