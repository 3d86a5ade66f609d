/*
 * Click event for a header favorite item, with a nullable position, project id and title.
 */
package com.elbenia.ctc.analytics

data class HeaderFavoriteItem(
    val position: String?,
    val projectId: String?,
    val projectTitle: String?
) : ClickEvent()
