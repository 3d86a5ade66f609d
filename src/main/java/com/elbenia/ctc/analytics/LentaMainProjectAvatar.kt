/*
 * A tap on a main project avatar; either id may be null.
 */
package com.elbenia.ctc.analytics

data class LentaMainProjectAvatar(val projectId: String?, val widgetId: String?) : ClickEvent()
