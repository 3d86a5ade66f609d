package ru.welsavia.channelone.tv1player.player

/**
 * Tells the host when the main video stalls to buffer and when it goes on.
 */
interface BufferingPlayerListener {
    /**
     * Not called while an ad plays; AdEventsListener.onBuffering gets those stalls instead.
     */
    fun bufferingStart()
    fun bufferingEnd()

    companion object {
        val Empty: BufferingPlayerListener = object : BufferingPlayerListener {
            override fun bufferingStart() {}
            override fun bufferingEnd() {}
        }
    }
}
