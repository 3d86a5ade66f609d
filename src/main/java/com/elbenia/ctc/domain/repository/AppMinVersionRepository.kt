package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.entities.AppMinVersionResponse

/**
 * One suspending read; the caller decides what to do when the running build is older than the
 * answer.
 */
interface AppMinVersionRepository {
    /**
     * The oldest app version that may still run.
     */
    suspend fun getAppMinVersion(): AppMinVersionResponse
}
