package com.elbenia.ctc.domain.repository

/**
 * The app settings the server hands out at start.
 */
interface AppSettingsRepository {

    /**
     * Loads the settings and keeps them for the getters.
     */
    suspend fun fetchSettings()

    /**
     * The partner id added to player config requests; null while the settings are not loaded.
     */
    fun getPartnerId(): Long?
}
