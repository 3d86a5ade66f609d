package com.elbenia.ctc.domain.repository

/**
 * Search queries the user picked a result of, kept on the device.
 */
interface RecentSearchRepository {
    /**
     * Plain calls, not suspend, unlike the server-backed repositories here.
     */
    fun getRecentSearch(): List<String>

    fun addToRecentSearch(query: String)
}
