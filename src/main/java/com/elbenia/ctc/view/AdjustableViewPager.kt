/*
 * Pager that sets its own height from the width of its first page, using the same
 * required-dimensions ratio and optional XML cap as the adjustable image view. The height is
 * computed before the parent's measurement and passed down as an exact spec, so pages are laid out
 * at that height.
 */
package com.elbenia.ctc.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.elbenia.ctc.app.R

class AdjustableViewPager : ViewPager {
    companion object {
        const val DIMENSION_UNSPECIFIED = -1
    }

    private var reqWidth = DIMENSION_UNSPECIFIED
    private var reqHeight = DIMENSION_UNSPECIFIED
    /**
     * Read from the heightToWidthRatio attribute but used only as an upper bound; zero disables
     * it.
     */
    private var maxRatio = 0f

    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val array: TypedArray = context.theme
            .obtainStyledAttributes(attrs, R.styleable.AdjustableViewPager, 0, 0)
        try {
            maxRatio = array.getFloat(R.styleable.AdjustableViewPager_heightToWidthRatio, 0f)
        } finally {
            array.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val pagerWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingStart - paddingEnd
        // getPageWidth(0) is a fraction of the pager width; without an adapter the full width is
        // used.
        val pageWidth = pagerWidth * (adapter?.getPageWidth(0) ?: 1f)

        // Height follows the width of the first page
        val calcHeight = if (reqWidth <= 0 || reqHeight <= 0) {
            pageWidth
        } else {
            // Example: spec width 1000 with 20px padding on each side and page fraction 0.8 gives
            // 768, and ratio 0.75 yields height 576.
            pageWidth * calcHeightToWidthRatio()
        }

        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(calcHeight.toInt(), MeasureSpec.EXACTLY)
        )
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

        invalidate()
        requestLayout()
    }
}
