/*
 * Widget model holding date tabs, the selected tab's index and a nested list of widgets.
 */
package com.elbenia.ctc.domain.models.v2.widgets

import com.elbenia.ctc.domain.models.v2.common.DateDto

data class TvMenu(
        val selectedTabIndex: Int,
        val tabs: List<DateDto>,
        val widgets: List<Widget>
) : Widget {

    companion object {
        const val Type = "tv-menu"
    }
}
