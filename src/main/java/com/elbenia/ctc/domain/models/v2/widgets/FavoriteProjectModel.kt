package com.elbenia.ctc.domain.models.v2.widgets

/**
 * A favourite project's bubble; isNew marks a project with a new track.
 */
data class FavoriteProjectModel(
    val projectId: Long,
    val isNew: Boolean,
    val imageModel: ImageContainerModel,
    override val projectPageUrl: String?,
    val projectTitle: String?
) : IProject
