/*
 * A Widget holding a title and its NewTracksTab list, tagged by the companion Type constant.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class NewTracksWidget(
    val title: String,
    val tabs: List<NewTracksTab>
) : Widget {
    companion object {
        const val Type = "new-tracks"
    }
}
