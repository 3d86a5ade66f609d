package com.elbenia.ctc.analytics

/**
 * A screen was opened.
 */
object ScreenOpenEvent : AnalyticsEvent()
