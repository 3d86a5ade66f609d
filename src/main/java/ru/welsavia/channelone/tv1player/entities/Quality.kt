package ru.welsavia.channelone.tv1player.entities

import java.io.Serializable

/**
 * A quality the viewer can choose. High, Middle and Low name a band of bitrates; the player's
 * available qualities are of these kinds with their own picture size and bitrate.
 */
sealed class Quality(val height: Int = 0, val width: Int = 0, val bitrate: Int = 0) : Serializable {
    open class High(height: Int, width: Int, bitrate: Int) : Quality(height, width, bitrate) {
        companion object : High(0, 0, 0)
    }

    open class Middle(height: Int, width: Int, bitrate: Int) : Quality(height, width, bitrate) {
        companion object : Middle(0, 0, 0)
    }

    open class Low(height: Int, width: Int, bitrate: Int) : Quality(height, width, bitrate) {
        companion object : Low(0, 0, 0)
    }

    object Auto : Quality()

    /** A quality equals every other of its kind, whatever its size and bitrate. */
    private val kind: Int
        get() = when (this) {
            is High -> 0
            is Middle -> 1
            is Low -> 2
            else -> 3
        }

    override fun equals(other: Any?) = other is Quality && other.kind == kind

    override fun hashCode() = kind

    /**
     * list getter builds a new list on each access; its order defines the dialog's row order.
     */
    companion object {
        val list: List<Quality>
            get() = listOf(
                High,
                Middle,
                Low,
                Auto
            )
    }
}
