package com.elbenia.ctc.analytics

/**
 * Registration by email was started.
 */
object RegisterEmail : ClickEvent()
