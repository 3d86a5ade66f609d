package com.elbenia.ctc.view.search

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.app.R

/**
 * Spaces the search results: the header (position 0) keeps its own margin above it, the results
 * are indented by the edge margin with half of it above and below each.
 */
class SearchItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val marginHeader = context.resources.getDimensionPixelSize(R.dimen.margin_search_header)
    private val margin = context.resources.getDimensionPixelSize(R.dimen.margin_default)
    private val marginHalf = context.resources.getDimensionPixelSize(R.dimen.margin_half)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = margin
        outRect.right = margin
        // A view being removed reports NO_POSITION (-1). It takes the else branch like any other
        // result.
        if (parent.getChildAdapterPosition(view) == 0) {
            // The header gets no bottom offset. With marginHalf at 8 px, the first result still
            // adds its own 8 px above it.
            outRect.top = marginHeader
        } else {
            // Half above and half below each result. With marginHalf at 8 px, two results sit 16
            // px apart.
            outRect.top = marginHalf
            outRect.bottom = marginHalf
        }
    }
}
