/*
 * Raw user payload: an id, an optional email, profile and image list, and two subscription fields.
 */
package com.elbenia.ctc.domain.models.v2

import com.elbenia.ctc.domain.models.ProfileData
import com.elbenia.ctc.domain.models.v2.common.ImageUrl

/**
 * subscriptions is always required, while subscription may be null.
 */
data class UserDataResponse(
    val nessieId: Long,
    val email: String?,
    val profile: ProfileData?,
    val image: List<ImageUrl>?,
    val subscriptions: SubscriptionsInfo,
    val subscription: SubscriptionInfo?
)
