/*
 * Holds the widgets of the feed page, which PageKodable builds when the page type equals Type.
 */
package com.elbenia.ctc.domain.models.v2.pages

import com.elbenia.ctc.domain.models.v2.widgets.Widget

/**
 * The feed page, "lenta/".
 */
class LentaPageResponse(val content: List<Widget>) : Page {
    companion object {
        const val Type = "lenta-page"
    }
}
