/*
 * A successful purchase outcome; isTrial marks whether it was the trial.
 */
package com.elbenia.ctc.analytics

data class BuySubscriptionSuccess(val isTrial: Boolean) : GeneralEvent()
