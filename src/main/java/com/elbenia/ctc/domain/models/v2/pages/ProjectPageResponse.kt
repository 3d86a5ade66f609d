package com.elbenia.ctc.domain.models.v2.pages

import com.elbenia.ctc.domain.models.v2.widgets.Widget

/**
 * A project's page, read from the project's own url.
 */
class ProjectPageResponse(val content: List<Widget>) : Page {
    companion object {
        /**
         * PageKodable builds a ProjectPageResponse when a page's "type" equals this value.
         */
        const val Type = "project-page"
    }
}
