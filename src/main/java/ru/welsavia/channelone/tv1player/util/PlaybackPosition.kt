package ru.welsavia.channelone.tv1player.util

import java.io.Serializable

/**
 * Where the main video stands: the window and the position in it, in milliseconds. A position
 * that was never set is empty.
 */
class PlaybackPosition(
    var windowIndex: Int = 0,
    var position: Long = EMPTY
) : Serializable {

    /**
     * Empty means position is -1, so a real position is never negative.
     */
    val isEmpty: Boolean
        get() = position == EMPTY

    /**
     * Nothing checks the values given, so passing -1 makes the position empty.
     */
    fun setPlaybackPosition(windowIndex: Int, position: Long) {
        this.windowIndex = windowIndex
        this.position = position
    }

    /**
     * Moves the position back by [milliseconds], not before the start; an empty one stays empty.
     */
    fun subtractPosition(milliseconds: Long) {
        // 3000 minus 5000 gives 0, not -2000.
        if (!isEmpty) position = (position - milliseconds).coerceAtLeast(0)
    }

    override fun toString() = "PlaybackPosition(windowIndex=$windowIndex, position=$position)"

    companion object {
        /**
         * Marks a position never set.
         */
        private const val EMPTY = -1L

        @JvmStatic
        fun getEmptyPlaybackPosition() = PlaybackPosition()
    }
}
