/*
 * Widget with season tracks, optional season tabs and active tab index, and the project's id and
 * name.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class AllTracks(
    val widgets: List<SeasonTrack>,
    val tabs: List<SeasonTab>?,
    val activeTabIndex: Int?,
    val projectId: Long?,
    val projectName: String?,
) : Widget {
    companion object {
        const val Type = "season-track"
    }
}
