package com.elbenia.ctc.analytics

/**
 * A detailed player event for the player statistics service.
 */
class PlayerDetailEvent(
    val eventName: PlayerDetailEventName,
    val params: PlayerDetailParams
) : AnalyticsEvent()
