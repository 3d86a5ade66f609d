package com.elbenia.ctc.di.modules

/**
 * Key of each analytics handler in the handlers map.
 */
enum class AnalyticsHandlerType {
    /**
     * A map keyed by this enum holds at most one handler per constant.
     */
    APPMETRICA,
    HORUS,
    MINDBOX
}
