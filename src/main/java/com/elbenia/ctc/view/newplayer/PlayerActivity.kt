package com.elbenia.ctc.view.newplayer

import android.support.v4.media.session.MediaControllerCompat

/**
 * The screen that hosts the player, as its controls see it: the media controller that drives
 * playback and the playing position reported about once a second.
 */
interface PlayerActivity {
    /**
     * Controls drive playback through the media session, not the player itself.
     */
    val mediaControllerCompat: MediaControllerCompat

    fun addPlayingListener(listener: (duration: Long, position: Long) -> Unit)
}
