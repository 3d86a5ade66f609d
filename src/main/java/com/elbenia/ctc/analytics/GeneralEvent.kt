package com.elbenia.ctc.analytics

/**
 * An outcome, such as a registration or a purchase.
 */
sealed class GeneralEvent : AnalyticsEvent()
