/*
 * A player view that turns a double tap in the left or right third into a rewind or fast-forward
 * media key sent to the view itself; a double tap in the middle third does nothing.
 */
package com.elbenia.ctc.view.newplayer.exoplayer

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.core.view.GestureDetectorCompat
import com.google.android.exoplayer2.ui.PlayerView

class ExoPlayerView: PlayerView {

    constructor(context: Context): this(context, null)
    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        // With left 0 and width 900 the zone is 300 wide: x 100 rewinds, x 700 lies in 600..900
        // and fast-forwards, and x 450 does neither. The double tap is consumed in every case.
        val gestureDetector = GestureDetectorCompat(getContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val viewWidth = width
                val currentX = left + e.x.toInt()
                val tapZone = viewWidth / 3

                // Double tap in the left third rewinds, in the right third fast-forwards
                if (currentX in left..(left + tapZone)) {
                    dispatchMediaKeyEvent(KeyEvent(e.action, KeyEvent.KEYCODE_MEDIA_REWIND))
                } else if (currentX in (right - tapZone)..right) {
                    dispatchMediaKeyEvent(KeyEvent(e.action, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD))
                }

                Log.d("TEEST", getX().toString() + " " + viewWidth)
                Log.d("TEEST", e.x.toString())
                return true
            }
        })

        // The view's own touch handling runs only when the detector did not consume the event.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    companion object {
        const val REWIND_TIME             = 10000L
        const val FAST_FORWARD_TIME       = 10000L
    }
}
