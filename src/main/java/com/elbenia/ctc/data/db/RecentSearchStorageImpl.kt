package com.elbenia.ctc.data.db

import android.content.SharedPreferences
import javax.inject.Inject
import org.json.JSONArray

/**
 * The last search queries, newest first, kept in the preferences.
 */
class RecentSearchStorageImpl @Inject constructor(preferences: SharedPreferences) {

    companion object {
        private const val MAX_QUERIES = 10
    }

    private var queries by stringPreference(preferences, "recentSearch")

    fun getRecentSearch(): List<String> {
        // A stored string that is not a JSON array throws JSONException.
        val array = JSONArray(queries ?: return emptyList())
        return (0 until array.length()).map { array.getString(it) }
    }

    /**
     * Puts the query first; a query that was there already moves up instead of repeating.
     */
    fun addToRecentSearch(query: String) {
        // Matching is exact and case-sensitive. Example: ["b","a","c"] plus "a" gives
        // ["a","b","c"]. An eleventh distinct query drops the oldest.
        val list = (listOf(query) + getRecentSearch().filter { it != query }).take(MAX_QUERIES)
        queries = JSONArray(list).toString()
    }
}
