package com.elbenia.ctc.view.tvPrograms.tvfragment

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.app.R

/**
 * Spacing of a vertical list of slots: the edge margin at the sides and around the list, half of
 * it between the slots.
 */
class TvProgramItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val marginEdge = context.resources.getDimensionPixelSize(R.dimen.margin_default)
    private val marginBetween = context.resources.getDimensionPixelSize(R.dimen.margin_half)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = marginEdge
        outRect.right = marginEdge
        // With an edge of 16 px and a half of 8 px, three slots get tops of 16, 8 and 8, and the
        // last gets a bottom of 16.
        outRect.top = if (position == 0) marginEdge else marginBetween
        // The other slots get no bottom, so the gap between two slots is marginBetween alone.
        if (position == state.itemCount - 1) outRect.bottom = marginEdge
    }
}
