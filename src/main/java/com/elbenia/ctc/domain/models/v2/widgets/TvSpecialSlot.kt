/*
 * Groups a list of nested widgets as one widget with its own type tag.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class TvSpecialSlot(
    val widgets: List<Widget>
) : Widget {
    companion object {
        const val Type = "tv-special-slot"
    }
}
