/*
 * A tap on a new-videos tab, identified by its TitleCode.
 */
package com.elbenia.ctc.analytics

import com.elbenia.ctc.domain.models.v2.widgets.TitleCode

data class NewVideosTab(val titleCode: TitleCode) : ClickEvent()
