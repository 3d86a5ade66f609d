package com.elbenia.ctc.analytics

/**
 * The subscription button of the paywall.
 */
object BuySubscription : ClickEvent()
