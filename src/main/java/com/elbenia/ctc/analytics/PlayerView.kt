package com.elbenia.ctc.analytics

/**
 * The track has been watched for a while.
 */
class PlayerView(trackId: Long?, projectId: Long?, videoSessionId: String?
) : PlayerEvent(trackId, projectId, videoSessionId)
