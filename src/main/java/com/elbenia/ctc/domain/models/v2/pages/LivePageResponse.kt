/*
 * Holds the live page's widgets; PageKodable builds it when the page type matches Type.
 */
package com.elbenia.ctc.domain.models.v2.pages

import com.elbenia.ctc.domain.models.v2.widgets.Widget

/**
 * The live page, "live/".
 */
class LivePageResponse(val content: List<Widget>) : Page {
    companion object {
        const val Type = "live-page"
    }
}
