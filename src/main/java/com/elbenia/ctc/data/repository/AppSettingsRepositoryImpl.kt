/*
 * Keeps the settings from the anonymous API in memory. fetchSettings replaces them, and
 * getPartnerId reads them without making a request.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.api.calls.ApiAnonymousService
import com.elbenia.ctc.data.api.models.settings.SettingsResponse
import com.elbenia.ctc.domain.repository.AppSettingsRepository
import javax.inject.Inject

class AppSettingsRepositoryImpl @Inject constructor(
    private val apiAnonymousService: ApiAnonymousService
) : AppSettingsRepository {

    @Volatile
    private var settings: SettingsResponse? = null

    override suspend fun fetchSettings() {
        settings = apiAnonymousService.getSettings()
    }

    /**
     * Null until a fetchSettings call has completed; a fetch that throws leaves the previous
     * settings in place.
     */
    override fun getPartnerId(): Long? = settings?.partnerId
}
