/*
 * Plays one VAST video in an ExoPlayer view with an overlay on top, and calls the ad's tracking
 * and extension URLs. show builds the player and overlay and attaches the view. When the player
 * first reports ready, start fills trackActions, and a main-thread ticker hands those actions the
 * position in seconds every TICK_MS. Overlay buttons come back through the listener methods to
 * skip, close, goto and resume. The end of the video, a skip, a close and a player error each go
 * through reset, which releases the player and detaches the view, and only then is the saved
 * listener told.
 */
package ru.lorveren.ctc_android_adsdk.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewGoToContext
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlayListener
import ru.lorveren.ctc_android_adsdk.network.NetworkManagerImpl
import ru.lorveren.interfaces.AdView
import ru.lorveren.interfaces.adstate.AdMeta
import ru.lorveren.interfaces.adstate.VastAdMeta
import ru.lorveren.models.Extension
import ru.lorveren.models.VastVideoModel
import ru.lorveren.models.VideoClick
import ru.lorveren.models.timeInterval

/**
 * Plays a VAST video ad under its overlay and calls its tracking URLs as it plays: impressions and
 * start when the video first plays, the quartiles and progress offsets as the position passes
 * them, complete at the end, and pause, resume, skip, close and clicks as the user acts.
 */
@SuppressLint("ViewConstructor")
class VASTView(context: Context) : FrameLayout(context), AdView, UserPlayerActions,
    VastViewOverlayListener {

    companion object {
        /**
         * Positions are checked at this interval, so an event can fire up to about a quarter
         * second after its position has passed.
         */
        private const val TICK_MS = 250L
    }

    /**
     * Set from outside before show; if it is still null, show reports an error at once.
     */
    internal var model: VastVideoModel? = null
    private var settings: ComplexSettings? = null
    private var listener: AdViewListener? = null
    private var player: ExoPlayer? = null
    private var overlay: VastViewOverlay? = null
    /**
     * Guards start, because the player reports STATE_READY again after each rebuffer; reset clears
     * it so a later show starts fresh.
     */
    private var started = false
    /**
     * Filled by start and emptied by reset; an action is dropped as soon as its process returns
     * false.
     */
    private val trackActions = mutableListOf<TrackAction>()
    /**
     * The ticker runs on the main thread, the same thread the player is driven from.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * True from show until reset; restore does nothing while it is false.
     */
    override var isActive: Boolean = false

    private val ticker = object : Runnable {
        override fun run() {
            // Milliseconds become seconds, e.g. 12_345 ms gives 12.345. After reset there is no
            // player, so the ticker returns without reposting and stops.
            val position = (player ?: return).currentPosition / 1000.0
            trackActions.removeAll { !it.process(position) }
            handler.postDelayed(this, TICK_MS)
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> if (!started) start()
                Player.STATE_ENDED -> {
                    // complete is tracked before finish, which tears the player down and tells the
                    // listener the ad has finished.
                    track("complete")
                    finish()
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            // Each error URL of the model is called before the teardown.
            model?.errors?.forEach { touch(Uri.parse(it)) }
            val listener = listener
            reset()
            // The listener hears of the error only after the view has been removed.
            listener?.onAdError(this@VASTView)
        }
    }

    /**
     * False when the ad has no Exclusive extension.
     */
    fun getMeta(): AdMeta = VastAdMeta(extension<Extension.Exclusive>()?.value ?: false)

    override fun show(container: ViewGroup, settings: ComplexSettings, listener: AdViewListener) {
        // Without a model nothing is built, and the listener hears of the error at once.
        val model = model ?: return listener.onAdError(this)
        this.settings = settings
        this.listener = listener
        isActive = true
        val player = ExoPlayer.Builder(context).build()
        this.player = player
        addView(StyledPlayerView(context).apply {
            useController = false
            this.player = player
        })
        // If the settings give a producer, it supplies the overlay; otherwise the default overlay
        // is used.
        val overlay = settings.vastViewOverlayProducer?.invoke() ?: AdSDKVastViewOverlay(context)
        this.overlay = overlay
        addView(overlay.view)
        setUpOverlay(overlay, model)
        // The listener is added before prepare so that the first STATE_READY, which starts
        // tracking, is not missed.
        player.addListener(playerListener)
        player.setMediaItem(MediaItem.fromUri(model.videoUrl))
        player.playWhenReady = true
        player.prepare()
        // isActive is already true here, so restore attaches the view to the container and fills
        // it.
        restore(container)
    }

    override fun restore(container: ViewGroup) {
        // If the view is already in this container or no longer active, there is nothing to move.
        // Otherwise it first leaves its old parent, because a view can have only one parent.
        if (!isActive || parent === container) return
        (parent as? ViewGroup)?.removeView(this)
        container.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun cancel() {
        // The listener is dropped before reset, so a cancelled ad reports neither finish nor
        // error.
        listener = null
        reset()
    }

    // UserPlayerActions

    override fun goto(context: VastViewGoToContext) {
        val model = model ?: return
        // Each click URL except the through one is only called. The through URL goes to
        // showUrlHandler instead, and playback then pauses.
        model.videoClicks.filter { it.type != VideoClick.ClickType.through }.forEach { touch(it.clickUrl) }
        extension<Extension.AddClick>()?.let { touch(it.value) }
        clickThrough()?.let { settings?.showUrlHandler?.invoke(it.toString()) }
        pause()
    }

    override fun pause() {
        val player = player ?: return
        // playWhenReady stands for playing, so a second pause or resume does nothing and tracks
        // nothing again.
        if (!player.playWhenReady) return
        player.pause()
        overlay?.isPlaying(false)
        track("pause")
    }

    override fun resume() {
        val player = player ?: return
        if (player.playWhenReady) return
        player.play()
        overlay?.isPlaying(true)
        track("resume")
    }

    override fun skip() {
        // A skip tracks skip and the SkipAd extension URL, then ends like a completed ad, with
        // onAdFinished.
        track("skip")
        extension<Extension.SkipAd>()?.let { touch(it.value) }
        finish()
    }

    override fun close() {
        track("close", "closeLinear")
        finish()
    }

    override fun reset() {
        // The ticker is removed first so that no tick runs against a released player.
        handler.removeCallbacks(ticker)
        player?.release()
        player = null
        // Stops the old overlay from calling back into this view.
        overlay?.setActionListener(null)
        overlay = null
        // model, settings and listener are kept; started and isActive are reset so the view can be
        // shown again.
        trackActions.clear()
        started = false
        isActive = false
        removeAllViews()
        (parent as? ViewGroup)?.removeView(this)
    }

    // VastViewOverlayListener

    override fun onSkip() = skip()

    override fun onClose() = close()

    override fun onGoto(context: VastViewGoToContext) = goto(context)

    override fun onPlay() = resume()

    // private

    private fun setUpOverlay(overlay: VastViewOverlay, model: VastVideoModel) {
        val clickThrough = clickThrough()
        // Elvis binds tighter than &&. Goto needs a through URL, and then the IsClickable
        // extension decides, true when it is absent; with no through URL the result is false.
        val canGoto = clickThrough != null && extension<Extension.IsClickable>()?.value ?: true
        overlay.setActionListener(this)
        overlay.isLoading(true)
        overlay.isPlaying(true)
        // Skip stays off until the SkipTime action in start turns it on.
        overlay.canSkip(false)
        overlay.canClose(extension<Extension.CloseAct>()?.value ?: false)
        overlay.canGoto(canGoto)
        overlay.isInteractive(canGoto)
        extension<Extension.AdTitle>()?.let { overlay.adTitleText(it.value) }
        extension<Extension.LinkTxt>()?.let { overlay.adLinkText(it.value) }
        overlay.addKebabMenu(extension<Extension.AdTune>()?.value, clickThrough)
        overlay.updateCounter(0.0, model.creativeDuration)
    }

    /**
     * Runs when the video is first ready: from here the position drives the tracking. Without a
     * duration in the VAST the player's is used.
     */
    private fun start() {
        val model = model ?: return
        val player = player ?: return
        started = true
        overlay?.isLoading(false)
        // For example, a creative duration of 30 puts the quartiles at 7.5, 15 and 22.5 seconds; a
        // duration of 0 means the player's duration is used.
        val duration = model.creativeDuration.takeIf { it > 0 } ?: (player.duration / 1000.0)
        // At position 0 the first tick fires the impressions, the custom tracking URLs and the
        // creativeView and start events.
        trackActions += Once(0.0) {
            model.impression.forEach { touch(Uri.parse(it)) }
            extensions<Extension.CustomTracking>().forEach { touch(it.value) }
            track("creativeView", "start")
        }
        trackActions += Once(duration * 0.25) { track("firstQuartile") }
        trackActions += Once(duration * 0.5) { track("midpoint") }
        trackActions += Once(duration * 0.75) { track("thirdQuartile") }
        // A progress event whose offset cannot be read is skipped.
        model.trackingEvents.filter { it.event == "progress" }.forEach { event ->
            offsetSeconds(event.offset, duration)?.let { trackActions += Once(it) { touch(event.url) } }
        }
        extension<Extension.FiveSecondPoint>()?.let { trackActions += Once(5.0) { touch(it.value) } }
        extension<Extension.SkipTime>()?.let {
            // If the settings do not allow skipping, the skip button stays off after SkipTime as
            // well.
            trackActions += Once(it.value) { overlay?.canSkip(settings?.isAdSkippable ?: false) }
        }
        // Passes the position it receives to the overlay's counter, shown against the duration.
        trackActions += Any { overlay?.updateCounter(it, duration) }
        // post rather than postDelayed, so the first tick, and with it the position-0 actions,
        // runs as soon as the main thread is free.
        handler.post(ticker)
    }

    private fun finish() {
        val listener = listener
        reset()
        // The listener is told only after the view has been torn down.
        listener?.onAdFinished(this)
    }

    private fun offsetSeconds(offset: String?, duration: Double): Double? = when {
        offset == null -> null
        // A percent offset is a share of the duration: "25%" with a duration of 40 gives 10.0
        // seconds, while "x%" gives null and the event is skipped.
        offset.endsWith("%") -> offset.dropLast(1).toDoubleOrNull()?.let { it / 100 * duration }
        else -> offset.timeInterval()
    }

    /**
     * Only the first through click counts.
     */
    private fun clickThrough(): Uri? =
        model?.videoClicks?.firstOrNull { it.type == VideoClick.ClickType.through }?.clickUrl

    private inline fun <reified T : Extension> extensions(): List<T> =
        model?.extensions.orEmpty().filterIsInstance<T>()

    private inline fun <reified T : Extension> extension(): T? = extensions<T>().firstOrNull()

    /**
     * Calls each tracking event whose name matches any of the given names; duplicate entries are
     * each called.
     */
    private fun track(vararg events: String) {
        model?.trackingEvents?.filter { it.event in events }?.forEach { touch(it.url) }
    }

    /**
     * forceHttps is false until show has set the settings.
     */
    private fun touch(uri: Uri) = NetworkManagerImpl.touch(uri, settings?.forceHttps ?: false)
}
