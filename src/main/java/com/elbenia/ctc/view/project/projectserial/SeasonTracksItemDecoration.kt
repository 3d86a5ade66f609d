/*
 * Gives every track row margin_default on the left and right and margin_half above and below. The
 * outer edges of the first and last rows get only half of margin_half. For example, if margin_half
 * is 8px, neighbouring rows are 16px apart, while the list starts and ends with a 4px gap.
 */
package com.elbenia.ctc.view.project.projectserial

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elbenia.ctc.app.R

class SeasonTracksItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val marginLeftRight = context.resources.getDimensionPixelSize(R.dimen.margin_default)
    private val marginBetweenHalf = context.resources.getDimensionPixelSize(R.dimen.margin_half)
    private val marginTopBottom = marginBetweenHalf / 2

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.apply {
            left = marginLeftRight
            right = marginLeftRight
            top = marginBetweenHalf
            bottom = marginBetweenHalf
            // With a single item, position 0 matches the first branch only, so its bottom keeps
            // the full margin_half.
            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    top = marginTopBottom
                }
                state.itemCount - 1 -> {
                    bottom = marginTopBottom
                }
            }
        }
    }
}
