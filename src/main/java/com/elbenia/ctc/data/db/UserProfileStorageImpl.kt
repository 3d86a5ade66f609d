/*
 * Stores a UserDataModel field by field under separate preference keys and rebuilds it on read.
 * setUserData writes every field, and null values clear their keys. getUserData treats a missing
 * userId as no user and fills missing flags and enums with defaults. Enums are kept as their
 * constant names.
 */
package com.elbenia.ctc.data.db

import android.content.SharedPreferences
import com.elbenia.ctc.domain.models.v2.LoginType
import com.elbenia.ctc.domain.models.v2.PaymentMethodType
import com.elbenia.ctc.domain.models.v2.UserDataModel
import com.elbenia.ctc.domain.models.v2.widgets.ImageContainerModel
import javax.inject.Inject

/**
 * The signed-in user's profile, kept in the preferences; null before the first login and after
 * logout.
 */
class UserProfileStorageImpl @Inject constructor(preferences: SharedPreferences) {

    private var userId by longPreference(preferences, "userId")
    private var email by stringPreference(preferences, "userEmail")
    private var firstName by stringPreference(preferences, "userFirstName")
    private var lastName by stringPreference(preferences, "userLastName")
    private var avatar by ImageContainerPrefProperty(preferences)
    /**
     * Nullable so that a missing key can be told apart from a stored false; getUserData turns
     * absence into false.
     */
    private var hasSubscription by booleanPreference(preferences, "userHasSubscription")
    private var subscriptionExpiryTime by ZonedDateTimePrefProperty(preferences, "userSubscriptionExpiryTime")
    private var isSubscriptionTrial by booleanPreference(preferences, "userSubscriptionTrial")
    /**
     * Holds the enum constant's name; a stored name that matches no current constant reads back as
     * the default.
     */
    private var paymentMethodType by stringPreference(preferences, "userPaymentMethodType")
    private var loginType by stringPreference(preferences, "userLoginType")

    fun getUserData(): UserDataModel? {
        // Only userId decides whether a user exists; other keys that are still present do not make
        // a profile appear.
        val id = userId ?: return null
        // An avatar container with no images reads as no avatar, which pairs with setUserData
        // writing an empty container for a null avatar. Missing or unknown enum names become
        // GOOGLE_PLAY and ANONYMOUS.
        return UserDataModel(
            userId = id,
            email = email,
            firstName = firstName,
            lastName = lastName,
            avatar = avatar.takeIf { it.images.isNotEmpty() },
            hasSubscription = hasSubscription ?: false,
            subscriptionExpiryTime = subscriptionExpiryTime,
            isSubscriptionTrial = isSubscriptionTrial ?: false,
            paymentMethodType = PaymentMethodType.values().firstOrNull { it.name == paymentMethodType }
                ?: PaymentMethodType.GOOGLE_PLAY,
            loginType = LoginType.values().firstOrNull { it.name == loginType } ?: LoginType.ANONYMOUS
        )
    }

    /**
     * Each field is written through its own delegate, one after another, rather than in a single
     * edit. setUserData(null) sets every preference-backed field to null, so those keys are
     * removed and getUserData then returns null.
     */
    fun setUserData(userData: UserDataModel?) {
        userId = userData?.userId
        email = userData?.email
        firstName = userData?.firstName
        lastName = userData?.lastName
        avatar = userData?.avatar ?: ImageContainerModel(emptyList())
        hasSubscription = userData?.hasSubscription
        subscriptionExpiryTime = userData?.subscriptionExpiryTime
        isSubscriptionTrial = userData?.isSubscriptionTrial
        paymentMethodType = userData?.paymentMethodType?.name
        loginType = userData?.loginType?.name
    }
}
