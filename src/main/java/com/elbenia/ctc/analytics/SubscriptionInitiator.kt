package com.elbenia.ctc.analytics

/**
 * Where a purchase was started from.
 */
enum class SubscriptionInitiator {
    FROM_MENU,
    FROM_PLAYER
}
