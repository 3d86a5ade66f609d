package ru.welsavia.channelone.tv1player.player.model

/**
 * The player's buffer in milliseconds (the least and most it keeps, and how much it needs to start
 * and to go on after a stall); null keeps the player's default.
 */
class LoadControlsProperties(
    val minBufferMs: Int?,
    val maxBufferMs: Int?,
    val bufferForPlaybackMs: Int?,
    val bufferForPlaybackAfterRebufferMs: Int?
) {
    companion object {
        /**
         * All four are null, so the player keeps every default buffer value; JvmStatic lets Java
         * call it on the class.
         */
        @JvmStatic
        fun createNoPropertiesLoadControl() = LoadControlsProperties(null, null, null, null)
    }
}
