package com.elbenia.ctc.domain.models.v2.widgets

import kotlinx.parcelize.Parcelize

/**
 * A project of one track (a film). viewProgress is how much of the track was watched, in percent.
 */
@Parcelize
data class FullProjectModel(
    val projectPageUrl: String?,
    val projectId: Long,
    val projectName: String,
    val description: String,
    val genre: String,
    val year: Int,
    val ageLimit: String,
    val thumbnail: ImageContainerModel,
    val recommendationsTitle: String,
    val recommendations: List<ProjectUrlWithImageModel>,
    val isFavorite: Boolean,
    val specialBlockContent: String?,
    val trackId: Long?,
    val isPaid: Boolean,
    val viewProgress: Int?
) : ProjectModel()
