/*
 * Builds an ExoPlayer for music media, binds it to the given view, and drives playback through an
 * audio-focus wrapper around it. A shared PlayerState carries play-when-ready, window and position
 * across restarts. start reads those values into the player after preparing it, and stop writes
 * them back before stopping. A stop followed by a start therefore resumes at the same window and
 * position.
 */
package com.elbenia.ctc.view.newplayer

import android.content.Context
import android.media.AudioManager

import androidx.media.AudioAttributesCompat

import com.elbenia.ctc.view.newplayer.exoplayer.AudioFocusWrapper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView

class PlayerHolder(
    private val context: Context,
    private val playerState: PlayerState,
    playerView: PlayerView
) {

    /**
     * The view gets the raw player in init, while all playback calls here go through this wrapper.
     */
    val audioFocusPlayer: ExoPlayer

    private fun buildMediaSource(): MediaSource {
        val listOfSources = mutableListOf<MediaSource>()
        return ConcatenatingMediaSource(*listOfSources.toTypedArray())
    }

    init {
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioAttr = AudioAttributesCompat.Builder()
            .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
            .setUsage(AudioAttributesCompat.USAGE_MEDIA)
            .build()
        val player = ExoPlayer.Builder(context).setTrackSelector(DefaultTrackSelector(context)).build()
        playerView.player = player
        audioFocusPlayer = AudioFocusWrapper(audioAttr, audioManager, player)
    }

    fun start()  {
        audioFocusPlayer.let {
            it.prepare(buildMediaSource())
            it.playWhenReady = playerState.whenReady
            // The seek follows prepare and uses the saved window index and position in
            // milliseconds. With default state (0, 0) playback starts at the beginning.
            it.seekTo(playerState.window, playerState.position)
        }

    }

    /**
     * State is copied before the player is stopped and its playlist cleared, which would lose
     * position and window.
     */
    fun stop() = audioFocusPlayer.let {
        playerState.position = it.currentPosition
        playerState.window = it.currentWindowIndex
        playerState.whenReady = it.playWhenReady
        it.stop()
        it.clearMediaItems()
    }

    fun release() = audioFocusPlayer.release()

}
