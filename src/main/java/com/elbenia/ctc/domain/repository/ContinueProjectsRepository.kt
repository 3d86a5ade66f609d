package com.elbenia.ctc.domain.repository

/**
 * The tracks the user started watching.
 */
interface ContinueProjectsRepository {
    /**
     * trackId is a String here, while the other track ids in these repositories are Long.
     */
    suspend fun deleteFromContinueWatching(trackId: String)
}
