package com.elbenia.ctc.analytics

/**
 * An event that happens without a tap, such as an item shown.
 */
sealed class AutoEvent : AnalyticsEvent() {
    /**
     * AutoEvent is sealed, so all its subclasses lie in this package and module, and every one
     * reports AUTO.
     */
    override val type: Type? = Type.AUTO
}
