/*
 * Image view with a matrix scale type that stretches its drawable to fill the padded width and the
 * padded height minus yTranslate, then shifts it down by yTranslate. The matrix is rebuilt on each
 * layout, and the vertical scale is reported through matrixChangeListener before it is applied.
 */
package com.elbenia.ctc.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView : AppCompatImageView {

    /**
     * A change takes effect only at the next layout pass, since only onLayout rebuilds the matrix.
     */
    var yTranslate = 0f

    var matrixChangeListener: ((ratio: Float) -> Unit)? = null

    constructor(context: Context) : super(context) {
        // MATRIX is needed for the imageMatrix set during layout to be used.
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        scaleType = ScaleType.MATRIX
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        scaleType = ScaleType.MATRIX
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        recomputeImageMatrix()
    }

    // Stretches the drawable to the view width and the height left below yTranslate
    private fun recomputeImageMatrix() {
        if (drawable == null) {
            return
        }

        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop
        val paddingBottom = paddingBottom
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom

        val widthScale: Float
        val heightScale: Float
        val drawableHeight = drawable.intrinsicHeight
        val drawableWidth = drawable.intrinsicWidth
        widthScale = w.toFloat() / drawableWidth
        // The two scales are independent, so aspect ratio is not kept; for example, a 500x1000
        // drawable in a 1000x1800 area with yTranslate 200 scales by 2 and 1.6.
        heightScale = (h - yTranslate) / drawableHeight

        val matrix: Matrix = imageMatrix
        matrix.setScale(
            widthScale,
            heightScale
        )
        matrix.postTranslate(0f, yTranslate)
        matrixChangeListener?.invoke(heightScale)

        imageMatrix = matrix
    }

}
