/*
 * Pairs an optional project page URL with an image container to satisfy IProject.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class SliderItemModel(
    override val projectPageUrl: String?,
    val imageModel: ImageContainerModel
) : IProject
