package com.elbenia.ctc.view.main.fragments.main

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.app.R

/**
 * Spaces the feed's cards: the edge margin at the sides, above the first card and below every card.
 */
class LentaItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val margin = context.resources.getDimensionPixelSize(R.dimen.margin_default)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = margin
        outRect.right = margin
        outRect.bottom = margin
        // Only the first card gets a top margin. The others sit below the bottom margin of the
        // card above, so gaps never double. A removed view reports position -1 and gets no top
        // margin.
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = margin
    }
}
