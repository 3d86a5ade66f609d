/*
 * Wraps an ExoPlayer that plays a concatenating media source, saves and restores its position
 * through a shared PlayerState, and reports progress to registered listeners. On construction the
 * player is built, attached to the optional view, given the source and prepared. start applies the
 * saved window, position and play-when-ready; stop writes them back and pauses. A listener on the
 * player posts updateProgress on a main-looper handler whenever playback is wanted and the player
 * is neither idle nor ended, and each update reschedules itself until that changes. Callers that
 * change the concatenated source call updateSource or updateSourceReset to prepare it again.
 */
package com.elbenia.ctc.view.newplayer.exoplayer

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import androidx.media.AudioAttributesCompat
import androidx.media.AudioAttributesCompat.CONTENT_TYPE_MUSIC
import androidx.media.AudioAttributesCompat.USAGE_MEDIA
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.max
import kotlin.math.roundToInt

class ExoPlayer(
    context: Context,
    private val playerState: PlayerState,
    playerView: PlayerView?,
    trackSelector: TrackSelector,
    private val concatenatingMediaSource: ConcatenatingMediaSource,
) {
    private val tag = javaClass.simpleName

    /**
     * Assigning a new view moves the player's output from the old view to the new one first, so
     * field still holds the old view during the switch.
     */
    var playerView: PlayerView? = playerView
        set(value) {
            PlayerView.switchTargetView(player, field, value)
            field = value
        }

    private var timeline: Timeline? = null
    private val window: Timeline.Window = Timeline.Window()

    /**
     * All progress updates run on the main thread, and every reschedule first clears this
     * handler's queue, so at most one update is pending.
     */
    private val handler = Handler(context.mainLooper)
    private val updateProgressAction = ::updateProgress

    /**
     * Copy-on-write set, so listeners can be added or removed while updateProgress iterates; each
     * listener gets duration and position in milliseconds, and adding the same lambda twice keeps
     * one entry.
     */
    private val playProgressListeners = CopyOnWriteArraySet<(Long, Long) -> Unit>()

    /**
     * Built once with 10-second seek increments; the value kept is the AudioFocusWrapper built
     * around the configured ExoPlayer, so calls on player go through it.
     */
    val player: com.google.android.exoplayer2.ExoPlayer = run {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioAttributes = AudioAttributesCompat.Builder()
            .setContentType(CONTENT_TYPE_MUSIC)
            .setUsage(USAGE_MEDIA)
            .build()
        val exoPlayer = com.google.android.exoplayer2.ExoPlayer.Builder(context)
            .setTrackSelector(trackSelector)
            .setSeekBackIncrementMs(10000)
            .setSeekForwardIncrementMs(10000)
            .build()
            .apply {
                playerView?.player = this
                setMediaSource(concatenatingMediaSource)
                prepare()
                attachLogging(this)
            }
        AudioFocusWrapper(audioAttributes, audioManager, exoPlayer)
    }

    /**
     * Maps a 0–100 percentage onto the current duration: progress 25 with a 200000 ms duration
     * seeks to 50000 ms, and progress 0 leaves the position unchanged.
     */
    fun seekToProgress(progress: Int) {
        if (progress == 0) return
        val seekPosition = (player.duration * (progress.toFloat() / 100)).toLong()
        player.seekTo(seekPosition)
    }

    /**
     * Applies the window, position and play-when-ready stored in playerState; with the defaults it
     * plays window 0 from 0 ms.
     */
    fun start() {
        player.playWhenReady = playerState.whenReady
        player.seekTo(playerState.window, playerState.position)
    }

    /**
     * Call before release, because the values saved here are read from the player; a later start
     * then resumes from this point.
     */
    fun stop() {
        playerState.apply {
            position = player.currentPosition
            window = player.currentWindowIndex
            whenReady = player.playWhenReady
        }
        player.playWhenReady = false
    }

    /**
     * Clearing the handler after release keeps any scheduled updateProgress from running against
     * the released player.
     */
    fun release() {
        player.release()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Registers the listener that drives progress updates and keeps the latest timeline for
     * updateProgress.
     */
    private fun attachLogging(player: com.google.android.exoplayer2.ExoPlayer) {
        player.addListener(object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                // Any state change drops pending updates, and a new chain starts only while
                // playback is wanted and the player is neither idle nor ended.
                handler.removeCallbacksAndMessages(null)

                if (playWhenReady && playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
                    handler.post(updateProgressAction)
                }
            }

            override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                this@ExoPlayer.timeline = timeline
            }
        })
    }

    private fun updateProgress() {
        handler.removeCallbacksAndMessages(null)

        // Until the first timeline change arrives, nothing is reported or rescheduled.
        val timeline = this.timeline ?: return
        val currentWindowIndex = player.currentWindowIndex

        var tempDuration = 0L

        // The duration comes from the current window of the timeline, in microseconds, and stays 0
        // when the timeline is empty.
        if (!timeline.isEmpty && currentWindowIndex <= timeline.windowCount) {
            timeline.getWindow(currentWindowIndex, window)
            tempDuration += window.durationUs
        }

        val durationMs = C.usToMs(tempDuration)
        val positionMs = player.contentPosition + 0L
        val bufferedPosition = player.contentBufferedPosition

        playProgressListeners.forEach { it(durationMs, positionMs) }

        val playbackState = player.playbackState

        // Rescheduling stops in the idle or ended state, and onPlayerStateChanged restarts it.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            // Calculate the delay until the next update
            val delayMs: Long = if (player.playWhenReady && playbackState == Player.STATE_READY) {
                // At speed 1 and position 2850 ms the interval is 1000 ms, so the next boundary is
                // 150 ms away. That is under 200 ms, so the delay becomes 1150 ms. At speed 0.5
                // the interval is 1000/2 = 500 ms; position 1300 gives 200 ms of media time, and
                // dividing by the speed gives a 400 ms delay.
                val playbackSpeed = player.playbackParameters.speed
                if (playbackSpeed > 0.1f) {
                    if (playbackSpeed <= 5f) {
                        // Base update interval of 1000ms, shortened according to the playback speed.
                        val timeBetweenUpdates = 1000 / max(1, (1 / playbackSpeed).roundToInt())

                        // Align to the next interval boundary, but at least a fifth of an interval ahead.
                        var mediaTimeUntilNextFullSecond = timeBetweenUpdates - (positionMs % timeBetweenUpdates)
                        // This keeps the delay from being too short: a boundary nearer than a
                        // fifth of an interval is skipped, so the update moves one more interval
                        // out.
                        if (mediaTimeUntilNextFullSecond < timeBetweenUpdates / 5) {
                            mediaTimeUntilNextFullSecond += timeBetweenUpdates
                        }

                        // Media time is turned into wall-clock time by dividing by the speed. At
                        // speed 2, 1/2 rounds to 1, so the interval stays 1000 ms; position 400
                        // then gives 600 ms of media time and a 300 ms delay.
                        if (playbackSpeed == 1f)
                            mediaTimeUntilNextFullSecond
                        else
                            (mediaTimeUntilNextFullSecond / playbackSpeed).toLong()
                    } else {
                        // Fixed interval for high playback speeds.
                        200L
                    }
                } else {
                    // Very slow playback: update once per second.
                    1000L
                }
            } else {
                // Update progress 1000 ms later
                1000L
            }
            handler.postDelayed(updateProgressAction, delayMs)
        }
    }

    /**
     * Installs the concatenated source again and resets to the default position before preparing
     * it; MediaCatalog uses this after replacing the whole playlist.
     */
    fun updateSourceReset() {
        player.setMediaSource(concatenatingMediaSource, true)
        player.prepare()
    }

    /**
     * Same as updateSourceReset, but keeps the current window and position.
     */
    fun updateSource() {
        player.setMediaSource(concatenatingMediaSource, false)
        player.prepare()
    }

    fun addPlayProgressListener(listener: (Long, Long) -> Unit) {
        playProgressListeners.add(listener)
    }

    fun deletePlayProgressListener(listener: (Long, Long) -> Unit) {
        playProgressListeners.remove(listener)
    }

    fun addPlayerListener(listener: Player.Listener) = player.addListener(listener)

    fun removePlayerListener(listener: Player.Listener) = player.removeListener(listener)
}
