package ru.welsavia.channelone.tv1player.player

/**
 * The controls over a video: what the presenter shows on them, and the user's actions on them.
 */
interface VideoPanel {
    fun show()
    fun gone()
    fun enable()
    fun disable()
    fun showLoading()
    fun hideLoading()
    fun showPlayState()
    fun showPauseState()
    fun showEmptyState()
    /**
     * True shows the sound as on. The presenter passes the negation of the player's isMuted.
     */
    fun showMuteState(isSotUnmuted: Boolean)

    /** [totalTime] and [currentTime] in milliseconds. */
    fun setTimeInfo(totalTime: Int, currentTime: Int)
    fun setSkipTimeInfo(totalTime: Int, currenTime: Int)
    /**
     * Null detaches the panel from its presenter; the presenter does this on stop.
     */
    fun setActionsListener(actions: Actions?)

    interface Actions {
        fun onPlayClick()
        fun onPauseClick()
        fun onStopClick()
        fun onNextClick()
        fun onPreviousClick()
        fun onSeek(position: Int)
        fun onQualityClick()
        fun onSubtitlesClick()
        fun onMute(mute: Boolean)
    }
}
