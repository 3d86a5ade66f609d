package ru.welsavia.channelone.tv1player.player

import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

/**
 * Tells the host what happens in the player: the user's actions on its controls, the ads, the
 * errors, the stream's time and the orbit chosen.
 */
interface ValvoroTVPlayerListener {
    fun onNextClick()
    fun onPreviousClick()
    fun onPlaylistNext()
    fun onSkipNext()
    fun onSkipPrevious()
    fun onPlayClick()
    fun onVideoResolutionChanged(width: Int, height: Int)
    fun onQualityClick()
    fun onSeek(position: Int)
    fun onPauseClick()
    fun onStopClick()
    fun onMute(mute: Boolean)
    fun onSubtitlesButtonClick()
    /**
     * isFatal defaults to true, so a caller that leaves it out reports a fatal error.
     */
    fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?, isFatal: Boolean = true)
    fun onAdvertValvoroTVPlayer(advert: Boolean)
    fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?)
    fun onTimelineChanged(timestamp: Long)
    fun onTimezoneChanged(timezone: String?)
    fun onPausedAdvertValvoroTVPlayer()
    /**
     * Has an empty default body, so implementers need not override it.
     */
    fun onOrbitChanged(orbitInfo: OrbitInfo) {}

    companion object {
        val Empty: ValvoroTVPlayerListener = EmptyValvoroTvPlayerListener()
    }
}
