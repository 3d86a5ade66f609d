/*
 * Click event toward a trial, carrying the pressed button's name.
 */
package com.elbenia.ctc.analytics

data class GoToTrial(val btnName: String) : ClickEvent()
