/*
 * Forwards a skip-next request to the fragment's player listener.
 */
package ru.welsavia.channelone.tv1player.player

internal class SkipNextAction(private val fragment: ValvoroTVPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.mValvoroTVPlayerListener.onSkipNext()
    }
}
