/*
 * Click event for a catalog slider item, carrying a nullable project page URL.
 */
package com.elbenia.ctc.analytics

data class CatalogSlider(val projectPageUrl: String?) : ClickEvent()
