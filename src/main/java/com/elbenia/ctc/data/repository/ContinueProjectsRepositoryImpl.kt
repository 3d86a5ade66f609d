/*
 * Forwards removal of a track from continue watching to the session API. The track id is passed as
 * given, and any request failure reaches the caller.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiSessionService
import com.elbenia.ctc.domain.repository.ContinueProjectsRepository
import javax.inject.Inject

class ContinueProjectsRepositoryImpl @Inject constructor(
    private val apiSessionService: ApiSessionService
) : ContinueProjectsRepository {

    override suspend fun deleteFromContinueWatching(trackId: String) {
        apiSessionService.deleteFromContinueWatching(trackId)
    }
}
