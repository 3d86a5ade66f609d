/*
 * Models the catalog screen's four display states: a failure carrying its error, a loaded page,
 * initial loading and refreshing.
 */
package com.elbenia.ctc.view.main.fragments.catalog

import com.elbenia.ctc.domain.models.v2.widgets.CatalogPageModel

sealed class CatalogViewState {

    class Failure(val error: Throwable) : CatalogViewState()

    class Success(val value: CatalogPageModel) : CatalogViewState()

    object Loading : CatalogViewState()

    object Refreshing : CatalogViewState()
}
