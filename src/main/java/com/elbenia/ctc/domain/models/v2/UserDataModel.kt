/*
 * Immutable user record combining identity, avatar, subscription state, payment method and login
 * type.
 */
package com.elbenia.ctc.domain.models.v2

import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import org.threeten.bp.ZonedDateTime

/**
 * Only userId, the two subscription flags, paymentMethodType and loginType are non-nullable;
 * everything else may be absent.
 */
data class UserDataModel(
    val userId: Long,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val avatar: ImageContainerModel?,
    val hasSubscription: Boolean,
    val subscriptionExpiryTime: ZonedDateTime?,
    val isSubscriptionTrial: Boolean,
    val paymentMethodType: PaymentMethodType,
    val loginType: LoginType
)
