package com.elbenia.ctc

import com.elbenia.ctc.domain.models.v2.widgets.LentaItemModel

/**
 * The posts of a feed; [isFavorite] tells the favourites feed from the feed of all projects.
 */
interface LentaManagerContentListener {

    /**
     * Every post loaded so far; [hasMore] is false once a page came back empty.
     */
    fun contentSuccess(items: MutableList<LentaItemModel>, hasMore: Boolean, isFavorite: Boolean)

    fun contentError(throwable: Throwable, isFavorite: Boolean)
}
