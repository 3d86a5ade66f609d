package ru.welsavia.channelone.tv1player.cast

/**
 * Tells the host whether the stream can be cast now: a cast device is there and the player plays.
 */
interface ChromeCastIsAvailableListener {
    fun onChromeCastIsAvailableListener(isAvailable: Boolean)

    companion object {
        // Does nothing, for hosts that don't follow whether casting is possible.
        val Empty: ChromeCastIsAvailableListener = object : ChromeCastIsAvailableListener {
            override fun onChromeCastIsAvailableListener(isAvailable: Boolean) {}
        }
    }
}
