/*
 * A tap to write to support; a CLICK event that carries no data.
 */
package com.elbenia.ctc.analytics

object WriteToSupport : ClickEvent()
