package com.elbenia.ctc.domain.models.v2

/**
 * Whether the user has any active subscription.
 */
data class SubscriptionsInfo(
    val active: Boolean
)
