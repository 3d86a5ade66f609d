package ru.welsavia.channelone.tv1player.player

/**
 * The player as the host gets it once it is set up (ValvoroTVPlayerListener.onInitValvoroTVPlayer).
 */
interface ValvoroTvPlayerApi {
    /**
     * Read-only here: the host can read the player's state but not set it through this.
     */
    val state: VideoPlayer.State
}
