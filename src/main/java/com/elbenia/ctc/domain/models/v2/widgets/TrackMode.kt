package com.elbenia.ctc.domain.models.v2.widgets

/**
 * Which service the viewing progress of tracks is asked from.
 */
enum class TrackMode {
    /**
     * An exhaustive when over this enum needs a new branch if a mode is added.
     */
    CTC,
    HUB
}
