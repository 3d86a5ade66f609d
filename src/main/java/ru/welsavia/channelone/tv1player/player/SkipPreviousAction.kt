/*
 * Forwards a skip-previous request to the fragment's player listener.
 */
package ru.welsavia.channelone.tv1player.player

internal class SkipPreviousAction(private val fragment: ValvoroTVPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.mValvoroTVPlayerListener.onSkipPrevious()
    }
}
