package com.elbenia.ctc.domain.models.v2

import org.threeten.bp.ZonedDateTime

/**
 * The current subscription: when it ends, whether it is a trial, and how it was paid.
 */
data class SubscriptionInfo(
    val expiryTime: ZonedDateTime?,
    val isTrial: Boolean,
    val paymentMethodType: PaymentMethodType?
)
