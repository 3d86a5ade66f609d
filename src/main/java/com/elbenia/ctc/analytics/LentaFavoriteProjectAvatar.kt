/*
 * A tap on a favourite project's avatar; either id may be null.
 */
package com.elbenia.ctc.analytics

data class LentaFavoriteProjectAvatar(val projectId: String?, val widgetId: String?) : ClickEvent()
