package com.elbenia.ctc.view.search

/**
 * State of the search screen: the recent searches, the popular projects and the results, each
 * null while not loaded (results: while a search runs).
 */
data class SearchViewState(val value: SearchCombined)
