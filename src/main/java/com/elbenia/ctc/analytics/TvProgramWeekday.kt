/*
 * A tap on a weekday of the TV programme; no data.
 */
package com.elbenia.ctc.analytics

object TvProgramWeekday : ClickEvent()
