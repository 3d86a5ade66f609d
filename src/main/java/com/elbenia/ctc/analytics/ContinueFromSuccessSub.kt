package com.elbenia.ctc.analytics

/**
 * Back to watching after a purchase.
 */
object ContinueFromSuccessSub : ClickEvent()
