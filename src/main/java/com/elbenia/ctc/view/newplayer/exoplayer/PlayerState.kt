/*
 * Mutable window, position and play-when-ready, which ExoPlayer.stop saves and start restores.
 */
package com.elbenia.ctc.view.newplayer.exoplayer

data class PlayerState(
    var window: Int = 0,
    var position: Long = 0L,
    var whenReady: Boolean = true
)
