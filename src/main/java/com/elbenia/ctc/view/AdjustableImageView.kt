/*
 * Image view whose height is derived from its measured width and a pair of required dimensions set
 * by the caller, with an optional upper bound on the height-to-width ratio read from XML
 * attributes. setRequiredDimensions stores the pair and triggers a new layout, and onMeasure then
 * rescales the height through calcHeightToWidthRatio.
 */
package com.elbenia.ctc.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.elbenia.ctc.app.R

class AdjustableImageView : AppCompatImageView {
    companion object {
        const val DIMENSION_UNSPECIFIED = -1
    }

    private var reqWidth = DIMENSION_UNSPECIFIED
    private var reqHeight = DIMENSION_UNSPECIFIED
    /**
     * Zero means no cap; only the two-argument constructor reads it from attributes.
     */
    private var maxRatio = 0f

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array: TypedArray = context.theme
            .obtainStyledAttributes(attrs, R.styleable.AdjustableImageView, 0, 0)
        try {
            maxRatio = array.getFloat(R.styleable.AdjustableImageView_maxHeightToWidthRatio, 0f)
        } finally {
            array.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Null or non-positive values passed to setRequiredDimensions end up here.
        if (reqWidth <= 0 || reqHeight <= 0) {
            // No required dimensions: fall back to a square view
            setMeasuredDimension(measuredWidthAndState, measuredWidthAndState)
        } else {
            // Example: width 1080 with required 400x300 gives ratio 0.75 and height 810; with
            // maxRatio 0.5 the height becomes 540.
            val calcHeight = (measuredWidth * calcHeightToWidthRatio()).toInt()

            setMeasuredDimension(measuredWidthAndState, calcHeight)
        }
    }

    // Ratio of the required dimensions, capped by maxRatio when one is set
    private fun calcHeightToWidthRatio() = (reqHeight / reqWidth.toFloat())
        .let {
            if (maxRatio == 0f) {
                it
            } else {
                Math.min(maxRatio, it)
            }
        }

    fun setRequiredDimensions(width: Int?, height: Int?) {
        reqWidth = width ?: DIMENSION_UNSPECIFIED
        reqHeight = height ?: DIMENSION_UNSPECIFIED

        // requestLayout makes onMeasure run again with the new dimensions.
        invalidate()
        requestLayout()
    }
}
