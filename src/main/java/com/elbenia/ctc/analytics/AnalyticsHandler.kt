package com.elbenia.ctc.analytics

/**
 * One analytics service; it drops the events it does not report.
 */
interface AnalyticsHandler {
    /**
     * Every handler receives every event, so an implementation returns early for the events it
     * does not report.
     */
    fun onNewEvent(screen: Screen, event: AnalyticsEvent)
}
