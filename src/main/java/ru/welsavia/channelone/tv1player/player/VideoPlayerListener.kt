package ru.welsavia.channelone.tv1player.player

/**
 * What the video player tells its presenter: playback started, paused and resumed, buffering,
 * time, mute, the end and errors.
 */
interface VideoPlayerListener {
    fun onStarted()
    fun onPaused()
    fun onResume()
    fun onBufferingStart()
    fun onBufferingEnd()

    /** Both in milliseconds. */
    fun updateTimeInfo(durationMs: Int, lastPositionMs: Int)
    /**
     * isMuted is the new state: true once sound is off, false once it is back on.
     */
    fun onMute(isMuted: Boolean)
    fun onPlaybackComplete()
    fun onError(error: Exception)
}
