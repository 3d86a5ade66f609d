/*
 * Builds one list of AdViewer objects per AdType in slotAds (prepare), then plays a slot by
 * launching a coroutine on the main scope that prepares and plays those viewers one at a time. The
 * open slot lives in four fields: slotAds, slotJob, playingAd and slotEnd. endSlot closes it and
 * runs the continuation the tryShow call gave: continueAfterPreRolls, backToMainVideo, or nothing
 * for post-rolls. A slot can end three ways: the coroutine finishes, stopAdIfNeed cuts it short,
 * or stop drops it without callbacks. After stop the scope is cancelled, so no later slot can
 * play.
 */
package ru.welsavia.channelone.tv1player.player

import android.view.ViewGroup
import com.elbenia.ctc.data.api.ServerAddress
import com.google.android.exoplayer2.ui.StyledPlayerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import ru.lorveren.ctc_android_adsdk.AdViewer
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.lorveren.interfaces.adstate.NoBannerMeta
import ru.valvoro.tvis.views.TvisContainerView
import ru.welsavia.admodule.api.RalteVioUtils
import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.p2p.TeleportBufferingListener
import ru.welsavia.channelone.tv1player.player.model.AdPlayerSettings
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView

/**
 * The live player of the fragment: the main video on its StyledPlayerView under the live stream
 * controls, and each slot's VAST ads shown one after another by the ad SDK (AdViewer) in the ad
 * container over it, with the host's overlay where it gives one. The stream's stalls are told to
 * the P2P engine, and the programme's interactive layer is shown in the TVIS container.
 */
internal class ModernValvoroTVPlayer(
    liveStreamVideoPanel: LiveStreamControlsView,
    userAgent: String,
    private val adContainer: ViewGroup,
    private val tvisContainer: TvisContainerView,
    private val isTvPlayer: Boolean,
    playerView: StyledPlayerView,
    completionCallbacks: CompletionCallbacks,
    bufferingPlayerListener: BufferingPlayerListener,
    private val teleportBufferingListener: TeleportBufferingListener,
    adEventsListener: AdEventsListener,
    isPictureInPicture: Boolean,
    isFirstStart: Boolean,
    private val adPlayerSettings: AdPlayerSettings,
    private val isSoftwareAdRender: Boolean
) : ValvoroTVPlayer(
    null,
    liveStreamVideoPanel,
    userAgent,
    playerView,
    bufferingPlayerListener,
    adEventsListener,
    isPictureInPicture
) {

    /**
     * The main dispatcher keeps the slot coroutine on the UI thread, where it touches the views
     * and the player. The SupervisorJob keeps one failed child from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * The value is read when settings() builds a ComplexSettings. Viewers built before the
     * producer is set keep the null.
     */
    private var vastViewOverlayProducer: (() -> VastViewOverlay)? = null
    /**
     * Each prepare call for a type replaces that type's list.
     */
    private val slotAds = mutableMapOf<AdType, List<AdViewer>>()
    private var slotJob: Job? = null
    /**
     * Kept so that a timeout or stopAdIfNeed can cancel the ad that is playing. endSlot sets it
     * back to null.
     */
    private var playingAd: AdViewer? = null
    /**
     * Non-null only while a slot is open. Setting it to null is what makes endSlot act only once
     * per slot.
     */
    private var slotEnd: (() -> Unit)? = null

    init {
        setCompletionCallbacksListener(completionCallbacks)
        // trackFirstPlayOrAdIfNeed reports the first play or ad only when this is true.
        this.isFirstStart = isFirstStart
    }

    fun setVastViewOverlayProducer(producer: () -> VastViewOverlay) {
        vastViewOverlayProducer = producer
    }

    /** Shows the interactive layer of the programme on air, or hides it when it has none. */
    fun startTvisServiceIfNeed() {
        // This is null when there is no EPG provider or no current programme, and then the
        // container is hidden.
        val url = epgProvider?.getCurrentProgram()?.tvisUrl
        if (url.isNullOrEmpty()) tvisContainer.hide() else tvisContainer.show(ServerAddress.route(url))
    }

    /**
     * Only the start of a stall goes to the P2P listener. The end of a stall goes only through the
     * base class.
     */
    override fun onBufferingChanged(bufferingState: Boolean) {
        if (bufferingState) teleportBufferingListener.bufferingStarted()
        super.onBufferingChanged(bufferingState)
    }

    private fun settings(type: AdType) = ComplexSettings(
        inlineView = { adContainer },
        activityContext = { adContainer.context },
        showUrlHandler = adPlayerSettings.onURLClick,
        isTvPlayer = isTvPlayer,
        isAdSkippable = type != AdType.MIDROLL || adPlayerSettings.isMidrollSkippable,
        vastViewOverlayProducer = vastViewOverlayProducer,
        userAgent = mUserAgent,
        isSoftwareRender = isSoftwareAdRender
    )

    /**
     * The VAST ads of a slot, each asked for at its URL (with the viewer's lpdid, where there is
     * one) through ServerAddress.route.
     */
    private fun prepare(type: AdType, ads: List<AdObject>): Boolean {
        // Viewers left from an earlier prepare of the same type are cancelled before they are
        // replaced.
        slotAds[type]?.forEach { it.cancel() }
        val lpdid = RalteVioUtils.getLpdidFromStorage(context)
        // Only AdObject.Modern entries become viewers, so a list with none of them gives an empty
        // slot and false. When a stored lpdid exists, it is added to each URL before routing.
        val viewers = ads.filterIsInstance<AdObject.Modern>()
            .map { lpdid?.let { id -> RalteVioUtils.addLpdidToUrl(it.adServerUrl, id) } ?: it.adServerUrl }
            .map { AdViewer(settings(type), ServerAddress.route(it)) }
        slotAds[type] = viewers
        return viewers.isNotEmpty()
    }

    override fun preparePreRolls(preRollUrls: List<AdObject>, postRollUrls: List<AdObject>): Boolean {
        // Post-rolls are prepared together with the pre-rolls at start, because
        // tryShowPostRollSlot plays only what was already prepared.
        preparePostRolls(postRollUrls)
        return prepare(AdType.PREROLL, preRollUrls)
    }

    override fun prepareMidRolls(midRollUrls: List<AdObject>) {
        prepare(AdType.MIDROLL, midRollUrls)
    }

    override fun preparePauseRolls(pauseRollUrls: List<AdObject>) {
        prepare(AdType.PAUSEROLL, pauseRollUrls)
    }

    override fun preparePostRolls(postRollUrls: List<AdObject>) {
        prepare(AdType.POSTROLL, postRollUrls)
    }

    override fun tryShowPreRollSlot() {
        playSlot(AdType.PREROLL, null) { continueAfterPreRolls() }
    }

    override fun tryShowMidRollSlot(duration: Double) {
        // No mid-roll slot opens while the player is in the RESTRICTION state. The same holds for
        // pause-rolls below.
        if (state == VideoPlayer.State.RESTRICTION) return
        // Each mid-roll slot gets fresh viewers from the data source's URLs.
        prepareMidRolls(playerDataSource.midRollUrls)
        // The limit applies only under STRICT; otherwise it is null and the slot has no time
        // limit. For example, a duration of 30.0 becomes a timeout of 30000 ms in playSlot.
        val limit = duration.takeIf { adPlayerSettings.midrollSlotDurationBehaviour == MidrollSlotDurationBehaviour.STRICT }
        playSlot(AdType.MIDROLL, limit) { backToMainVideo() }
    }

    override fun tryShowPauseRollSlot() {
        if (state == VideoPlayer.State.RESTRICTION) return
        preparePauseRolls(playerDataSource.pauseRollUrls)
        playSlot(AdType.PAUSEROLL, null) { backToMainVideo() }
    }

    override fun tryShowPostRollSlot() {
        // Without prepared post-rolls the player never switches to ADVERT. The empty continuation
        // means the main video does not come back after a post-roll.
        if (slotAds[AdType.POSTROLL].isNullOrEmpty()) return
        playSlot(AdType.POSTROLL, null) {}
    }

    private fun backToMainVideo() {
        // Undoes the mute and the hidden panel from playSlot. showMainVideo(true, false)
        // re-enables the controls without starting a new presenter.
        setVolumeEnabled(true)
        showMainVideo(true, false)
        mVideoPlayer.setState(VideoPlayer.State.STARTED)
    }

    /**
     * Plays the slot's ads one after another over the main video (muted under them), within
     * [limitSec] seconds where given; an ad that is not there is tracked as a creative error and
     * skipped. Then [onEnd] goes on.
     */
    private fun playSlot(type: AdType, limitSec: Double?, onEnd: () -> Unit) {
        // A type that was never prepared gives an empty list. The slot still opens and closes at
        // once, firing both its started and completed callbacks.
        val viewers = slotAds[type].orEmpty()
        slotEnd = onEnd
        setCurrentAdType(type)
        mVideoPlayer.setState(VideoPlayer.State.ADVERT)
        setVolumeEnabled(false)
        mVideoPanel.gone()
        slotStarted(type)
        slotJob = scope.launch {
            // Long.MAX_VALUE means no timeout. withTimeoutOrNull returns null when the limit is
            // hit and true when the loop finishes; for example, 15.5 s becomes 15500 ms.
            val played = withTimeoutOrNull(limitSec?.let { (it * 1000).toLong() } ?: Long.MAX_VALUE) {
                for (viewer in viewers) {
                    trackCreativeRequest(type)
                    // NoBannerMeta means the answer held no creative, so the error is tracked and
                    // the next viewer is tried.
                    if (viewer.prepareAd().await() == NoBannerMeta) {
                        trackCreativeError(type, IllegalStateException("No ad in the answer"))
                        continue
                    }
                    playingAd = viewer
                    trackFirstPlayOrAdIfNeed()
                    trackCreativeStart(type)
                    // Suspends until this ad has finished, so the ads play strictly one after
                    // another.
                    viewer.playAd().await()
                    trackCreativeEnd(type)
                }
                true
            }
            // On a timeout the interrupted ad is cancelled; in both outcomes the slot is then
            // closed.
            if (played == null) playingAd?.cancel()
            endSlot(type)
        }
    }

    private fun endSlot(type: AdType) {
        // A null slotEnd means the slot was already closed by stopAdIfNeed or dropped by stop, so
        // nothing is fired twice.
        val onEnd = slotEnd ?: return
        slotEnd = null
        playingAd = null
        trackAdSlotComplete(type)
        // The ad type is cleared before the callbacks, so listeners see no current ad.
        clearCurrentAd()
        when (type) {
            AdType.PREROLL -> completionCallbacksListener.onPreRollCompleted()
            AdType.MIDROLL -> completionCallbacksListener.onMidRollCompleted()
            AdType.PAUSEROLL -> completionCallbacksListener.onPauseRollCompleted()
            AdType.POSTROLL -> completionCallbacksListener.onPostRollCompleted()
        }
        onEnd()
    }

    private fun slotStarted(type: AdType) = when (type) {
        AdType.PREROLL -> completionCallbacksListener.onPreRollStarted(null)
        AdType.MIDROLL -> completionCallbacksListener.onMidRollStarted(null)
        AdType.PAUSEROLL -> completionCallbacksListener.onPauseRollStarted(null)
        AdType.POSTROLL -> completionCallbacksListener.onPostRollStarted(null)
    }

    override fun clearCurrentAd() {
        setCurrentAdType(null)
    }

    /** The ad that plays now stops, and its slot ends as if its ads were over. */
    override fun stopAdIfNeed() {
        // Does nothing when no slot is open.
        val type = currentAdType ?: return
        // The job is cancelled first so that its loop does not move on to the next viewer. The
        // slot is then closed here, because the cancelled coroutine does not reach its own
        // endSlot.
        slotJob?.cancel()
        playingAd?.cancel()
        endSlot(type)
    }

    override fun releaseAdManagers() {
        // Cancels the viewers of every type, then forgets them.
        slotAds.values.flatten().forEach { it.cancel() }
        slotAds.clear()
    }

    override fun stop() {
        // slotEnd is cleared first, so the slot that was running fires no completion callbacks.
        // Cancelling the scope afterwards means a later playSlot launches nothing.
        slotEnd = null
        slotJob?.cancel()
        super.stop()
        scope.cancel()
        tvisContainer.hide()
    }
}
