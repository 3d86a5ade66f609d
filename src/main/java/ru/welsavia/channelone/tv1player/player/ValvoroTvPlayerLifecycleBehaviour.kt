package ru.welsavia.channelone.tv1player.player

/**
 * How the player follows its screen: hidden while the screen is paused, stopped or kept playing
 * in the background when it goes, and back when it comes back.
 */
interface ValvoroTvPlayerLifecycleBehaviour {
    fun setHiddenState(isHidden: Boolean)
    /**
     * isPlayingInBackground decides between stopping the player and keeping it playing when its
     * screen goes.
     */
    fun hidePlayer(isPlayingInBackground: Boolean)
    fun resumeFromBackground(isPlayingInBackground: Boolean)
}
