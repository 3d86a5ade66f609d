/*
 * A click event carrying an optional project page URL; as a data class it compares by value.
 */
package com.elbenia.ctc.analytics

data class SearchResultProject(val projectPageUrl: String?) : ClickEvent()
