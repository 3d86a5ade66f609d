/*
 * A Widget with a title, an optional description and a TvSlot list, tagged by the companion Type
 * constant.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class OnAirWidget(
    val title: String,
    val description: String?,
    val widgets: List<TvSlot>
) : Widget {
    companion object {
        const val Type = "on-air"
    }
}
