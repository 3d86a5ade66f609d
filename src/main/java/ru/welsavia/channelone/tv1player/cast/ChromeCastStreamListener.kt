package ru.welsavia.channelone.tv1player.cast

/**
 * Tells the host when the stream starts playing on a cast device and when it stops there.
 */
interface ChromeCastStreamListener {
    fun onStreamStart()
    fun onStreamStop()

    companion object {
        // Does nothing, for hosts that don't follow casting.
        val Empty: ChromeCastStreamListener = object : ChromeCastStreamListener {
            override fun onStreamStart() {}
            override fun onStreamStop() {}
        }
    }
}
