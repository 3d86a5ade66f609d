/*
 * ClickEvent subclass whose only data is a nullable project page URL.
 */
package com.elbenia.ctc.analytics

data class LentaFavoriteProject(
    val projectPageUrl: String?

) : ClickEvent()
