package com.elbenia.ctc.analytics

/**
 * A purchase found the subscription already owned.
 */
object SubscriptionAlreadyOwned : GeneralEvent()
