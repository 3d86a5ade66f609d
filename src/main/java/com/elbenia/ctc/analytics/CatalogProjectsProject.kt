/*
 * Click event for a catalog project, carrying its page URL, which may be null.
 */
package com.elbenia.ctc.analytics

data class CatalogProjectsProject(val projectPageUrl: String?) : ClickEvent()
