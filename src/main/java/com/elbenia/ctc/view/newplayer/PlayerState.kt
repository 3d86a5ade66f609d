/*
 * Mutable snapshot of window, position and play-when-ready, kept between player restarts.
 */
package com.elbenia.ctc.view.newplayer

data class PlayerState(var window: Int = 0, var position: Long = 0L, var whenReady: Boolean = true)
