package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.Timer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.fixedRateTimer
import ru.welsavia.channelone.tv1player.tracker.internal.model.TimerCountsContainer
import ru.welsavia.channelone.tv1player.url.Mustache

/**
 * Counts, second by second, how long the player spends in each of its phases (starting, preparing
 * the stream, buffering, an ad, paused, the main content, a blackout); the tracking URLs send the
 * counts, and a count starts again from zero once it was sent.
 */
class TimeCountsResolver {

    enum class Phase { INIT, PREPARING, BUFFERING, AD, PAUSED, MAIN_CONTENT, BLACKOUT }

    private val counts = TimerCountsContainer.createNewContainer()

    /**
     * Volatile because the timer thread reads the phase the caller's thread sets.
     */
    @Volatile
    var phase: Phase = Phase.INIT

    /**
     * A daemon timer ticks first after one second and then every second, adding one to the current
     * phase. Counts are whole seconds, and a phase shorter than a second may get nothing. For
     * example, 3 ticks in PREPARING read as "3000" for its _MSEC mustache.
     */
    private var timer: Timer? = fixedRateTimer("TimeCountsResolver", true, 1000L, 1000L) {
        counter(phase).incrementAndGet()
    }

    /**
     * Every phase has a counter, so no tick is lost.
     */
    private fun counter(phase: Phase): AtomicInteger = when (phase) {
        Phase.INIT -> counts.initTime
        Phase.PREPARING -> counts.preparingTime
        Phase.BUFFERING -> counts.bufferingTime
        Phase.AD -> counts.adTime
        Phase.PAUSED -> counts.pausedTime
        Phase.MAIN_CONTENT -> counts.mainContentTime
        Phase.BLACKOUT -> counts.blackOutTime
    }

    /**
     * Only the seven time mustaches have a counter. Any other key gives null, which resetTimer
     * ignores.
     */
    private fun counter(key: Mustache): AtomicInteger? = when (key) {
        Mustache.INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC -> counts.initTime
        Mustache.STREAM_OR_AD_INITIAL_BEFFERING_MSEC -> counts.preparingTime
        Mustache.BUFFERING_SEC -> counts.bufferingTime
        Mustache.CLIENT_AD_SEC -> counts.adTime
        Mustache.PAUSE_SEC -> counts.pausedTime
        Mustache.CONTENT_SEC -> counts.mainContentTime
        Mustache.BLACKOUT_SEC -> counts.blackOutTime
        else -> null
    }

    /** The counts by their mustaches; the two "_MSEC" ones in milliseconds, the others in seconds. */
    internal fun timeCounterMustaches(): Map<Mustache, String> = listOf(
        Mustache.INIT_BEFORE_STREAM_OR_AD_REQUEST_MSEC, Mustache.STREAM_OR_AD_INITIAL_BEFFERING_MSEC,
        Mustache.BUFFERING_SEC, Mustache.CLIENT_AD_SEC, Mustache.PAUSE_SEC, Mustache.CONTENT_SEC,
        Mustache.BLACKOUT_SEC
    ).associateWith { key ->
        val seconds = counter(key)!!.get()
        (if (key.mustacheKey.endsWith("_MSEC}}")) seconds * 1000 else seconds).toString()
    }

    internal fun resetTimer(key: Mustache) {
        counter(key)?.set(0)
    }

    /**
     * After release the counts stop growing but keep their values, and nothing restarts the timer.
     */
    fun release() {
        timer?.cancel()
        timer = null
    }
}
