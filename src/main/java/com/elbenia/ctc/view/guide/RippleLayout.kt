/*
 * Draws a stack of concentric circles behind its children that keep growing and fading, which
 * gives a pulsing ripple. Styled attributes are read once at construction. They set the colour,
 * fill or stroke, radius, ripple count, scale and cycle length. One RippleView per ripple is
 * added, centred in the layout. All ripple views share one AnimatorSet whose scale and alpha
 * animators are staggered, so the ripples leave the centre one after another. Callers drive the
 * pulse with startRippleAnimation and stopRippleAnimation, and the ripple views stay invisible
 * until the first start.
 */
package com.elbenia.ctc.view.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.elbenia.ctc.app.R

class RippleLayout : FrameLayout {

    /**
     * Inset applied when each circle is drawn; init forces it to 0 in fill mode.
     */
    private var rippleStrokeWidth: Float = 0f // in pixels
    private val paint: Paint = Paint()
    /**
     * Ripple views created in init, kept so that start can make them visible.
     */
    private val rippleViewList: MutableList<View> = mutableListOf()
    /**
     * Holds every ripple's animators; it is configured once in init and reused by each start.
     */
    private val animatorSet: AnimatorSet = AnimatorSet()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Throws when attrs is null, so the ripple views and animators exist only when the layout is
     * inflated with attributes.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        attrs ?: throw IllegalArgumentException("Attributes should be provided to this view")
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleLayout)
        val rippleColor = typedArray.getColor(R.styleable.RippleLayout_rl_color, ContextCompat.getColor(context, R.color.main_yellow))
        rippleStrokeWidth = typedArray.getDimension(R.styleable.RippleLayout_rl_strokeWidth, resources.getDimension(R.dimen.rippleStrokeWidth))
        val rippleRadius = typedArray.getDimension(R.styleable.RippleLayout_rl_radius, resources.getDimension(R.dimen.rippleRadius))
        val duration = typedArray.getInt(R.styleable.RippleLayout_rl_duration, DEFAULT_DURATION)
        val rippleCount = typedArray.getInt(R.styleable.RippleLayout_rl_count, DEFAULT_RIPPLE_COUNT)
        val scale = typedArray.getFloat(R.styleable.RippleLayout_rl_scale, DEFAULT_SCALE)
        val type = typedArray.getInt(R.styleable.RippleLayout_rl_type, DEFAULT_FILL_TYPE)
        typedArray.recycle()

        // 设置画笔
        paint.apply {
            isAntiAlias = true
            style = if (type == FILL_TYPE_FILL) Paint.Style.FILL else Paint.Style.STROKE
            color = rippleColor
        }
        if (type == FILL_TYPE_FILL) {
            rippleStrokeWidth = 0f
        }
        // Integer stagger between ripples. With the defaults, 2200 / 5 = 440 ms, so the ripples
        // start at 0, 440, 880, 1320 and 1760 ms. rl_count must be positive, because it is the
        // divisor here.
        val animationSetDuration = (duration / rippleCount)
        // Each view is sized to hold the circle plus its inset; for example, a radius of 20 px and
        // a stroke of 2 px give 44 px.
        val rippleDiameter = (2 * (rippleRadius + rippleStrokeWidth)).toInt()
        val rippleParams = LayoutParams(rippleDiameter, rippleDiameter).also {
            it.gravity = Gravity.CENTER
        }
        // A duration and interpolator set on an AnimatorSet apply to every child animator, so each
        // ripple's scale and fade lasts the full duration.
        animatorSet.apply {
            this.duration = duration.toLong()
            interpolator = AccelerateDecelerateInterpolator()
        }
        val animatorList = mutableListOf<Animator>()
        for (i in 0 until rippleCount) {
            val rippleView = RippleView(this.context)
            this.addView(rippleView, rippleParams)
            rippleViewList.add(rippleView)
            val delay = i.toLong() * animationSetDuration
            val scaleXAnimator = createObjectAnimator(rippleView, PROPERTY_SCALE_X, scale, delay)
            val scaleYAnimator = createObjectAnimator(rippleView, PROPERTY_SCALE_Y, scale, delay)
            // Alpha goes from 1 to 0 while the view scales from 1 to scale, so each ripple fades
            // as it grows.
            val alphaAnimator = createObjectAnimator(rippleView, PROPERTY_ALPHA, 0.0f, delay)
            animatorList.apply {
                add(scaleXAnimator)
                add(scaleYAnimator)
                add(alphaAnimator)
            }
        }
        animatorSet.playTogether(animatorList)
    }

    private fun createObjectAnimator(
        rippleView: View,
        propertyName: String,
        valueEnd: Float,
        starDelay: Long
    ): ObjectAnimator {
        // Animates from 1.0 and restarts forever; ObjectAnimator finds setScaleX, setScaleY or
        // setAlpha from the property name. The start delay applies only before the first cycle, so
        // the stagger between ripples is kept on every repeat.
        return ObjectAnimator.ofFloat(rippleView, propertyName, 1.0f, valueEnd).also {
            it.repeatCount = ObjectAnimator.INFINITE
            it.repeatMode = ObjectAnimator.RESTART
            it.startDelay = starDelay
        }
    }

    fun startRippleAnimation() {
        // Returns early so repeated calls do not restart the ripples mid-cycle.
        if (animatorSet.isRunning) {
            return
        }
        rippleViewList.forEach { it.visibility = View.VISIBLE }
        animatorSet.start()
    }

    fun stopRippleAnimation() {
        // Ends the animators but leaves the ripple views visible.
        animatorSet.end()
    }

    /**
     * Inner, so it can draw with the layout's shared paint and inset.
     */
    private inner class RippleView(context: Context) : View(context) {
        init {
            visibility = INVISIBLE
        }
        override fun onDraw(canvas: Canvas) {
            // Centres the circle in the view and shrinks it by the inset; scaling the view
            // enlarges the drawn circle.
            val radius = Math.min(width, height) / 2.0f // radius of circle
            canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, paint)
        }
    }

    companion object {
        private const val DEFAULT_DURATION = 2200 // ms
        private const val DEFAULT_FILL_TYPE = 0
        private const val DEFAULT_RIPPLE_COUNT = 5
        private const val DEFAULT_SCALE = 5.0f

        /**
         * rl_type value that selects a filled circle; any other value strokes it. The default type
         * equals this value, so ripples are filled unless the attribute says otherwise.
         */
        private const val FILL_TYPE_FILL = 0
        private const val PROPERTY_SCALE_X = "ScaleX"
        private const val PROPERTY_SCALE_Y = "ScaleY"
        private const val PROPERTY_ALPHA = "Alpha"
    }

}
