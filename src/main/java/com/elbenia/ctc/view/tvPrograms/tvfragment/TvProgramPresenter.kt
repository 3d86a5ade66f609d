/*
 * Reports a click on the programme tab to analytics as a TvProgramWeekday event on the TV_PROGRAM
 * screen; the presenter keeps no other state.
 */
package com.elbenia.ctc.view.tvPrograms.tvfragment

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.TvProgramWeekday
import javax.inject.Inject

/**
 * The programme's week: a day chosen is reported.
 */
class TvProgramPresenter @Inject constructor(private val analyticsManager: AnalyticsManager) {

    fun onTvProgramTabClicked() {
        analyticsManager.sendEvent(Screen.TV_PROGRAM, TvProgramWeekday)
    }
}
