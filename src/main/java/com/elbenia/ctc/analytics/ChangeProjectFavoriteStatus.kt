/*
 * Click analytics event, a ClickEvent subclass holding one nullable project page URL.
 */
package com.elbenia.ctc.analytics

data class ChangeProjectFavoriteStatus(
    val projectPageUrl: String?
) : ClickEvent()
