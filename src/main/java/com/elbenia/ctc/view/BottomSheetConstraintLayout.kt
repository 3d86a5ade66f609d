/*
 * Constraint layout that shrinks its measured height by its parent's top system window inset, so
 * its content fits below that inset.
 */
package com.elbenia.ctc.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.elbenia.ctc.utils.doOnApplyWindowInsets

class BottomSheetConstraintLayout : ConstraintLayout {

    /**
     * Stays 0 until the inset callback runs.
     */
    private var topOffset = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Remember the top system inset so the sheet stays below it
        (this.parent as View).doOnApplyWindowInsets { _, insets, _ ->
            topOffset = insets.systemWindowInsetTop
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) - topOffset,
                MeasureSpec.EXACTLY
            )
        )
    }
}
