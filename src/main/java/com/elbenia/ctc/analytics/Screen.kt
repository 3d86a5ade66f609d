package com.elbenia.ctc.analytics

/**
 * The screen an event happened on.
 */
enum class Screen {
    ENTER,
    AUTH,
    MAIN,
    LIVE,
    TV_PROGRAM,
    SPECIAL_PROJECT,
    CATALOG,
    MENU,
    SEARCH,
    SUBSCRIPTION,
    PLAYER,
    PROJECT,
    /**
     * Handlers take a Screen that cannot be null, so every event names one of these constants.
     */
    DEFAULT
}
