/*
 * Turns the guide's clicks into analytics events for the ENTER screen. On close it also runs the
 * callback given at construction, which onDestroy clears.
 */
package com.elbenia.ctc.view.guide

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.GuideClose
import com.elbenia.ctc.analytics.GuideNext
import com.elbenia.ctc.analytics.Screen
import javax.inject.Inject

class GuidePresenter @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private var onGuideClosed: (() -> Unit)?
) {

    /**
     * Only logs; the fragment does the paging.
     */
    fun onNextClicked() {
        analyticsManager.sendEvent(Screen.ENTER, GuideNext)
    }

    fun onCloseClicked() {
        analyticsManager.sendEvent(Screen.ENTER, GuideClose)
        onGuideClosed!!.invoke()
    }

    fun onDestroy() {
        onGuideClosed = null
    }
}
