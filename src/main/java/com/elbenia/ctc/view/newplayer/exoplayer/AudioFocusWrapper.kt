package com.elbenia.ctc.view.newplayer.exoplayer

import android.media.AudioManager
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import com.google.android.exoplayer2.ExoPlayer

/**
 * The [player] with audio focus: playing asks for it and plays once it is granted, pausing,
 * stopping and releasing give it back. A short loss pauses until the focus returns, a loss that
 * allows ducking lowers the volume, a lasting loss pauses for good.
 */
class AudioFocusWrapper(
    audioAttributes: AudioAttributesCompat,
    private val audioManager: AudioManager,
    val player: ExoPlayer
) : ExoPlayer by player {

    /** What the user asked for, kept through a short loss of focus. */
    private var shouldPlayWhenReady = false

    /**
     * Registered with the focus request below, so it hears every change to this request's focus.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { change ->
        when (change) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                player.volume = 1f
                // Resumes only if playback is still wanted. A pause during a short loss cleared
                // the wish.
                if (shouldPlayWhenReady) player.playWhenReady = true
            }
            // The volume drops to 0.2, a fifth of full, until the gain restores 1.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> player.volume = DUCK_VOLUME
            // The wish is kept, so the next gain resumes playback.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> player.playWhenReady = false
            AudioManager.AUDIOFOCUS_LOSS -> {
                // The wish is forgotten so that no later gain resumes, and the focus is given
                // back.
                shouldPlayWhenReady = false
                player.playWhenReady = false
                abandonFocus()
            }
        }
    }

    private val focusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
        .setAudioAttributes(audioAttributes)
        .setOnAudioFocusChangeListener(focusListener)
        .build()

    /**
     * The wish is recorded before asking for focus. A refused request leaves the player as it was.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        shouldPlayWhenReady = playWhenReady
        if (!playWhenReady) {
            player.playWhenReady = false
            abandonFocus()
        } else if (AudioManagerCompat.requestAudioFocus(audioManager, focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            player.playWhenReady = true
        }
    }

    /**
     * Overridden so that delegation does not call the player directly and skip the focus logic.
     */
    override fun play() = setPlayWhenReady(true)

    override fun pause() = setPlayWhenReady(false)

    /**
     * Stop bypasses setPlayWhenReady, so shouldPlayWhenReady keeps its value.
     */
    override fun stop() {
        abandonFocus()
        player.stop()
    }

    override fun release() {
        abandonFocus()
        player.release()
    }

    private fun abandonFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager, focusRequest)
    }

    private companion object {
        const val DUCK_VOLUME = 0.2f
    }
}
