package com.elbenia.ctc.analytics

/**
 * Playback passed a watchpoint; position is the player position then.
 */
class PlayerWatchPoint(trackId: Long?, projectId: Long?, videoSessionId: String?,
    val position: String,
    val watchpointValue: WatchpointValue
) : PlayerEvent(trackId, projectId, videoSessionId)
