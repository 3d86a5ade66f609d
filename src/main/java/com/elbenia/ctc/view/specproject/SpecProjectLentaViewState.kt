/*
 * The project feed screen has three states: loading, a loaded list with a flag for whether another
 * page may exist, or a failure carrying its error.
 */
package com.elbenia.ctc.view.specproject

import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel

sealed class SpecProjectLentaViewState {
    object Loading : SpecProjectLentaViewState()

    class Success(val value: List<LentaItemModel>, val hasMore: Boolean) : SpecProjectLentaViewState()

    class Failure(val error: Throwable) : SpecProjectLentaViewState()
}
