/*
 * Turns player callbacks into fragment state changes and listener notifications. Flag-style events
 * (pre-roll attempted, first play tracked, main video started or completed) write straight onto
 * fields of the fragment. Ad, control, quality, timeline and mute events are forwarded to the
 * fragment's listener by posting through the fragment's main-thread handler. A main-video error
 * either restarts the player or, once the resolver has no URLs left, tracks the error, notifies
 * the listener and removes the player. Blackout and stream-enable events toggle the fragment's
 * progress bars and messages directly.
 */
package ru.welsavia.channelone.tv1player.player

import android.view.View
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.util.IdHelper
import ru.welsavia.channelone.tv1player.util.StringUtils

class CompletionCallbacksImpl(private val fragment: ValvoroTVPlayerFragment) : CompletionCallbacks {

    /**
     * The getter reads the fragment's listener on each access, so a posted lambda uses whatever
     * listener the fragment holds when it runs.
     */
    private val playerListener get() = fragment.mValvoroTVPlayerListener

    override fun onTryToShowPreRoll() {
        fragment.needToShowPreRoll = false
    }

    override fun onFirstPlayOrAdTracked() {
        fragment.isFirstStart = false
    }

    override fun onStartMainVideo() {
        fragment.mainVideoWasStarted = true
    }

    override fun onMainVideoPlaybackCompleted() {
        fragment.mainVideoPlaybackCompleted = true
    }

    override fun onMainVideoPlaybackError() {
        val liveStreamInfoResolver = fragment.liveStreamInfoResolver

        // The error is final only when a resolver exists and its queue is drained. A null resolver
        // falls through to a restart.
        if (liveStreamInfoResolver != null && liveStreamInfoResolver.isUrlsQueueEmpty) {
            // One error code is generated and passed to both the tracking call and
            // removePlayerAndShowError, so both report the same code.
            val errorCode = IdHelper.generateErrorCode()

            // With no player, tracking and the listener notification are skipped, but
            // removePlayerAndShowError still runs.
            fragment.valvoroTVPlayer?.let { player ->
                player.trackMainContentError(
                    StringUtils.createErrorTitle(ErrorId.LS),
                    errorCode,
                    ErrorId.LS
                )

                runInMainThread {
                    playerListener.onErrorValvoroTVPlayer(
                        "Main Video Playback ErrorType",
                        VideoPlayer.ErrorCode.MAIN_VIDEO
                    )
                }
            }

            fragment.removePlayerAndShowError(errorCode)
        } else {
            // Every other case, including a null resolver, restarts the player instead of
            // reporting an error.
            fragment.restartPlayer()
        }
    }

    override fun onPreRollStarted(adId: String?) {
        // Pre-, pause- and mid-roll starts all send true and their completions false. The listener
        // therefore sees one advert on/off flag, with neither the ad kind nor adId.
        runInMainThread { playerListener.onAdvertValvoroTVPlayer(true) }
    }

    override fun onPreRollCompleted() {
        runInMainThread { playerListener.onAdvertValvoroTVPlayer(false) }
    }

    override fun onPreRollPaused() {
        runInMainThread { playerListener.onPausedAdvertValvoroTVPlayer() }
    }

    /**
     * All three ad-error callbacks use ErrorCode.ADVERT and differ only in the message string.
     */
    override fun onPreRollError() {
        runInMainThread {
            playerListener.onErrorValvoroTVPlayer(
                "PreRollError",
                VideoPlayer.ErrorCode.ADVERT
            )
        }
    }

    override fun onPauseRollStarted(adId: String?) {
        runInMainThread { playerListener.onAdvertValvoroTVPlayer(true) }
    }

    override fun onPauseRollCompleted() {
        runInMainThread { playerListener.onAdvertValvoroTVPlayer(false) }
    }

    override fun onPauseRollPaused() {
        runInMainThread { playerListener.onPausedAdvertValvoroTVPlayer() }
    }

    override fun onPauseRollError() {
        runInMainThread {
            playerListener.onErrorValvoroTVPlayer(
                "PauseRollError",
                VideoPlayer.ErrorCode.ADVERT
            )
        }
    }

    override fun showQualityControl() {
        runInMainThread { fragment.showQualitySelectDialog() }
    }

    override fun onTimeLineChanged(timestamp: Long, timeZoneCorrection: Long) {
        // Only the timestamp is forwarded; timeZoneCorrection is not passed on.
        runInMainThread { playerListener.onTimelineChanged(timestamp) }
    }

    override fun onMute(mute: Boolean) {
        runInMainThread { playerListener.onMute(mute) }
    }

    override fun onPlayClick() {
        runInMainThread { playerListener.onPlayClick() }
    }

    override fun onPauseClick() {
        runInMainThread { playerListener.onPauseClick() }
    }

    override fun onStopClick() {
        runInMainThread { playerListener.onStopClick() }
    }

    override fun onNextClick() {
        runInMainThread { playerListener.onNextClick() }
    }

    override fun onPreviousClick() {
        runInMainThread { playerListener.onPreviousClick() }
    }

    override fun onSeek(position: Int) {
        runInMainThread { playerListener.onSeek(position) }
    }

    override fun onQualityClick() {
        runInMainThread { playerListener.onQualityClick() }
    }

    override fun onSubtitlesClick() {
        runInMainThread { playerListener.onSubtitlesButtonClick() }
    }

    override fun onMidRollStarted(adId: String?) {
        runInMainThread { playerListener.onAdvertValvoroTVPlayer(true) }
    }

    override fun onMidRollCompleted() {
        runInMainThread { playerListener.onAdvertValvoroTVPlayer(false) }
    }

    override fun onMidRollPaused() {
        runInMainThread { playerListener.onPausedAdvertValvoroTVPlayer() }
    }

    override fun onMidRollError() {
        runInMainThread {
            playerListener.onErrorValvoroTVPlayer(
                "MidRollError",
                VideoPlayer.ErrorCode.ADVERT
            )
        }
    }

    override fun onBlackoutStart(isNeedDefaultBlackoutMessage: Boolean) {
        // With the flag false nothing happens. When it is true, the welcome progress bar and
        // message are hidden before the default blackout message is shown.
        if (isNeedDefaultBlackoutMessage) {
            fragment.hideWelcomeProgressBar()
            fragment.hideValvoroWelcomeMessage()
            fragment.showDefaultBlackoutMessage()
        }
    }

    override fun onStreamPlayerDisabled(showProgressBar: Boolean) {
        // Only ever shows the large progress bar. A false flag leaves visibility unchanged, and
        // the change is made on the calling thread rather than posted.
        if (showProgressBar) {
            fragment.largeProgressBar.visibility = View.VISIBLE
        }
    }

    override fun onStreamPlayerEnabled() {
        // Hides both the logo and the large progress bar, whichever of them was visible.
        fragment.logoProgressBar.visibility = View.GONE
        fragment.largeProgressBar.visibility = View.GONE
    }

    override fun onBlackoutFinish(isNeedHideBlackoutMessage: Boolean) {
        if (isNeedHideBlackoutMessage) {
            fragment.hideDefaultBlackoutMessage()
        }
    }

    /**
     * Delegates to the fragment's handler, so all posted callbacks share one main-thread queue and
     * run in posting order.
     */
    private fun runInMainThread(payload: () -> Unit) {
        fragment.runInMainThread(payload)
    }
}
