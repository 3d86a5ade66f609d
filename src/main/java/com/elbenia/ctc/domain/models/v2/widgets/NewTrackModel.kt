/*
 * Carries one new-track item whose page URL and track id override IProjectWithTrack and may be
 * null.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class NewTrackModel(
    override val projectPageUrl: String?,
    override val trackId: Long?,
    val projectTitle: String?,
    val trackDescription: String?,
    val imageModel: ImageContainerModel
) : IProjectWithTrack
