package com.elbenia.ctc.view.main.fragments.tv

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.ScreenOpenEvent
import javax.inject.Inject

/**
 * The TV screen's tabs: each tab shown counts as its screen opened.
 */
class TvPresenter @Inject constructor(private val analyticsManager: AnalyticsManager) {

    /**
     * @param position 0 for "Прямой эфир", 1 for "Передачи"
     */
    fun onTvTabSelected(position: Int) {
        // Any position other than 0, even one out of range, counts as the programs screen.
        analyticsManager.sendEvent(if (position == 0) Screen.LIVE else Screen.TV_PROGRAM, ScreenOpenEvent)
    }
}
