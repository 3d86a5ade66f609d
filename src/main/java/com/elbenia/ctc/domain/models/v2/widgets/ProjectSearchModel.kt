/*
 * A project entry for search display; projectPageUrl fulfils IProject, and year may be absent.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class ProjectSearchModel(
    val title: String,
    override val projectPageUrl: String,
    val categoryName: String,
    val year: String?,
    val images: ImageContainerModel
) : IProject
