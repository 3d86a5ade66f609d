/*
 * One tab of ContentProjectVertical items, identified by a title and a code.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class PopularProjectTab(
    val title: String,
    val code: String,
    val widgets: List<ContentProjectVertical>
)
