/*
 * Click event toward subscription, carrying the pressed button's name.
 */
package com.elbenia.ctc.analytics

data class GoToSubscription(val btnName: String) : ClickEvent()
