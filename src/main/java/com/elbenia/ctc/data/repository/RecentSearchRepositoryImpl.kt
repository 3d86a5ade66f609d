/*
 * Forwards recent-search reads and additions to RecentSearchStorageImpl. What is kept, how much
 * and in what order all rest with that storage, and the single instance holds nothing itself.
 */
package com.elbenia.ctc.data.repository

import com.elbenia.ctc.data.db.RecentSearchStorageImpl
import com.elbenia.ctc.domain.repository.RecentSearchRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecentSearchRepositoryImpl @Inject constructor(
    private val recentSearchStorage: RecentSearchStorageImpl
) : RecentSearchRepository {

    override fun getRecentSearch(): List<String> = recentSearchStorage.getRecentSearch()

    override fun addToRecentSearch(query: String) = recentSearchStorage.addToRecentSearch(query)
}
