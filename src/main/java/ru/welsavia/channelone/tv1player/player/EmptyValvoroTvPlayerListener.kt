/*
 * Supplies a ValvoroTVPlayerListener where every callback, including the click, seek, error,
 * advert and init notifications, returns without using its arguments.
 */
package ru.welsavia.channelone.tv1player.player

class EmptyValvoroTvPlayerListener : ValvoroTVPlayerListener {
    override fun onNextClick() {
    }

    override fun onPreviousClick() {
    }

    override fun onPlaylistNext() {
    }

    override fun onSkipNext() {
    }

    override fun onSkipPrevious() {
    }

    override fun onPlayClick() {
    }

    override fun onVideoResolutionChanged(width: Int, height: Int) {
    }

    override fun onQualityClick() {
    }

    override fun onSeek(position: Int) {
    }

    override fun onPauseClick() {
    }

    override fun onStopClick() {
    }

    override fun onMute(mute: Boolean) {
    }

    override fun onSubtitlesButtonClick() {
    }

    /**
     * No error reaches anyone through this listener, whether isFatal is true or false.
     */
    override fun onErrorValvoroTVPlayer(msg: String?, code: VideoPlayer.ErrorCode?, isFatal: Boolean) {
    }

    override fun onAdvertValvoroTVPlayer(advert: Boolean) {
    }

    /**
     * The passed ValvoroTvPlayerApi is not kept, so this listener gives no later handle to the
     * player.
     */
    override fun onInitValvoroTVPlayer(valvoroTVPlayer: ValvoroTvPlayerApi?) {
    }

    override fun onTimelineChanged(timestamp: Long) {
    }

    override fun onTimezoneChanged(timezone: String?) {
    }

    override fun onPausedAdvertValvoroTVPlayer() {
    }
}
