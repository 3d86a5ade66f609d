package com.elbenia.ctc.analytics

/**
 * The trial button of the paywall.
 */
object BuyTrial : ClickEvent()
