/*
 * Widget with an optional title and description plus rows of project details.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class AboutProject(
    val title: String?,
    val description: String?,
    val widgets: List<AboutProjectMoreInfo>
) : Widget {
    companion object { const val Type = "about-project" }
}
