/*
 * A tap on the guide's close control, carrying no data.
 */
package com.elbenia.ctc.analytics

object GuideClose : ClickEvent()
