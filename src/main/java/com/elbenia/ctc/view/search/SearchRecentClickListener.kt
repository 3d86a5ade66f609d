/*
 * Callback contract for when a recent search entry is clicked.
 */
package com.elbenia.ctc.view.search

interface SearchRecentClickListener {
    fun onSearchRecentClick(recentSearch: String)
}
