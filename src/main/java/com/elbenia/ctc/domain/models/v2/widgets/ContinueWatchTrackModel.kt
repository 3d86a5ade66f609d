/*
 * Holds a continue-watching entry with a required image; progress defaults to 0 when the caller
 * omits it.
 */
package com.elbenia.ctc.domain.models.v2.widgets

data class ContinueWatchTrackModel(
    override val projectPageUrl: String?,
    override val trackId: Long?,
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val image: ImageContainerModel,
    val progress: Int = 0
) : IProjectWithTrack
