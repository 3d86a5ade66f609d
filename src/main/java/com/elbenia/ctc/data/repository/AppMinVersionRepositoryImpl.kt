/*
 * Implements AppMinVersionRepository by forwarding getAppMinVersion to SimpleRequestService.
 * Nothing is cached, so each call makes its own request, and any failure reaches the caller
 * unchanged.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.SimpleRequestService
import com.elbenia.ctc.domain.models.entities.AppMinVersionResponse
import com.elbenia.ctc.domain.repository.AppMinVersionRepository
import javax.inject.Inject

class AppMinVersionRepositoryImpl @Inject constructor(
    private val simpleRequestService: SimpleRequestService
) : AppMinVersionRepository {

    override suspend fun getAppMinVersion(): AppMinVersionResponse = simpleRequestService.getAppMinVersion()
}
