/*
 * Adds the default margin on the left and right of every recent-search row and leaves the top and
 * bottom offsets untouched.
 */
package com.elbenia.ctc.view.search

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.app.R

/**
 * Indents the recent searches by the edge margin at both sides.
 */
class RecentSearchItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Read in pixels once, when the decoration is built, and reused for every row.
     */
    private val margin = context.resources.getDimensionPixelSize(R.dimen.margin_default)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = margin
        outRect.right = margin
    }
}
