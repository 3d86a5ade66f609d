/*
 * Item decoration for horizontal lists that puts a gap after each item and an edge margin at the
 * start and end of the list.
 */
package com.elbenia.ctc.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.app.R

class HorizontalRvItemDecoration(
    context: Context,
    @DimenRes marginEdgeId: Int = R.dimen.margin_default,
    @DimenRes marginBetweenId: Int = R.dimen.margin_half
) : RecyclerView.ItemDecoration() {

    private val marginEdge = context.resources.getDimensionPixelSize(marginEdgeId)
    private val marginBetween = context.resources.getDimensionPixelSize(marginBetweenId)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The first item also gets the edge margin on its left, and the last item's right gap is
        // replaced by it.
        outRect.right = marginBetween
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) {
            outRect.left = marginEdge
        } else if (position == state.itemCount - 1) {
            outRect.right = marginEdge
        }
    }
}
