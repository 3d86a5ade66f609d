/*
 * Supplies the catalog page and the live page, each fetched whole by its own suspending call.
 */
package com.elbenia.ctc.domain.repository

import com.elbenia.ctc.domain.models.v2.widgets.CatalogPageModel
import com.elbenia.ctc.domain.models.v2.widgets.LivePageModel

interface PagesRepository {
    suspend fun getCatalogPage(): CatalogPageModel

    suspend fun getLivePage(): LivePageModel
}
