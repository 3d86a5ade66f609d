/*
 * Analytics click event carrying just an optional project page URL value.
 */
package com.elbenia.ctc.analytics

data class LentaProjectAvatar(
    val projectPageUrl: String?
) : ClickEvent()
