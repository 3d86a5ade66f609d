/*
 * Plain data holder pairing an image container with an optional link, project id and title.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class SpecialProjectModel(
        val images: ImageContainerModel,
        val linkUrl: String?,
        val projectId: Long?,
        val projectTitle: String?
)
