/*
 * When the Chromecast dialog's stop action is invoked, restores the local views, restarts the
 * player, reports the stream stop, then recomputes cast availability.
 */
package ru.welsavia.channelone.tv1player.player

internal class ChromeCastDialogStopAction(private val fragment: ValvoroTVPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.showViewsAfterChromecast()
        fragment.restartPlayer(true)
        fragment.chromeCastStreamListener.onStreamStop()
        // A null cast service counts as no available devices.
        fragment.chromeCastIsAvailableListener.onChromeCastIsAvailableListener(fragment.isStateCorrectForChromeCast() && fragment.chromeCastService?.isAvailableDevices() ?: false)
    }
}
