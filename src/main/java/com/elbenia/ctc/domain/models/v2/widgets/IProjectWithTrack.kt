package com.elbenia.ctc.domain.models.v2.widgets

/**
 * A project item that points at one of its tracks.
 */
interface IProjectWithTrack : IProject {
    /**
     * Nullable, since source widgets such as NewTrack may come without a trackId.
     */
    val trackId: Long?
}
