/*
 * One detail row for the about-project widget: optional title and year.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class AboutProjectMoreInfo(
    val projectTitle: String?,
    val year: Int?
)
