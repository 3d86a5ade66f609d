/*
 * Holds an offer's display price and its optional trial length in days.
 */
package com.elbenia.ctc.view.payment

data class SubscriptionModel(
    val price: String,
    val trialPeriod: Int?
)
