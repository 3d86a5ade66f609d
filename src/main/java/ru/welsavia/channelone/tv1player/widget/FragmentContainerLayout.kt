package ru.welsavia.channelone.tv1player.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The player's root: tells its listener its new height and width each time its size changes.
 */
class FragmentContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * One listener only; setting another replaces it.
     */
    private var changeSizeListener: ((height: Int, width: Int) -> Unit)? = null

    fun setChangeSizeListener(listener: (height: Int, width: Int) -> Unit) {
        changeSizeListener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Height goes first and width second, the reverse of onSizeChanged's order.
        changeSizeListener?.invoke(h, w)
    }
}
