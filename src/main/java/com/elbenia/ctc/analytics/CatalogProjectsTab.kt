/*
 * Click event for a catalog projects tab, identified by its TitleCode.
 */
package com.elbenia.ctc.analytics

import com.elbenia.ctc.domain.models.v2.widgets.TitleCode

data class CatalogProjectsTab(val titleCode: TitleCode) : ClickEvent()
