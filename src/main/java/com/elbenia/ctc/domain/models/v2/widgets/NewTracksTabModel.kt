/*
 * Pairs a tab's TitleCode with its NewTrackModel list, which is empty unless given.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class NewTracksTabModel(
    val tabTitleCode: TitleCode,
    val tabs: List<NewTrackModel> = listOf()
)
