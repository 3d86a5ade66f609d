/*
 * Describes the states of a feed list: first load, refresh, loaded items with a more-items flag,
 * and failure.
 */
package com.elbenia.ctc.view.main.fragments.main

import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel

sealed class LentaState {
    object Loading : LentaState()

    object Refreshing : LentaState()

    class Success(val items: List<LentaItemModel>, val hasMore: Boolean): LentaState()

    class Failure(val error: Throwable) : LentaState()
}
