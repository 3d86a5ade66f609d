/*
 * Defines the events a player reports back to its host. These cover each ad kind starting,
 * completing, pausing or failing, and the main video starting, finishing or failing. They also
 * cover blackout begin and end, stream enable and disable, control clicks, seeking, mute and
 * timeline changes, plus a request to show quality control. Post-roll and click-through events
 * have empty default bodies, so an implementer overrides them only when its player produces them.
 */
package ru.welsavia.channelone.tv1player.player

interface CompletionCallbacks {
    fun onTryToShowPreRoll()
    fun onFirstPlayOrAdTracked()
    fun onStartMainVideo()
    fun onMainVideoPlaybackCompleted()
    fun onMainVideoPlaybackError()
    fun onPreRollStarted(adId: String?)
    fun onPreRollCompleted()
    fun onPreRollPaused()
    fun onPreRollError()
    fun onPauseRollStarted(adId: String?)
    fun onPauseRollCompleted()
    fun onPauseRollPaused()
    fun onPauseRollError()
    fun onMidRollStarted(adId: String?)
    fun onMidRollCompleted()
    fun onMidRollPaused()
    fun onMidRollError()
    fun onBlackoutStart(isNeedDefaultBlackoutMessage: Boolean)
    fun onStreamPlayerDisabled(showProgressBar: Boolean)
    fun onStreamPlayerEnabled()
    fun onBlackoutFinish(isNeedHideBlackoutMessage: Boolean)
    fun onPlayClick()
    fun onPauseClick()
    fun onStopClick()
    fun onNextClick()
    fun onPreviousClick()
    fun onSeek(position: Int)
    fun onQualityClick()
    fun onSubtitlesClick()
    fun onTimeLineChanged(timestamp: Long, timeZoneCorrection: Long)
    fun showQualityControl()
    fun onMute(mute: Boolean)

    // Post-rolls and click-throughs come only from players with such ads; the live player has none.
    fun onPostRollStarted(adId: String?) {}
    fun onPostRollCompleted() {}
    fun onPostRollPaused() {}
    fun onPostRollError() {}
    fun onClickThrough(url: String) {}
}
