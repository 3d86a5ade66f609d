/*
 * Hosts a live-stream player and drives it from configuration to playback. onCreate builds a
 * PlayerConfiguration from the arguments bundle and a Retrofit client. onViewCreated binds the
 * views, starts the fullscreen poll and launches a coroutine that picks a config URL, downloads
 * and applies the remote config, and then starts the reserve-URL poll. Stream data then flows from
 * the orbit provider into streamDataReceiver, then into LiveStreamInfoProvider and
 * playlistListener, and finally into startPlayer, which maps it into a PlayerDataSource for
 * valvoroTVPlayer. Listener fields default to Empty objects; setters forward them to the current
 * player, and createPlayer hands them to each new one. Jobs kept in fields are cancelled by
 * release(), which onDestroyView calls.
 */
package ru.welsavia.channelone.tv1player.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorsaren.sdk.TeleportSDK
import com.dorsaren.sdk.interfaces.BufferSizeGetter
import java.net.CookieHandler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.ad.AdClickListener
import ru.welsavia.channelone.tv1player.api.LiveStreamInfoProvider
import ru.welsavia.channelone.tv1player.api.OrbitInfoProvider
import ru.welsavia.channelone.tv1player.api.RetrofitOkHttpClient
import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.StreamDataCallback
import ru.welsavia.channelone.tv1player.api.model.CafSender
import ru.welsavia.channelone.tv1player.api.model.Config
import ru.welsavia.channelone.tv1player.api.model.JsonRpcResult
import ru.welsavia.channelone.tv1player.api.model.RemoteConfig
import ru.welsavia.channelone.tv1player.api.model.Tracking
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.cast.ChromeCastDeviceViewModel
import ru.welsavia.channelone.tv1player.cast.ChromeCastIsAvailableListener
import ru.welsavia.channelone.tv1player.cast.ChromeCastService
import ru.welsavia.channelone.tv1player.cast.ChromeCastStreamListener
import ru.welsavia.channelone.tv1player.dialog.ErrorDialogBuilder
import ru.welsavia.channelone.tv1player.dialog.SelectCafDeviceDialogBuilder
import ru.welsavia.channelone.tv1player.dialog.SelectQualityDialogBuilder
import ru.welsavia.channelone.tv1player.dialog.WarningDialogBuilder
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.entities.VLightConfig
import ru.welsavia.channelone.tv1player.epg.EpgApiListener
import ru.welsavia.channelone.tv1player.epg.EpgListener
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.InternalEpgListener
import ru.welsavia.channelone.tv1player.epg.model.ClientProgram
import ru.welsavia.channelone.tv1player.epg.model.EpgInitialData
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.exceptions.StreamException
import ru.welsavia.channelone.tv1player.p2p.PeerToPeerEventsListener
import ru.welsavia.channelone.tv1player.p2p.PeerToPeerStats
import ru.welsavia.channelone.tv1player.p2p.PeerToPeerStatsCallback
import ru.welsavia.channelone.tv1player.p2p.StatType
import ru.welsavia.channelone.tv1player.p2p.TeleportBufferingListener
import ru.welsavia.channelone.tv1player.p2p.model.TeleportConfig
import ru.welsavia.channelone.tv1player.p2p.teleport.StatsCallbacksImpl
import ru.welsavia.channelone.tv1player.p2p.teleport.TeleportEventsImpl
import ru.welsavia.channelone.tv1player.p2p.teleport.getStatTypeByValvoroStatType
import ru.welsavia.channelone.tv1player.player.model.AdPlayerSettings
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.LiveStreamInfo
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.WarningId
import ru.welsavia.channelone.tv1player.player.model.mapper.GeoInfoMapper
import ru.welsavia.channelone.tv1player.player.model.mapper.OrbitDependentlyDataSourceMapper
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingConfigMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingInfo
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingMustacheResolver
import ru.welsavia.channelone.tv1player.util.DeviceChecker
import ru.welsavia.channelone.tv1player.util.IdHelper
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.NetworkUtils
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.util.QualityUtils
import ru.welsavia.channelone.tv1player.util.ScreenResolutionUtils
import ru.welsavia.channelone.tv1player.util.StringUtils
import ru.welsavia.channelone.tv1player.util.VLightUtils
import ru.welsavia.channelone.tv1player.widget.FragmentContainerLayout
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView
import ru.lorveren.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.tvis.views.TvisContainerView

/**
 * Implements CoroutineScope, so every bare launch in this class runs on the main dispatcher under
 * the single job below unless it passes another dispatcher.
 */
class ValvoroTVPlayerFragment : BaseFragment(), CoroutineScope {

    /**
     * The getter is evaluated on each access, so declaring job after it causes no initialization
     * problem; each context combines Main with the same job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    /**
     * A SupervisorJob lets one child coroutine fail without cancelling its siblings, such as the
     * fullscreen, reserve-flag and buffering pollers.
     */
    private val job: CompletableJob = SupervisorJob()

    companion object {

        // The bundle becomes the fragment's arguments, which setupConfiguration,
        // getConfigFromArgs, VLightUtils.getAndDecodeToken and createPlayer read later.
        @JvmStatic
        fun createNewInstance(arguments: Bundle?): ValvoroTVPlayerFragment {
            val fragment = ValvoroTVPlayerFragment()
            fragment.arguments = arguments
            return fragment
        }

        private val TAG = "ValvoroTVPlayerFragment"
        // Despite its name, this key carries the needToShowPreRoll flag; onSaveInstanceState
        // writes it and restoreState reads it back into the same field.
        private const val STATE_PRE_ROLL_COMPLETED = "pre_roll_completed"
        // restoreState reads this key; Bundle.getBoolean yields false when the key is absent.
        private const val STATE_MAIN_VIDEO_PLAYBACK_COMPLETED = "main_video_playback_completed"
        // onSaveInstanceState writes this key as a PlaybackPosition holding the window index and
        // the playback position.
        private const val STATE_PLAYBACK_POSITION = "video_playback_position"
        // Wait before startCastDiscovery retries when Wi-Fi is enabled but not yet connected.
        private const val CAF_RESTART_TIMEOUT: Long = 2000 // ms
        // Period of the reserve-URL poll: the first check comes 60 s after the initial config,
        // then one every 60 s.
        private const val RESERVE_FLAG_REQUEST_TIMEOUT: Long = 60000 // ms
        // Interval of the fullscreen poll started in onViewCreated.
        private const val FULLSCREEN_CHECK_TIMEOUT: Long = 5000 // ms
        // Share of the screen area the view must cover to count as fullscreen; for example, a
        // 1080x1800 view on a 1080x1920 screen covers 0.9375 and qualifies.
        private const val FULLSCREEN_RATIO = 0.9F
    }

    /**
     * Shared by the config download (URL templating and the config checksum), by each
     * LiveStreamInfoProvider, and by streamDataReceiver, which sets the custom CDN domain on it.
     */
    private val apiMustacheResolver = ApiMustacheResolver()

    /**
     * Null until initValvoroTracker runs and again after clearTracker; every use is null-safe, so
     * events before then are dropped.
     */
    internal var valvoroStatisticTracker: ValvoroStatisticTracker? = null

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var playerConfiguration: PlayerConfiguration

    /**
     * release() cancels each of these jobs; each setup method cancels its previous job before
     * launching a replacement, so at most one of each runs.
     */
    internal var cafScannerJob: Job? = null
    internal var beforeForceCappingCheckJob: Job? = null
    private var forceCappingCheckerJob: Job? = null
    private var fullscreenCheckerJob: Job? = null
    private var reserveFlagCheckerJob: Job? = null
    private var initialConfigJob: Job? = null
    /**
     * Detected in onViewCreated. While null, the screen area is 0, so the fullscreen ratio becomes
     * Infinity for a visible view and NaN for an invisible one.
     */
    private var screenResolution: ScreenResolutionUtils.ScreenResolution? = null
    private var bufferingTimeoutCheckerJob: Job? = null

    /* GLOBAL FRAGMENT ARGUMENTS (FOR SETTERS) */
    private var currentLiveStreamInfoProvider: LiveStreamInfoProvider? = null
    /**
     * Created in onCreate and released in release(); initValvoroTracker builds a fresh one if this
     * is null.
     */
    private var timeCountsResolver: TimeCountsResolver? = null
    /**
     * Holds the in-flight orbit request so release() can cancel it; it is set to null once stream
     * data arrives.
     */
    private var currentOrbitInfoProvider: OrbitInfoProvider? = null

    /**
     * Recomputed by initDrmInfo at the start of every startPlayer.
     */
    private var drmInfo: DrmInfo? = null

    /**
     * Mapped from the latest LiveStreamApiDataSource in streamDataReceiver and passed into each
     * PlayerDataSource.
     */
    private var orbitDependentlyDataSource: OrbitDependentlyDataSource? = null

    /**
     * Last data source built by startPlayer.
     */
    private var playerDataSource: PlayerDataSource? = null

    // setting after getting live stream info
    internal var liveStreamInfoResolver: LiveStreamInfoResolver? = null

    // setting after getting live stream info
    private var geoInfo: GeoInfo? = null

    /**
     * Built in onCreate with the configured connect and read timeouts; shared by the orbit and
     * live-stream providers.
     */
    private lateinit var retrofit: Retrofit

    // Teleport vars
    private var teleportSDK: TeleportSDK? = null

    /**
     * Read by wifiStateReceiver when cast discovery starts; if it is null, discovery is skipped.
     */
    internal var cafSender: CafSender? = null
    /**
     * Replaced on each successful discovery in startCastDiscovery; stopped in release().
     */
    internal var chromeCastService: ChromeCastService? = null

    private var dialogButtonListener: DialogButtonListener? = null

    /**
     * Wrapped in a TeleportEventsImpl both at SDK creation and whenever the setter replaces it.
     */
    private var peerToPeerEventsListener: PeerToPeerEventsListener =
        PeerToPeerEventsListener.Empty
    /**
     * Both progress bars are bound in initVitinaLogo during onViewCreated; touching them before
     * that throws.
     */
    internal lateinit var logoProgressBar: ProgressBar
    internal lateinit var largeProgressBar: ProgressBar

    /**
     * Bound in initDefaultBlackoutMessageView and starts INVISIBLE.
     */
    private lateinit var defaultBlackoutMessage: TextView

    /**
     * Bound in initPlayerUi and passed to each player built by createPlayer.
     */
    private lateinit var liveStreamVideoPanel: LiveStreamControlsView

    /* /GLOBAL FRAGMENT ARGUMENTS (FOR SETTERS) */
    internal var isFirstStart = true
    /**
     * Factory handed to each player at creation, so a change reaches only players created
     * afterwards.
     */
    private var vastViewOverlayProducer: (() -> VastViewOverlay)? = null
    /**
     * These listeners default to Empty objects so callers can invoke them without null checks; the
     * setters turn null back into Empty.
     */
    private var bufferingPlayerListener: BufferingPlayerListener = BufferingPlayerListener.Empty
    private var fetchAvailableQualitiesListener: VideoPlayer.OnFetchAvailableQualitiesListener =
        VideoPlayer.OnFetchAvailableQualitiesListener.Empty
    private var onSubtitlesAvailableListener:
        VideoPlayer.OnSubtitlesAvailableListener =
            VideoPlayer.OnSubtitlesAvailableListener.Empty
    /**
     * Receives player initialization, error, orbit-change and video-resolution callbacks.
     */
    internal var mValvoroTVPlayerListener: ValvoroTVPlayerListener = ValvoroTVPlayerListener.Empty
    internal var chromeCastIsAvailableListener: ChromeCastIsAvailableListener =
        ChromeCastIsAvailableListener.Empty
    internal var chromeCastStreamListener: ChromeCastStreamListener = ChromeCastStreamListener.Empty
    private var playerStateListener: VideoPlayer.OnStateChangedListener =
        VideoPlayer.OnStateChangedListener.Empty
    private var secondaryApiErrorListener: SecondaryApiErrorListener =
        SecondaryApiErrorListener.Empty
    private var adEventsListener: AdEventsListener = AdEventsListener.Empty
    private var epgListener: EpgListener = EpgListener.Empty
    /**
     * Fallback warning handler. It reacts only to WARNTO, showing a retry-titled dialog whose
     * button just dismisses it; other warnings are ignored.
     */
    private val valvoroTVPlayerWarningHandlerDefault =
        object : ValvoroTVPlayerWarningHandler {
            override fun handleWarning(warningId: WarningId) {
                // Dialogs need an attached fragment and its context, so a warning that arrives
                // after detachment is dropped.
                if (!isAdded) {
                    return
                }
                context?.let { context ->
                    when (warningId) {
                        WarningId.WARNTO -> {
                            // A configured text takes priority over the built-in loading-timeout
                            // string.
                            val message =
                                playerConfiguration.messageIfNoFirstPlayOrAdText
                                    ?: context.getString(R.string.loading_timeout_message)
                            val buttonTitle = context.getString(R.string.video_retry_button)
                            showDialogSafely(
                                WarningDialogBuilder(
                                    context,
                                    message,
                                    buttonTitle
                                )
                                    .setOnClickButton {
                                        dismissDialogIfExist()
                                    }.build()
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    /**
     * Fallback error handler: shows an error dialog whose Retry button calls retry() and whose
     * Exit button finishes the host activity.
     */
    private val valvoroTVPlayerErrorHandlerDefault =
        object : ValvoroTVPlayerErrorHandler {
            override fun handleError(errorId: ErrorId, individualErrorCode: String?) {
                if (!isAdded) {
                    return
                }
                // Stops the buffering watchdog so a later WARNTO warning is not raised over the
                // error dialog.
                bufferingTimeoutCheckerJob?.cancel()
                context?.let { context ->
                    showDialogSafely(
                        ErrorDialogBuilder(context, errorId, individualErrorCode)
                            .setOnRetryClickButton { retry() }
                            .setOnExitClickButton { finishActivityIfExist() }
                            .build()
                    )
                }
            }
        }
    /**
     * Replaceable through setValvoroTVPlayerErrorHandler; processError calls whichever handler is
     * current.
     */
    private var valvoroTVPlayerErrorHandler: ValvoroTVPlayerErrorHandler =
        valvoroTVPlayerErrorHandlerDefault

    /* API REQUESTS */
    private var currentConfigUrl: String? = null

    /* /API REQUESTS */

    private lateinit var valvoroLogo: ImageView

    /**
     * Bound in initPlayerUi; createPlayer throws when this is still null.
     */
    private var simpleExoPlayerView: StyledPlayerView? = null

    /**
     * Fill mode for the player view; setPlayerViewFillType stores it and applies it to the bound
     * view.
     */
    private var resizeMode: Int = 0

    /* PLAYER FRAGMENT ARGUMENTS (FOR RESTORE) */
    internal var needToShowPreRoll = true
    /**
     * Read by restoreState from the saved bundle.
     */
    internal var mainVideoPlaybackCompleted: Boolean = false
    internal var mainVideoWasStarted: Boolean = false
    /**
     * True after a state restore until the next startPlayer. While true, playlistListener starts
     * without auto-play, and restartPlayer's default isAutoPlay is false.
     */
    private var mRestoring: Boolean = false
    /**
     * Set by retry() in the COMPLETE state; restartPlayer consumes it and fetches orbit data again
     * instead of reusing the current resolver.
     */
    private var isNeedToGetNewLiveStreamInfo = false
    /* /PLAYER FRAGMENT ARGUMENTS (FOR RESTORE) */

    /* HELPER COMPONENTS */
    private var multicastLock: WifiManager.MulticastLock? = null
    /* /HELPER COMPONENTS */

    internal var valvoroTVPlayer: ValvoroTVPlayer? = null
    /**
     * True between onPause and onResume; pushed to the player on each change and passed to
     * start().
     */
    private var isHiddenState: Boolean = false

    // container for ctc-sdk Ad view
    private lateinit var playerContainer: ViewGroup
    private lateinit var tvisContainer: TvisContainerView

    /**
     * Default ad-click behaviour: posts to the main thread, then opens the URL in an external
     * browser.
     */
    private val defaultAdClickListener = object : AdClickListener {
        override fun onAdClicked(url: String) =
            runInMainThread {
                openBrowser(url)
            }
    }
    /**
     * createPlayer reads this field inside a lambda at click time, so replacing it also affects
     * players that already exist.
     */
    private var adClickListener: AdClickListener = defaultAdClickListener
    /**
     * Replaced in initEpgProvider and released in release(); null means program lookups return the
     * empty program.
     */
    private var epgProvider: EpgProvider? = null
    /**
     * Updated in onPictureInPictureModeChanged; createPlayer passes the value current at creation.
     */
    private var isPictureInPicture: Boolean = false
    /**
     * By default a buffering timeout shows the WARNTO dialog through the default warning handler.
     * setOnBufferTimeout can replace or null it, and null means nothing happens on timeout.
     */
    private var onBufferingTimeout: (() -> Unit)? =
        { valvoroTVPlayerWarningHandlerDefault.handleWarning(WarningId.WARNTO) }
    /**
     * By default, resumed playback dismisses any dialog, including the timeout warning.
     */
    private var onBufferingResume: (() -> Unit)? = { dismissDialogIfExist() }
    /**
     * One instance, bound to this fragment, is shared by every player createPlayer builds.
     */
    private val completionCallbacks = CompletionCallbacksImpl(this)

    @Deprecated("Use `setVastViewOverlayProducer(vastViewOverlayProducer: (() -> VastViewOverlay))`")
    fun setVastViewOverlayProducer(vastViewOverlay: VastViewOverlay?) {
        if (vastViewOverlay == null) return
        vastViewOverlayProducer = { vastViewOverlay }
    }

    /**
     * Only players created after this call use the new producer.
     */
    fun setVastViewOverlayProducer(vastViewOverlayProducer: () -> VastViewOverlay) {
        this.vastViewOverlayProducer = vastViewOverlayProducer
    }

    fun setDialogButtonListener(dialogButtonListener: DialogButtonListener?) {
        this.dialogButtonListener = dialogButtonListener
    }

    /**
     * Null maps to Empty; the current player is updated now, and later players get the field
     * through createPlayer.
     */
    fun setBufferingPlayerListener(bufferingPlayerListener: BufferingPlayerListener?) {
        this.bufferingPlayerListener =
            bufferingPlayerListener ?: BufferingPlayerListener.Empty
        valvoroTVPlayer?.setBufferingPlayerListener(this.bufferingPlayerListener)
    }

    /**
     * The field keeps an Empty fallback for players built later, while the current player receives
     * the argument exactly as passed.
     */
    fun setOnFetchAvailableQualityListener(
        fetchAvailableQualitiesListener: VideoPlayer.OnFetchAvailableQualitiesListener?
    ) {
        this.fetchAvailableQualitiesListener =
            fetchAvailableQualitiesListener
                ?: VideoPlayer.OnFetchAvailableQualitiesListener.Empty
        valvoroTVPlayer?.setOnFetchAvailableQualitiesListener(fetchAvailableQualitiesListener)
    }

    fun setOnSubtitlesAvailableListener(
        onSubtitlesAvailableListener: VideoPlayer.OnSubtitlesAvailableListener
    ) {
        // Stored for future players and forwarded to the current one if it exists.
        this.onSubtitlesAvailableListener = onSubtitlesAvailableListener
        valvoroTVPlayer?.setOnSubtitlesAvailableListener(onSubtitlesAvailableListener)
    }

    fun setPlayerStateListener(playerStateListener: VideoPlayer.OnStateChangedListener) {
        // Stored for future players and forwarded to the current one if it exists.
        this.playerStateListener = playerStateListener
        valvoroTVPlayer?.setOnStateChangedListener(playerStateListener)
    }

    fun setChromeCastIsAvailableListener(chromeCastIsAvailableListener: ChromeCastIsAvailableListener?) {
        // Only stored; it is consulted on player state changes and cast device-list changes.
        this.chromeCastIsAvailableListener =
            chromeCastIsAvailableListener ?: ChromeCastIsAvailableListener.Empty
    }

    fun setChromeCastStreamListener(chromeCastStreamListener: ChromeCastStreamListener?) {
        // Only stored; it is notified when a cast stream starts or stops.
        this.chromeCastStreamListener = chromeCastStreamListener ?: ChromeCastStreamListener.Empty
    }

    fun setValvoroTVPlayerErrorHandler(valvoroTVPlayerErrorHandler: ValvoroTVPlayerErrorHandler?) {
        // Null restores the built-in dialog handler.
        this.valvoroTVPlayerErrorHandler =
            valvoroTVPlayerErrorHandler ?: valvoroTVPlayerErrorHandlerDefault
    }

    fun setPeerToPeerEventsListener(peerToPeerEventsListener: PeerToPeerEventsListener?) {
        // If the SDK already runs, it is given a fresh wrapper around the new listener; otherwise
        // initTeleport wraps the listener later.
        this.peerToPeerEventsListener =
            peerToPeerEventsListener ?: PeerToPeerEventsListener.Empty
        teleportSDK?.setTeleportEventsListener(
            TeleportEventsImpl(this.peerToPeerEventsListener)
        )
    }

    /**
     * Null maps to Empty; onNewProgramStarted notifies this listener.
     */
    fun setEpgListener(epgListener: EpgListener?) {
        this.epgListener = epgListener ?: EpgListener.Empty
    }

    /**
     * Creates and starts the SDK from the config; without an apiKey no SDK is created and
     * peer-to-peer stays off.
     */
    internal fun initTeleport(teleportConfig: TeleportConfig) {
        val apiKey = teleportConfig.apiKey ?: return
        try {
            // The SDK is configured fully inside apply before start() is called.
            teleportSDK = TeleportSDK(
                apiKey
            ).apply {
                setTeleportEventsListener(
                    TeleportEventsImpl(
                        peerToPeerEventsListener
                    )
                )
                setBufferSizeGetter(object : BufferSizeGetter {
                    override fun getBufferSize(): Long {
                        // Reports seconds of media buffered ahead of the play head using integer
                        // division: for example, (12 500 − 2 000) / 1000 = 10. With no player both
                        // terms are 0, which gives 0.
                        val bufferSize =
                            ((valvoroTVPlayer?.bufferedPosition ?: 0L) - (valvoroTVPlayer?.currentPosition
                                ?: 0L)) / 1000L
                        Loggi.w("P2P_2", bufferSize.toString())
                        return bufferSize
                    }

                    // Callbacks go to the main looper; the super fallback applies only if
                    // getMainLooper returns null.
                    override fun looper(): Looper = Looper.getMainLooper() ?: super.looper()
                })
                // Reduces each URL to its path, so host and query do not affect segment identity;
                // a null URI maps to an empty path.
                setUrlCleaner { it?.path ?: "" }
                // Accepts a segment when its URI string contains any configured segment type; an
                // empty type list accepts none.
                setSegmentAcceptor {
                    for (type in teleportConfig.segmentTypes) {
                        if (it.segmentUri.toString()
                                .contains(type)
                        ) {
                            return@setSegmentAcceptor true
                        }
                    }
                    return@setSegmentAcceptor false
                }
                start()
            }
        } catch (e: Exception) {
            // Any failure during construction or start leaves peer-to-peer disabled;
            // getPeerToPeerStatistic then reports disabled stats.
            teleportSDK = null
            Loggi.e("TELEPORT_SDK_INIT_ERROR_ON_CREATE", e)
        }
    }

    /**
     * With no callback nothing happens. Without an SDK the callback is answered at once with
     * disabled stats; otherwise the SDK answers through StatsCallbacksImpl.
     */
    fun getPeerToPeerStatistic(
        statType: StatType,
        peerToPeerStatsCallback: PeerToPeerStatsCallback?
    ) {
        if (peerToPeerStatsCallback == null) return
        // A local copy allows a smart cast of the mutable field.
        val teleportSDK = teleportSDK
        if (teleportSDK == null) {
            peerToPeerStatsCallback.onStatsReady(PeerToPeerStats.disabledTeleportStats())
        } else {
            teleportSDK.getStats(
                statType.getStatTypeByValvoroStatType(),
                StatsCallbacksImpl(peerToPeerStatsCallback)
            )
        }
    }

    /**
     * Falls back to an empty program when no EPG provider exists or the provider has no current
     * program.
     */
    fun getCurrentClientProgram(): ClientProgram {
        val program = epgProvider?.getCurrentClientProgram()
        return program ?: Program.emptyProgram().toClientProgram()
    }

    /**
     * Does nothing without a cast service. Rows are built from name, title and address, and the
     * selection handler matches them back against a fresh device list.
     */
    fun showAvailableChromeCastDevicesDialog() {
        val chromeCastService = chromeCastService ?: return
        val devicesViewModel: ArrayList<ChromeCastDeviceViewModel> = arrayListOf()
        chromeCastService.getDevices()?.forEach {
            devicesViewModel.add(ChromeCastDeviceViewModel(it.getName(), it.getTitle(), it.getAddress()))
        }
        context?.let {
            showDialogSafely(
                SelectCafDeviceDialogBuilder(it)
                    .setDevices(devicesViewModel)
                    .setOnItemSelect { chromecastDeviceViewModel ->
                        if (this.chromeCastService == null) {
                            return@setOnItemSelect
                        }

                        // A device counts as chosen only when its name, address and title all
                        // equal the selected row; the loop does not break, so each such device
                        // receives startStream.
                        this.chromeCastService?.getDevices()?.let { chromeCastDevices ->
                            for (chromeCastDevice in chromeCastDevices) {
                                if (chromeCastDevice.name == chromecastDeviceViewModel.name
                                    && chromeCastDevice.address == chromecastDeviceViewModel.address
                                    && chromeCastDevice.title == chromecastDeviceViewModel.title
                                ) {
                                    this.chromeCastService?.startStream(
                                        chromeCastDevice,
                                        { onCastStreamStarted() },
                                        { onCastStreamFailed() })
                                }
                            }
                        }
                    }
                    .build()
            )
        }
    }

    fun setAdEventsListener(adEventsListener: AdEventsListener) {
        // Stored for future players and forwarded to the current one if it exists.
        this.adEventsListener = adEventsListener
        valvoroTVPlayer?.setAdEventsListener(adEventsListener)
    }

    fun setAdClickListener(adClickListener: AdClickListener?) {
        // Null restores the default browser-opening listener.
        if (adClickListener == null) {
            this.adClickListener = defaultAdClickListener
            return
        }
        this.adClickListener = adClickListener
    }

    /**
     * Tears down in this order: EPG polling, in-flight orbit and live-stream calls, the tracker,
     * the player, the time counters, the peer-to-peer SDK and the cast service, and finally every
     * background job. Called from onDestroyView and callable by the host.
     */
    fun release() {
        releaseEpgProvider()
        cancelActiveCalls()
        clearTracker()
        releasePlayer()
        releaseTimeCountersResolver()
        teleportSDK?.dispose()
        chromeCastService?.stop()
        cafScannerJob?.cancel()
        bufferingTimeoutCheckerJob?.cancel()
        fullscreenCheckerJob?.cancel()
        reserveFlagCheckerJob?.cancel()
        initialConfigJob?.cancel()
        beforeForceCappingCheckJob?.cancel()
        forceCappingCheckerJob?.cancel()
    }

    /* FRAGMENT LIFE CYCLE */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Installs the cookie handler first, builds the configuration before the Retrofit client
        // because the timeouts come from it, and restores saved flags last so they override the
        // field defaults.
        super.onCreate(savedInstanceState)
        setupCookieHandler()
        playerConfiguration = setupConfiguration()
        timeCountsResolver = TimeCountsResolver()
        // The SDK instance is cast to Context, so this throws ClassCastException if it is not one.
        retrofit = RetrofitOkHttpClient.getClient(
            ValvoroSDK.getInstance() as Context,
            playerConfiguration.connectTimeout,
            playerConfiguration.readTimeout.toLong()
        )
        savedInstanceState?.let { restoreState(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root layout reports size changes, which are forwarded as the player's maximum
        // resolution; the listener receives (height, width) and passes them in (width, height)
        // order.
        val root = inflater.inflate(
            R.layout.fragment_valvoro_player,
            container,
            false
        ) as FragmentContainerLayout
        root.setChangeSizeListener { height, width ->
            valvoroTVPlayer?.setMaxResolution(
                width,
                height
            )
        }

        // The configured controls layout replaces whatever the controls frame holds.
        val playerControlsLayout = getCorrectPlayerResId()
        val frameLayout = root.findViewById<FrameLayout>(R.id.controls_layout)
        frameLayout.removeAllViews()
        inflater.inflate(
            playerControlsLayout,
            frameLayout,
            true
        )

        return root
    }

    @LayoutRes
    private fun getCorrectPlayerResId(): Int {
        return playerConfiguration.resLiveStreamControls
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // Screen size and every view are bound before the config coroutine runs. Dispatchers.Main
        // dispatches the launch body, so it starts after this method returns.
        screenResolution =
            ScreenResolutionUtils.detectScreenResolution(activity)
        setupFullscreenChecker()
        initAdContainer(view)
        initVitinaLogo(view)
        initDefaultBlackoutMessageView(view)
        initPlayerUi(view)
        // Uses the URL from the vLight result when one exists, otherwise the argument URL. The
        // reserve poll starts only after the initial config attempt has finished, whether it
        // succeeded or failed.
        initialConfigJob = launch {
            val vLightConfig = VLightUtils.getAndDecodeToken(arguments)
            val vLightBeatResult = getActualUrlConfig(vLightConfig)
            val url = vLightBeatResult.url ?: getConfigFromArgs()

            initializePlayerFromRemoteConfig(url)
            setupReserveFlagJob(vLightConfig)
        }
    }

    /**
     * Clears the hidden flag on the player; the cast throws if the player does not implement
     * ValvoroTvPlayerLifecycleBehaviour.
     */
    override fun onResume() {
        super.onResume()
        isHiddenState = false
        valvoroTVPlayer?.let {
            (it as ValvoroTvPlayerLifecycleBehaviour).setHiddenState(isHiddenState)
        }
        // WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so registering delivers the current
        // state at once and wifiStateReceiver restarts cast discovery on every resume; onPause
        // unregisters it.
        val wifiIntentFilter = IntentFilter()
        wifiIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        context?.registerReceiver(
            wifiStateReceiver,
            wifiIntentFilter
        )
    }

    /**
     * Entering or leaving picture-in-picture updates the tracker and the player flag, stops any
     * running ad and releases the player's ad managers.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        isPictureInPicture = isInPictureInPictureMode
        valvoroStatisticTracker?.setOnPipMode(isInPictureInPictureMode)
        valvoroTVPlayer?.let { player ->
            player.setIsInPictureOnPicture(isPictureInPicture)
            player.stopAdIfNeed()
            player.releaseAdManagers()
        }
    }

    /**
     * Without a player, casting is treated as not allowed.
     */
    internal fun isStateCorrectForChromeCast(): Boolean {
        return valvoroTVPlayer?.state?.let { isStateCorrectForChromeCast(it) } ?: false
    }

    /**
     * Only the STARTED, PREPARED and PAUSED states allow casting.
     */
    private fun isStateCorrectForChromeCast(
        status: VideoPlayer.State
    ): Boolean =
        (status == VideoPlayer.State.STARTED
                || status == VideoPlayer.State.PREPARED
                || status == VideoPlayer.State.PAUSED)

    /**
     * Lets the player resume according to the background-playback setting.
     */
    override fun onStart() {
        super.onStart()
        valvoroTVPlayer?.let {
            (it as ValvoroTvPlayerLifecycleBehaviour).resumeFromBackground(playerConfiguration.isPlayingInBackground)
        }
    }

    /**
     * Marks the player hidden and releases the multicast lock if it is held; the field is nulled
     * only in that case.
     */
    override fun onPause() {
        super.onPause()
        isHiddenState = true
        valvoroTVPlayer?.let {
            (it as ValvoroTvPlayerLifecycleBehaviour).setHiddenState(isHiddenState)
        }
        multicastLock?.apply {
            if (isHeld) {
                release()
                multicastLock = null
            }
        }
        // Mirrors the registration done in onResume.
        context?.unregisterReceiver(wifiStateReceiver)
    }

    override fun onStop() {
        super.onStop()
        Loggi.d(
            TAG,
            "onStop"
        )
        // Hides the player; the background-playback flag decides what it keeps running.
        valvoroTVPlayer?.let {
            (it as ValvoroTvPlayerLifecycleBehaviour).hidePlayer(playerConfiguration.isPlayingInBackground)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Loggi.d(
            TAG,
            "onDestroyView"
        )
        // The view is gone, so every player resource and job is torn down here.
        release()
    }

    /**
     * Saves state only when a player exists, so without a player nothing of the player state is
     * stored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        valvoroTVPlayer?.let { player ->
            outState.putBoolean(STATE_PRE_ROLL_COMPLETED, needToShowPreRoll)
            outState.putSerializable(
                STATE_PLAYBACK_POSITION,
                PlaybackPosition(player.currentWindowIndex, player.currentPlaybackPosition)
            )
        }
    }

    /**
     * Binds the logo and both progress bars, then shows or hides the logo according to
     * configuration.
     */
    private fun initVitinaLogo(view: View) {
        valvoroLogo = view.findViewById(R.id.logo_valvoro)
        logoProgressBar = view.findViewById(R.id.progress_bar)
        largeProgressBar = view.findViewById(R.id.large_progress_bar)
        if (playerConfiguration.isLogoVisible) {
            showValvoroLogo()
        } else {
            hideValvoroLogo()
        }
    }

    private fun initDefaultBlackoutMessageView(view: View) {
        defaultBlackoutMessage = view.findViewById(R.id.blackout_default_message)
        // INVISIBLE keeps the message's layout space reserved while it is hidden.
        defaultBlackoutMessage.visibility = View.INVISIBLE
    }

    private fun initPlayerUi(view: View) {
        // Besides the view itself, the TV flag is also set process-wide through DeviceChecker.
        liveStreamVideoPanel = view.findViewById<LiveStreamControlsView>(
            R.id.live_stream_controls
        ).apply {
            val configuration = playerConfiguration
            isTvPlayer(configuration.isTvPlayer)
            DeviceChecker.setTvModeEnabled(configuration.isTvPlayer)
            setProgressBarVisibility(configuration.isProgressBarVisible)
            setProgramTitleIsVisible(configuration.isProgramTitleVisible)
        }

        simpleExoPlayerView = view.findViewById(R.id.player_view)
        simpleExoPlayerView?.apply {
            resizeMode = this.resizeMode
            // The stock ExoPlayer controller is disabled; controls come from the layout inflated
            // in onCreateView.
            useController = false
            requestFocus()
            val configuration = playerConfiguration
            setBackgroundColor(configuration.backgroundColor)
            setShutterBackgroundColor(configuration.backgroundColor)
        }
    }

    private fun setupCookieHandler() {
        // Identity comparison, so the shared default manager is installed once and reused across
        // fragment instances in the process.
        if (CookieHandler.getDefault() !== DefaultValues.DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DefaultValues.DEFAULT_COOKIE_MANAGER)
        }
    }

    /**
     * All three mappers fill the same fresh configuration from the arguments, in order: device
     * type, controls, then optional behaviour.
     */
    private fun setupConfiguration(): PlayerConfiguration {
        val bundle = arguments
        val playerConfiguration: PlayerConfiguration = PlayerConfiguration.createConfiguration()
        ConfigurationMapper.initDeviceType(
            bundle,
            playerConfiguration
        )
        ConfigurationMapper.initPlayerControls(
            bundle,
            playerConfiguration
        )
        ConfigurationMapper.initOptionalPlayerBehaviour(
            bundle,
            playerConfiguration
        )

        return playerConfiguration
    }

    private fun getConfigFromArgs(): String {
        // Yields an empty string when there are no arguments or no URL argument.
        return arguments?.getString("arg_remote_config_url", "").orEmpty()
    }

    /**
     * Runs on IO. It records the URL, resolves its templates, downloads the config synchronously,
     * stores the SHA-256 of the raw text as the config checksum, parses it, and applies it on
     * Main. A null body or a missing config gives API0DE; any other failure, including a JSON
     * parse error, gives API0NW.
     */
    private suspend fun initializePlayerFromRemoteConfig(rawRemoteConfigUrl: String) {
        withContext(Dispatchers.IO) {
            // Recorded before the download, so the reserve poll treats this URL as current even if
            // the fetch fails.
            currentConfigUrl = rawRemoteConfigUrl
            val url = apiMustacheResolver.createValidUrl(rawRemoteConfigUrl)
            val request = Request.Builder().url(url).build()
            try {
                val responseBody = RetrofitSimpleClient.getOkHttpClient().newCall(request).execute().body
                val configString = responseBody?.string()
                if (configString == null) {
                    processError(ErrorId.API0DE, null)
                    return@withContext
                }
                apiMustacheResolver.setConfigCheckSum(StringUtils.sha256(configString))
                // The anonymous TypeToken subclass keeps the nested generic types available at
                // runtime for Gson.
                val configType = object : TypeToken<JsonRpcResult<Config<RemoteConfig>>>() {}.type
                val config = Gson().fromJson<JsonRpcResult<Config<RemoteConfig>>>(configString, configType).result?.config
                if (config == null) {
                    processError(ErrorId.API0DE, null)
                    return@withContext
                }
                withContext(Dispatchers.Main) {
                    applyRemoteConfig(this@ValvoroTVPlayerFragment, config, rawRemoteConfigUrl)
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that cancelling initialConfigJob does not surface as
                // a network error dialog.
                if (e is CancellationException) throw e
                Loggi.e("GET_REMOTE_CONFIG_ERROR ", e)
                processError(ErrorId.API0NW, null)
            }
        }
    }

    /**
     * mRestoring, set here, makes the first startPlayer after a restore skip auto-play.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        with(savedInstanceState) {
            mRestoring = true
            needToShowPreRoll = getBoolean(STATE_PRE_ROLL_COMPLETED)
            mainVideoPlaybackCompleted = getBoolean(STATE_MAIN_VIDEO_PLAYBACK_COMPLETED)
            Loggi.d(
                TAG,
                "onCreate :: mRestoring=" + mRestoring
            )
        }
    }

    /* FRAGMENT LIFE CYCLE */

    fun setValvoroTVPlayerListener(listener: ValvoroTVPlayerListener?) {
        // Unlike most setters here, null is ignored and the previous listener is kept.
        if (listener == null) return
        this.mValvoroTVPlayerListener = listener
    }

    fun setPlayerViewFillType(resizeMode: Int) {
        // Stored and applied to the bound view at once.
        this.resizeMode = resizeMode
        simpleExoPlayerView?.resizeMode = this.resizeMode
    }

    private fun setMetaListeners() {
        // Metadata timestamps are moved to the main thread before they update the EPG air time and
        // the tracker.
        valvoroTVPlayer?.setOnMetadataChangeListener(object : VideoPlayer.OnMetadataChangeListener {
            override fun onMetadataChanged(timestamp: Long) = runInMainThread {
                onMetadataChangedInternal(timestamp)
            }
        })
    }

    private fun onMetadataChangedInternal(timestamp: Long) {
        epgProvider?.setAirTimestamp(timestamp)
        valvoroStatisticTracker?.setTimestamp(timestamp)
    }

    private fun onNewProgramStarted(program: Program) {
        // Updates the on-screen title and notifies the client listener with the converted program.
        liveStreamVideoPanel.setProgramTitle(program.title)
        epgListener.onProgramChanged(program.toClientProgram())
    }

    /**
     * On cast start, the cast layout is shown, local playback stops and the client is notified.
     */
    private fun onCastStreamStarted() {
        hideViewsForChromecast()
        valvoroTVPlayer?.stop()
        chromeCastStreamListener.onStreamStart()
    }

    private fun onCastStreamFailed() {
        // Failure handling is delegated to ChromeCastDialogStopAction.
        ChromeCastDialogStopAction(this)()
    }

    private fun setSkipListeners() {
        // Skip events are moved to the main thread and handled by the action classes with this
        // fragment.
        valvoroTVPlayer?.setOnSkipNextListener(object : VideoPlayer.OnSkipNextListener {
            override fun onNext() = runInMainThread {
                SkipNextAction(this@ValvoroTVPlayerFragment)()
            }
        })
        valvoroTVPlayer?.setOnSkipPreviousListener(object : VideoPlayer.OnSkipPreviousListener {
            override fun onPrevious() = runInMainThread {
                SkipPreviousAction(this@ValvoroTVPlayerFragment)()
            }
        })
    }

    /**
     * Passing null for either disables that callback; the buffering watchdog checks both with
     * ?.invoke.
     */
    fun setOnBufferTimeout(onBufferingTimeout: (() -> Unit)?, onBufferingResume: (() -> Unit)?) {
        this.onBufferingTimeout = onBufferingTimeout
        this.onBufferingResume = onBufferingResume
    }

    /**
     * Every 5 s on the main thread, measures the fragment view's on-screen area against the
     * screen. For example, a visible rect of 1080x1728 on a 1080x1920 screen gives 0.9, which
     * counts as fullscreen.
     */
    private fun setupFullscreenChecker() {
        fullscreenCheckerJob?.cancel()
        fullscreenCheckerJob = launch(Dispatchers.Main) {
            while (isActive) {
                val viewScreenRect = Rect()
                // When no part of the view is visible, the rect is emptied, so its area is 0 and
                // the ratio is below the threshold.
                if (view?.getGlobalVisibleRect(viewScreenRect) == false) {
                    viewScreenRect.setEmpty()
                }

                // When the visible rect starts above the screen edge, only the bottom coordinate
                // counts: top −100 and bottom 800 give a height of 800, not 900.
                val viewHeight =
                    if (viewScreenRect.top >= 0) viewScreenRect.bottom - viewScreenRect.top else viewScreenRect.bottom
                val viewWidth =
                    if (viewScreenRect.left >= 0) viewScreenRect.right - viewScreenRect.left else viewScreenRect.right

                val viewArea = (viewWidth * viewHeight).toFloat()
                val screenArea =
                    ((screenResolution?.widthPixels
                        ?: 0) * (screenResolution?.heightPixels ?: 0))
                val occupiedScreenRatio = viewArea / screenArea.toFloat()
                valvoroStatisticTracker?.setIsFullscreen(occupiedScreenRatio >= FULLSCREEN_RATIO)

                delay(
                    FULLSCREEN_CHECK_TIMEOUT
                )
            }
        }
    }

    /**
     * If no URL came back but a switch is requested, the argument URL is substituted with the
     * switch flag kept: (null, true) becomes (argument URL, true). (null, false) is returned
     * unchanged.
     */
    private suspend fun getActualUrlConfig(vLightConfig: VLightConfig?): VLightUtils.FetchVLightBeatResult {
        val vLightBeatResult = VLightUtils.getActualUrl(vLightConfig)
        return if (vLightBeatResult.url == null && vLightBeatResult.needToSwitch) {
            VLightUtils.FetchVLightBeatResult(getConfigFromArgs(), true)
        } else {
            vLightBeatResult
        }
    }

    /**
     * Polls every 60 s and re-initializes from a new config only when a switch is requested and
     * the URL differs from currentConfigUrl. For example, with current A, a result of (B, true)
     * reloads with B; a later (B, true) does nothing.
     */
    private fun setupReserveFlagJob(vLightConfig: VLightConfig?) {
        reserveFlagCheckerJob?.cancel()
        reserveFlagCheckerJob = launch {
            if (!isActive) {
                return@launch
            }
            delay(RESERVE_FLAG_REQUEST_TIMEOUT)
            var vLightBeatResult = getActualUrlConfig(vLightConfig)
            while (true) {
                vLightBeatResult.url?.let { url ->
                    if (vLightBeatResult.needToSwitch && currentConfigUrl != url) {
                        reInitializePlayerFromRemoteConfig(url)
                    }
                }
                // delay also throws on cancellation, so the loop ends when the job is cancelled.
                if (!isActive) {
                    return@launch
                }
                delay(RESERVE_FLAG_REQUEST_TIMEOUT)
                vLightBeatResult = getActualUrlConfig(vLightConfig)
            }
        }
    }

    /**
     * Cancels any running check; a null URL leaves no check running.
     */
    private fun setupForceCappingCheckerJob(url: String?, msec: Long) {
        forceCappingCheckerJob?.cancel()
        url ?: return
        forceCappingCheckerJob = launch {
            forceCappingCheck(this, url, this@ValvoroTVPlayerFragment, msec)
        }
    }

    /**
     * Watches the player once a second after (re)start. The timestamp is taken at launch and never
     * reset, so after timeout ms in PREPARING or the NULL state the timeout callback fires once.
     * Reaching STARTED or ADVERT fires the resume callback, if a timeout was reported, and ends
     * the loop.
     */
    internal fun setupBufferingTimeoutChecker(timeout: Int) {
        bufferingTimeoutCheckerJob?.cancel()
        bufferingTimeoutCheckerJob = launch {
            var bufferingStartedTimestamp = System.currentTimeMillis()
            var timeoutAlreadyReported = false
            // polls the player state until playback or an ad starts
            while (isActive) {
                // A missing player gives a Kotlin null, which falls to the else branch and only
                // waits; VideoPlayer.State.NULL is a distinct enum value that does count toward
                // the timeout.
                when (valvoroTVPlayer?.state) {
                    VideoPlayer.State.PREPARING,
                    VideoPlayer.State.NULL -> {
                        val currentTimestamp = System.currentTimeMillis()
                        if (!timeoutAlreadyReported && currentTimestamp > bufferingStartedTimestamp + timeout) {
                            onBufferingTimeout?.invoke()
                            timeoutAlreadyReported = true
                        }
                        delay(1000)
                        continue
                    }
                    VideoPlayer.State.STARTED,
                    VideoPlayer.State.ADVERT -> {
                        if (timeoutAlreadyReported) onBufferingResume?.invoke()
                        break
                    }
                    else -> delay(1000)
                }
            }
        }
    }

    /**
     * Creates a player and then requests orbit data; results arrive in streamDataReceiver, which
     * leads to startPlayer. Without a bound player view, it returns after creating the player and
     * makes no request.
     */
    internal fun initializePlayer() {
        dismissDialogIfExist()
        valvoroTVPlayer = createPlayer()
        val playerView = simpleExoPlayerView ?: return
        valvoroTVPlayer?.setDisplay(playerView)
        currentOrbitInfoProvider = OrbitInfoProvider(
            retrofit,
            playerConfiguration,
            streamDataReceiver,
            secondaryApiErrorListener
        )
        // The provider was assigned on the line above, so the non-null assertion holds at this
        // point.
        currentOrbitInfoProvider!!.setUpCurrentOrbit()
        setSkipListeners()
        setMetaListeners()
    }

    /**
     * Builds a player from the current views, listeners and configuration; isFirstStart and
     * isPictureInPicture are taken as they are at creation. Throws RuntimeException when the
     * player view is not bound.
     */
    private fun createPlayer(): ModernValvoroTVPlayer {
        val livePlayer = ModernValvoroTVPlayer(
            liveStreamVideoPanel,
            playerConfiguration.userAgent,
            playerContainer,
            tvisContainer,
            playerConfiguration.isTvPlayer,
            simpleExoPlayerView ?: throw RuntimeException("Player view is null"),
            completionCallbacks,
            bufferingPlayerListener,
            teleportBufferingListener,
            adEventsListener,
            isPictureInPicture,
            isFirstStart,
            AdPlayerSettings(
                adQuartile = playerConfiguration.adLoadOnQuartile,
                midrollSlotDurationBehaviour = playerConfiguration.midrollSlotDurationBehaviour,
                onURLClick = { adClickListener.onAdClicked(it) },
                isMidrollSkippable = !playerConfiguration.isMidrollSkipDisabled
            ),
            arguments?.getBoolean("is_software_ad_render", false) ?: false
        )
        if (playerConfiguration.isForcedCappingEnabled) {
            livePlayer.setForceCappingBitrate(playerConfiguration.forcedCappingMaxBitrateKbps)
        }
        // Aesthete capping is applied only outside TV mode, even when enabled.
        if (playerConfiguration.isAestheteCappingEnabled && !playerConfiguration.isTvPlayer) {
            livePlayer.setAestheteCappingBitrate(playerConfiguration.aestheteCappingMaxBitrateKbps)
        }
        vastViewOverlayProducer?.let {
            livePlayer.setVastViewOverlayProducer(it)
        }
        livePlayer.setOnFetchAvailableQualitiesListener(fetchAvailableQualitiesListener)
        livePlayer.setOnSubtitlesAvailableListener(onSubtitlesAvailableListener)
        livePlayer.setOnStateChangedListener(playerStateListener)
        // Availability requires a cast service, a castable player state and devices on the
        // network; without a service it reports false.
        livePlayer.setOnChromeCastStateAvailableListener(object :
            ValvoroTVPlayer.OnChromeCastStateChangedListener {
            override fun onStateChanged(state: VideoPlayer.State) {
                if (chromeCastService == null) {
                    chromeCastIsAvailableListener.onChromeCastIsAvailableListener(false)
                } else {
                    chromeCastIsAvailableListener.onChromeCastIsAvailableListener(
                        isStateCorrectForChromeCast(state)
                                && chromeCastService?.isAvailableDevices == true
                    )
                }
            }
        })
        return livePlayer
    }

    /**
     * Tells the peer-to-peer SDK when the player starts buffering; with no SDK nothing happens.
     */
    private val teleportBufferingListener = object : TeleportBufferingListener {
        override fun bufferingStarted() {
            teleportSDK?.buffering()
        }
    }

    /**
     * Releases any previous tracker before building one from the tracking config. Installs a
     * secondary-API error listener that reads the tracker field at call time; providers built
     * before this call keep the listener they were given.
     */
    internal fun initValvoroTracker(trackingConfig: Tracking) {
        clearTracker()
        initSecondaryApiErrorListener()
        val trackingInfo: TrackingInfo = TrackingConfigMapper.mapConfigToInfo(trackingConfig)
        // Falls back to a fresh resolver when the original was released.
        val timeResolver = timeCountsResolver ?: TimeCountsResolver()
        valvoroStatisticTracker = ValvoroStatisticTracker(
            trackingInfo,
            TrackingMustacheResolver(timeResolver),
            timeResolver,
            playerConfiguration.userAgent
        )
    }

    private fun initSecondaryApiErrorListener() {
        secondaryApiErrorListener = object : SecondaryApiErrorListener {
            override fun onRequestHttpErrorCode(
                httpErrorCode: Int,
                apiUrl: String?,
                e: Throwable?
            ) {
                valvoroStatisticTracker?.onApiRequestHttpErrorCode(httpErrorCode, apiUrl, e)
            }

            override fun onParseResponseError(apiUrl: String?, e: Throwable?) {
                valvoroStatisticTracker?.onApiParseResponseError(apiUrl, e)
            }
        }
    }

    /**
     * Receives orbit results. It sets up EPG and the tracker's orbit data, applies a custom CDN
     * domain, drops the finished orbit provider and starts the live-stream info request, whose
     * result goes to playlistListener.
     */
    private val streamDataReceiver: StreamDataCallback = object : StreamDataCallback {
        override fun collectStreamData(
            liveStreamApiDataSource: LiveStreamApiDataSource,
            orbitTrackingData: OrbitTrackingData
        ) {
            initEpgProvider(liveStreamApiDataSource.epgUrl)
            epgProvider?.let {
                valvoroStatisticTracker?.setEpgProvider(it)
            }
            valvoroStatisticTracker?.replaceDataFromOrbit(orbitTrackingData)
            playerConfiguration.customCdnDomain
                ?.let { apiMustacheResolver.setCustomCdnDomain(it) }
            // The orbit request is finished, so nothing remains for cancelActiveCalls to cancel.
            currentOrbitInfoProvider = null
            orbitDependentlyDataSource =
                OrbitDependentlyDataSourceMapper.map(liveStreamApiDataSource)
            currentLiveStreamInfoProvider = LiveStreamInfoProvider(
                retrofit,
                liveStreamApiDataSource,
                apiMustacheResolver,
                teleportSDK
            )
                .also { it.requestLiveStreamInfo(playlistListener) }
        }

        override fun sendSelectedOrbit(orbitInfo: OrbitInfo) {
            Loggi.d(
                "SELECTED_TIMEZONE",
                "selected orbit is: $orbitInfo"
            )
            // An epgId of −1 is not forwarded to the tracker, while the orbit change is still
            // reported to the client.
            if (orbitInfo.epgId != -1) {
                valvoroStatisticTracker?.setEpgId(orbitInfo.epgId.toString())
            }
            mValvoroTVPlayerListener.onOrbitChanged(orbitInfo)
        }
    }

    /**
     * A null URL keeps any existing provider; otherwise the old provider is released before the
     * replacement is created.
     */
    private fun initEpgProvider(epgUrl: String?) {
        if (epgUrl == null) return
        epgProvider?.releaseEpgProvider()
        val epgApiCallResultCallback = object : EpgApiListener {
            override fun onEpgApiRequestHttpErrorCode(
                httpErrorCode: Int,
                apiUrl: String,
                e: Throwable?
            ) {
                // EPG API failures are routed through the same secondary error listener as the
                // other APIs.
                secondaryApiErrorListener.onRequestHttpErrorCode(httpErrorCode, apiUrl, e)
            }

            override fun onEpgApiParseResponseError(apiUrl: String, e: Throwable?) {
                secondaryApiErrorListener.onParseResponseError(apiUrl, e)
            }
        }
        val epgListener = object : InternalEpgListener {
            override fun newProgramStarted(program: Program) = runInMainThread {
                onNewProgramStarted(program)
            }

            override fun onTvisUrlChanged() {
                (valvoroTVPlayer as? ModernValvoroTVPlayer)?.let {
                    if (it.state != VideoPlayer.State.NULL) {
                        it.startTvisServiceIfNeed()
                    } else {
                        return
                    }
                } ?: return
            }
        }
        // Request and refresh intervals, in seconds, come from the configuration.
        val epgInitialData =
            EpgInitialData(
                epgUrl,
                playerConfiguration.epgApiRequestRepeatSec,
                playerConfiguration.epgRefreshRepeatSec
            )
        epgProvider = EpgProvider(
            epgInitialData,
            epgListener,
            epgApiCallResultCallback
        )
    }

    /**
     * Handles the live-stream info result. Results arriving after the fragment is detached are
     * ignored; a null result gives an LS error.
     */
    private val playlistListener = object : LiveStreamInfoProvider.LiveStreamPlaylistListener {
        override fun onComplete(liveStreamInfo: LiveStreamInfo?) {
            currentLiveStreamInfoProvider = null
            if (isAdded) {
                if (liveStreamInfo != null) {
                    geoInfo = GeoInfoMapper.mapToGeInfo(liveStreamInfo)
                    // The resolver keeps the source order, the retry limit per URL and the initial
                    // bitrate used when picking stream data.
                    liveStreamInfoResolver = LiveStreamInfoResolver(
                        liveStreamInfo,
                        playerConfiguration.srcOrder,
                        playerConfiguration.oneUrlMaxTries,
                        playerConfiguration.initialBitrate
                    )
                    // Auto-play happens only when no restore is pending and the configuration asks
                    // to play after init.
                    startPlayer(!mRestoring && playerConfiguration.isPlayAfterInit)
                } else {
                    processError(
                        ErrorId.LS,
                        null
                    )
                }
            }
        }

        override fun onSecondaryApiRequestHttpErrorCode(
            httpErrorCode: Int,
            apiUrl: String?,
            e: Throwable?
        ) {
            secondaryApiErrorListener.onRequestHttpErrorCode(httpErrorCode, apiUrl, e)
        }

        override fun onSecondaryApiParseResponseError(apiUrl: String?, e: Throwable?) {
            secondaryApiErrorListener.onParseResponseError(apiUrl, e)
        }

        // An ad config failure is only reported to the tracker as a creative error; playback
        // continues and no dialog appears.
        override fun onAdsConfigFetchError(url: String?) {
            valvoroStatisticTracker?.creativeError(
                null,
                IllegalArgumentException("Ad config fetch error: $url")
            )
        }

        // PTB errors are shown without tracking. Any other error gets a generated code that is
        // both tracked and shown in the dialog, so the user and the tracker see the same code.
        override fun onError(errorId: ErrorId) {
            currentLiveStreamInfoProvider = null
            if (isAdded) {
                when (errorId) {
                    ErrorId.PTB -> processError(errorId, null)
                    else -> {
                        val errorCode = IdHelper.generateErrorCode()
                        trackError(
                            StringUtils.createErrorTitle(errorId),
                            StreamException("Stream balancer config fetch error"),
                            errorCode,
                            errorId
                        )
                        processError(
                            errorId,
                            errorCode
                        )
                    }
                }
            }
        }
    }

    /**
     * Each Wi-Fi state broadcast cancels the discovery in progress and starts a new one on Main;
     * with no cafSender the new one returns at once.
     */
    private val wifiStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            cafScannerJob?.cancel()
            cafScannerJob =
                launch(Dispatchers.Main) {
                    startCastDiscovery(cafSender)
                }
        }
    }

    /**
     * Requires liveStreamInfoResolver to be set. It prepares DRM, clears the restore flag, picks
     * the current source and starts the player with the mapped data source; an exhausted URL queue
     * ends in an LS error instead.
     */
    private fun startPlayer(autoPlayback: Boolean) {
        initDrmInfo()
        mRestoring = false
        valvoroTVPlayer?.onVideoResolutionChangedListener(object :
            VideoPlayer.OnVideoResolutionChangedListener {
            override fun onVideoResolutionChanged(width: Int, height: Int) {
                mValvoroTVPlayerListener.onVideoResolutionChanged(
                    width,
                    height
                )
            }
        })
        val actualStreamData: SourceInfo
        try {
            actualStreamData = liveStreamInfoResolver?.getActualStreamData() ?: throw IllegalArgumentException("No stream data")
        } catch (e: EmptyUrlsQueueException) {
            processError(
                ErrorId.LS,
                null
            )

            return
        }
        // Pre-roll and auto-play decisions travel inside the data source together with DRM, geo
        // and orbit data.
        playerDataSource =
            PlayerDataSourceMapper.mapDataToLivePlayerDataSource(
                liveStreamInfoResolver,
                actualStreamData,
                drmInfo,
                playerConfiguration,
                autoPlayback,
                geoInfo,
                orbitDependentlyDataSource,
                secondaryApiErrorListener,
                needToShowPreRoll
            )
        // The quality the user saved earlier is applied before start.
        context?.let {
            valvoroTVPlayer?.setSelectedQuality(
                QualityUtils.getFromSharedPreferences(
                    it
                )
            )
        }
        // Assigned just above, so the assertion holds.
        valvoroTVPlayer?.start(
            playerDataSource!!,
            isHiddenState,
            valvoroStatisticTracker,
            epgProvider
        )
        // The player is announced to the client on the main thread as its public API type.
        runInMainThread {
            mValvoroTVPlayerListener.onInitValvoroTVPlayer(valvoroTVPlayer as ValvoroTvPlayerApi?)
        }

        // Once playback starts, the logo and both progress bars are hidden.
        hideValvoroWelcomeMessage()
    }

    /**
     * Replaces the player with a new one. With isNeedToGetNewLiveStreamInfo set, it clears the
     * flag and refetches orbit data, and playback then starts through playlistListener; otherwise
     * it starts at once with the current resolver. Without a player view it returns after creating
     * the player.
     */
    internal fun restartPlayer(isAutoPlay: Boolean = !mRestoring) {
        Loggi.d(TAG, "restartPlayer")
        valvoroTVPlayer?.stop()
        showProgressbar()
        valvoroTVPlayer = createPlayer()
        simpleExoPlayerView?.let { valvoroTVPlayer?.setDisplay(it) } ?: return
        if (isNeedToGetNewLiveStreamInfo) {
            isNeedToGetNewLiveStreamInfo = false
            currentOrbitInfoProvider = OrbitInfoProvider(
                retrofit,
                playerConfiguration,
                streamDataReceiver,
                secondaryApiErrorListener
            )
            currentOrbitInfoProvider!!.setUpCurrentOrbit()
        } else {
            startPlayer(isAutoPlay)
        }
        setSkipListeners()
    }

    /**
     * Nulling after stop makes a repeated release() skip the player.
     */
    private fun releasePlayer() {
        valvoroTVPlayer?.stop()
        valvoroTVPlayer = null
    }

    private fun releaseTimeCountersResolver() {
        timeCountsResolver?.release()
        timeCountsResolver = null
    }

    /**
     * Stops EPG polling; a later program lookup then returns the empty program.
     */
    private fun releaseEpgProvider() {
        epgProvider?.releaseEpgProvider()
        epgProvider = null
    }

    /**
     * Removes CR, LF and tab characters and trims leading and trailing control characters and
     * spaces, so "a\nb " becomes "ab". The browser opens only if some activity can handle the
     * intent; otherwise nothing happens.
     */
    private fun openBrowser(url: String) {
        Loggi.d(TAG, "Open browser with url = $url")
        val trimmedUrl = url.replace("[\\r\\n\\t]".toRegex(), "").trim { it <= ' ' }
        val urlIntent = Intent(Intent.ACTION_VIEW)
        urlIntent.data = Uri.parse(trimmedUrl)
        if (activity != null && urlIntent.resolveActivity(
                activity!!.packageManager
            ) != null
        ) {
            startActivity(urlIntent)
        }
    }

    /**
     * Can be called from any thread because the work is posted to the main thread. The client
     * listener gets a short log text and a coarse error code, and then the current error handler
     * shows its dialog.
     */
    private fun processError(
        errorId: ErrorId,
        individualErrorCode: String?
    ) {

        val logText: String = when (errorId) {
            ErrorId.PTB -> "Proxy type BLOCK"
            else -> "Live Stream Info ErrorType"
        }
        runInMainThread {
            mValvoroTVPlayerListener.onErrorValvoroTVPlayer(
                logText,
                extractErrorCode(errorId)
            )
            valvoroTVPlayerErrorHandler.handleError(errorId, individualErrorCode)
        }
    }

    /**
     * Groups error ids into coarse codes: API1UN, API1NW and PTB map to NETWORK; API0DE and API0NW
     * map to REMOTE_CONFIG; LS and any other id map to LIVE_STREAM.
     */
    private fun extractErrorCode(errorId: ErrorId?): VideoPlayer.ErrorCode = when (errorId) {
        ErrorId.API1UN,
        ErrorId.API1NW,
        ErrorId.PTB -> VideoPlayer.ErrorCode.NETWORK
        ErrorId.API0DE,
        ErrorId.API0NW -> VideoPlayer.ErrorCode.REMOTE_CONFIG
        else -> VideoPlayer.ErrorCode.LIVE_STREAM
    }

    /**
     * With the config applied, it refetches stream data into a new player and re-arms the
     * buffering watchdog when a timeout is configured. While the config is still loading, it
     * downloads the config again. Any other state does nothing.
     */
    fun retry() {
        when (playerConfiguration.configurationState) {
            PlayerConfiguration.ConfigurationState.COMPLETE -> {
                isNeedToGetNewLiveStreamInfo = true
                valvoroTVPlayer?.let {
                    it.stopAdIfNeed()
                    it.cancel()
                    // The large progress bar is shown only when a player existed to cancel.
                    largeProgressBar.visibility = View.VISIBLE
                }
                playerConfiguration.errorIfNoFirstPlayOrAdAfterMsec?.let { timeout ->
                    setupBufferingTimeoutChecker(timeout)
                }
                restartPlayer()
            }
            PlayerConfiguration.ConfigurationState.IN_PROGRESS -> {
                launch {
                    val url = currentConfigUrl ?: getConfigFromArgs()
                    reInitializePlayerFromRemoteConfig(url)
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Stops any ad and playback on the current player before the config is downloaded and applied
     * again.
     */
    private suspend fun reInitializePlayerFromRemoteConfig(rawRemoteConfigUrl: String) {
        valvoroTVPlayer?.let {
            it.stopAdIfNeed()
            it.cancel()
            it.stop()
        }
        initializePlayerFromRemoteConfig(rawRemoteConfigUrl)
    }

    /**
     * Needs an attached activity and a player. OK applies the choice through QualitySelectAction;
     * Cancel only closes the dialog.
     */
    internal fun showQualitySelectDialog() {
        activity ?: return
        val valvoroTVPlayer = valvoroTVPlayer ?: return
        context?.let {
            showDialogSafely(
                SelectQualityDialogBuilder(it)
                    .setSelectedQuality(valvoroTVPlayer.quality)
                    .setOnClickOkButton(QualitySelectAction(valvoroTVPlayer, this))
                    .setOnClickCancelButton { }
                    .build()
            )
        }
    }

    /**
     * Drops the player and reports an LS error carrying the given code.
     */
    internal fun removePlayerAndShowError(errorCode: String?) {
        valvoroTVPlayer?.stop()
        valvoroTVPlayer = null
        processError(ErrorId.LS, errorCode)
    }

    /**
     * Cleared when no DRM is needed so the previous stream's DRM settings are not reused.
     */
    private fun initDrmInfo() {
        if (liveStreamInfoResolver?.isNeedDrmInfo == true) {
            generateDrmInfo()
        } else {
            drmInfo = null
        }
    }

    private fun initAdContainer(parentView: View) {
        playerContainer = parentView.findViewById<ViewGroup>(R.id.ad_container).apply {
            setBackgroundColor(playerConfiguration.backgroundColor)
        }
        tvisContainer = parentView.findViewById(R.id.tvis_container)
    }

    /**
     * Builds widevine DRM info for the configured secure URL with an empty array; if construction
     * throws UnsupportedDrmException, drmInfo keeps its previous value.
     */
    private fun generateDrmInfo() {
        try {
            drmInfo =
                DrmInfo(
                    "widevine",
                    playerConfiguration.apiSecureUrl,
                    arrayOfNulls(0),
                    false
                )
        } catch (e: UnsupportedDrmException) {
            e.printStackTrace()
        }
    }

    /**
     * Returns null when the fragment has no activity.
     */
    private fun finishActivityIfExist(): Unit? {
        val fragmentActivity = activity
        return fragmentActivity?.finish()
    }

    /**
     * Cancels both provider requests and drops the references, so late results are not delivered
     * through them.
     */
    private fun cancelActiveCalls() {
        cancelActiveLiveStreamInfoProviderCall()
        cancelActiveOrbitInfoProviderCall()
    }

    private fun cancelActiveLiveStreamInfoProviderCall() {
        currentLiveStreamInfoProvider?.cancelActiveCall()
        currentLiveStreamInfoProvider = null
    }

    private fun cancelActiveOrbitInfoProviderCall() {
        currentOrbitInfoProvider?.cancelActiveCall()
        currentOrbitInfoProvider = null
    }

    private fun clearTracker() {
        valvoroStatisticTracker?.releaseTracker()
        valvoroStatisticTracker = null
    }

    private fun trackError(title: String, e: Throwable, errorCode: String, errorId: ErrorId) {
        // Does nothing before the tracker exists.
        valvoroStatisticTracker?.mainContentError(title, e, errorCode, errorId )
    }

    /**
     * Shows the logo; the small progress bar follows the progress setting, and the large one stays
     * hidden.
     */
    private fun showValvoroLogo() {
        valvoroLogo.visibility = View.VISIBLE
        if (playerConfiguration.isProgressBarVisible) {
            logoProgressBar.visibility = View.VISIBLE
        } else {
            logoProgressBar.visibility = View.GONE
        }
        largeProgressBar.visibility = View.GONE
    }

    /**
     * The large progress bar appears only when progress bars are enabled in the configuration.
     */
    private fun showProgressbar() {
        if (playerConfiguration.isProgressBarVisible) {
            largeProgressBar.visibility = View.VISIBLE
        } else {
            largeProgressBar.visibility = View.GONE
        }
    }

    /**
     * Hides the logo and the small progress bar and falls back to the large progress bar if
     * progress bars are enabled.
     */
    private fun hideValvoroLogo() {
        valvoroLogo.visibility = View.GONE
        logoProgressBar.visibility = View.GONE
        showProgressbar()
    }

    /**
     * Hides the logo and both progress bars, as done once playback starts.
     */
    internal fun hideValvoroWelcomeMessage() {
        valvoroLogo.visibility = View.GONE
        logoProgressBar.visibility = View.GONE
        largeProgressBar.visibility = View.GONE
    }

    /**
     * Unlike hideValvoroWelcomeMessage, this leaves the logo visible.
     */
    internal fun hideWelcomeProgressBar() {
        logoProgressBar.visibility = View.GONE
        largeProgressBar.visibility = View.GONE
    }

    internal fun showDefaultBlackoutMessage() {
        // Shows the default blackout message.
        defaultBlackoutMessage.visibility = View.VISIBLE
    }

    internal fun hideDefaultBlackoutMessage() {
        // INVISIBLE keeps the layout space, matching the initial state.
        defaultBlackoutMessage.visibility = View.INVISIBLE
    }

    /**
     * Despite its name, this makes the cast layout inside the ad container visible; if no such
     * view exists, nothing happens.
     */
    private fun hideViewsForChromecast() {
        playerContainer.findViewById<View>(R.id.cast_layout)?.visibility = View.VISIBLE
    }

    internal fun showViewsAfterChromecast() {
        // Hides the cast layout again after casting ends.
        playerContainer.findViewById<View>(R.id.cast_layout)?.visibility = View.GONE
    }

    /**
     * Releases any held multicast lock first. With Wi-Fi disabled it returns to local playback if
     * casting and reports casting unavailable. With Wi-Fi connected it takes a new lock and starts
     * discovery from the device IP. Otherwise it retries every 2 s until one of those holds or the
     * job is cancelled.
     */
    internal suspend fun startCastDiscovery(cafSender: CafSender?) {
        cafSender ?: return
        if (multicastLock?.isHeld == true) {
            multicastLock?.release()
        }
        val wifi =
            (context?.applicationContext?.getSystemService(Context.WIFI_SERVICE)
                    as WifiManager?)
        val connectivityManager =
            context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager?
        val mNetworkInfo = connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (wifi == null || !wifi.isWifiEnabled) {
            // An active cast session is ended by restoring the local views and restarting local
            // playback with auto-play.
            if (chromeCastService?.isStreaming == true) {
                showViewsAfterChromecast()
                restartPlayer(true)
                chromeCastService?.stop()
            }
            chromeCastStreamListener.onStreamStop()
            chromeCastIsAvailableListener.onChromeCastIsAvailableListener(false)
            return
        } else if (mNetworkInfo?.isConnected == true) {
            // Discovery needs the device's Wi-Fi address; without one nothing more happens.
            val deviceAddress = NetworkUtils.getDeviceIpAddress(wifi) ?: return
            // Multicast traffic is needed for discovery; the lock stays held until onPause or the
            // next discovery releases it.
            multicastLock = wifi.createMulticastLock(javaClass.name)?.apply {
                setReferenceCounted(true)
                acquire()
            }
            // Any previous service is stopped so only one discovery runs.
            chromeCastService?.stop()
            chromeCastService = ChromeCastService(cafSender).apply {
                startDiscovery(deviceAddress)
                // Availability is recomputed on each device-list change from the player state and
                // the device count.
                onDeviceListChanged {
                    chromeCastIsAvailableListener.onChromeCastIsAvailableListener(
                        isStateCorrectForChromeCast()
                                && this@ValvoroTVPlayerFragment.chromeCastService?.isAvailableDevices == true
                    )
                }
            }
        } else {
            // delay throws when the job is cancelled, which ends the retries.
            delay(CAF_RESTART_TIMEOUT)
            startCastDiscovery(cafSender)
        }
    }

    /**
     * Deprecated and does nothing.
     */
    @Deprecated("No longer used")
    fun setCloseActivityOnRelease(close: Boolean) {
    }
}
