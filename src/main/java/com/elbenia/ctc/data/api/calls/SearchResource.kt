/*
 * A Readable over ApiSession that decodes each search response into one Widget, not a list, so the
 * results arrive as a single widget.
 */
package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.domain.models.v2.widgets.Widget
import com.elbenia.ctc.domain.models.v2.widgets.WidgetKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.resource.operations.Readable

/**
 * Search results for the "query" parameter.
 */
class SearchResource @Inject constructor(
    override val client: ApiSession
) : Readable<Widget> {
    override val path = "search/"
    override val decoder = WidgetKodable.getDecoder()
}
