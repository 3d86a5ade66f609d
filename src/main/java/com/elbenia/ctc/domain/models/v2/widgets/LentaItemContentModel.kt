/*
 * An item model that combines project and track identifiers with text fields and an image
 * container; only the image container is non-nullable.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class LentaItemContentModel(
    override val projectPageUrl: String?,
    override val trackId: Long?,
    val id: Long?,
    val projectId: Long?,
    val description: String?,
    val trackTitle: String?,
    val trackDescription: String?,
    val androidUrl: String?,
    val imageModel: ImageContainerModel
) : IProjectWithTrack
