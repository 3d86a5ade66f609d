/*
 * A tap that moves the guide to its next step; no data.
 */
package com.elbenia.ctc.analytics

object GuideNext : ClickEvent()
