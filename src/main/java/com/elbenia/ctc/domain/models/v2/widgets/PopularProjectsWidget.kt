/*
 * A titled widget holding popular-project tabs; Type holds the string for this widget kind.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class PopularProjectsWidget(
    val title: String,
    val tabs: List<PopularProjectTab>
) : Widget {
    companion object {
        const val Type = "mobile-popular-project-by-category"
    }
}
