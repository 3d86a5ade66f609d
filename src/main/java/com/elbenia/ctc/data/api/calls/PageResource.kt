package com.elbenia.ctc.data.api.calls

import com.elbenia.ctc.domain.models.v2.pages.Page
import com.elbenia.ctc.domain.models.v2.pages.PageKodable
import javax.inject.Inject
import pro.horovodovodo4ka.shu.kodable.getDecoder
import pro.horovodovodo4ka.shu.resource.operations.Readable

/**
 * The pages: "catalog/", "lenta/", "live/", "menu/" and each project's page url.
 */
class PageResource @Inject constructor(
    override val client: ApiSession
) : Readable<Page> {
    /**
     * The page name or project url is appended after this prefix, which ends with "/".
     */
    override val path = "page/"
    override val decoder = PageKodable.getDecoder()
}
