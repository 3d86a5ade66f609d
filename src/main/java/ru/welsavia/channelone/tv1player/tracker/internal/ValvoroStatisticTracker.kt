/*
 * Turns each player event into calls of the tracking URLs that the remote config lists for it.
 * send fills every template on the calling thread, from the event's values, the programme on air
 * and a snapshot of the time counts. It then hands the URLs to one background thread that calls
 * them in order. Setters change only later calls. Heartbeats run as main-thread coroutines from
 * startHeartbeats until stopped, and releaseTracker ends both the coroutines and the sender.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.Request
import ru.welsavia.channelone.tv1player.api.RetrofitSimpleClient
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.ErrorCodeType
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheContainer
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingInfo
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingInfo.Event
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingMustacheResolver
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * Calls the remote config's tracking URLs of each event of the player, their mustaches filled
 * with the event's values, the device's, the programme on air and the time counts; calls go out
 * one after another off the main thread. The heartbeats are called every period while the main
 * content plays.
 */
class ValvoroStatisticTracker internal constructor(
    private val trackingInfo: TrackingInfo,
    private val mustacheResolver: TrackingMustacheResolver,
    private val timeCountsResolver: TimeCountsResolver,
    private val userAgent: String?
) : ValvoroStatiscticCallbacks {

    /**
     * A single thread, so the URLs of one event, and of events in turn, go out in the order send
     * queued them.
     */
    private val sender = Executors.newSingleThreadExecutor()
    /**
     * With SupervisorJob, one failing heartbeat does not cancel the other; once releaseTracker
     * cancels it, no coroutine launched here runs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Kept after cancel; startHeartbeats checks isActive, so a stopped heartbeat can be started
     * again.
     */
    private var heartbeatJob: Job? = null
    private var heartbeatTnsJob: Job? = null
    private var epgProvider: EpgProvider? = null
    /**
     * Set only by releaseTracker; once it is true, send does nothing.
     */
    private var released = false

    fun setOnPipMode(isPip: Boolean) = mustacheResolver.setPipAttribute(isPip)

    fun setIsFullscreen(isFullscreen: Boolean) = mustacheResolver.setIsFullscreen(isFullscreen)

    fun setSdkConfigUrl(url: String) = mustacheResolver.setSdkConfigUrl(url)

    fun setEpgId(epgId: String) = mustacheResolver.setEpgId(epgId)

    fun setEpgProvider(provider: EpgProvider) {
        epgProvider = provider
    }

    /** The chosen orbit's guide id replaces the remote config's. */
    fun replaceDataFromOrbit(data: OrbitTrackingData) {
        // A null orbit guide id keeps the one set before.
        data.epgId?.let { mustacheResolver.setEpgId(it) }
    }

    /** The stream's air time now, in milliseconds since the epoch. */
    fun setTimestamp(timestampMs: Long) {
        // For 5000123 ms the msec mustache gets "5000123" and the seconds one "5000", since the
        // division drops the remainder.
        mustacheResolver.setTimestampMsecMustache(timestampMs.toString())
        mustacheResolver.setTimestampMustache((timestampMs / 1000).toString())
    }

    /** What the main video plays: its format, CDN host and path, and whether it has DRM. */
    fun setStream(format: String, cdn: String, path: String, hasDrm: Boolean) {
        mustacheResolver.setStreamFormat(format)
        mustacheResolver.setCdnDomain(cdn)
        mustacheResolver.setStreamPath(path)
        mustacheResolver.hasDrm(hasDrm)
    }

    fun setBitrate(bitrate: Int) = mustacheResolver.setBitrate(bitrate)

    fun setPhase(phase: TimeCountsResolver.Phase) {
        // Only decides which counter the once-a-second timer adds to from now on; counts so far
        // stay.
        timeCountsResolver.phase = phase
    }

    override fun playerInitComplete() = send(Event.INIT_COMPLETE)

    /**
     * Code 404 gives the title "HTTP 404"; a null URL becomes empty, and the throwable itself is
     * not sent.
     */
    override fun onApiRequestHttpErrorCode(httpErrorCode: Int, apiUrl: String?, e: Throwable?) =
        send(Event.API_ERROR, Mustache.API_URL to apiUrl.orEmpty(), Mustache.ERROR_TITLE to "HTTP $httpErrorCode")

    override fun onApiParseResponseError(apiUrl: String?, e: Throwable?) =
        send(Event.API_ERROR, Mustache.API_URL to apiUrl.orEmpty(), Mustache.ERROR_TITLE to (e?.message ?: "parse error"))

    /**
     * The title falls back from errorTittle to the error's message, then to empty; the error id is
     * the code type's number, or empty.
     */
    override fun mainContentError(errorTittle: String?, error: Throwable?, errorCode: String?, errorCodeType: ErrorCodeType?) =
        send(
            Event.ERROR,
            Mustache.ERROR_TITLE to (errorTittle ?: error?.message).orEmpty(),
            Mustache.ERROR_ID to (errorCodeType?.errorCode?.toString()).orEmpty(),
            Mustache.INDIVIDUAL_ERROR_CODE to errorCode.orEmpty()
        )

    override fun blackoutStart() = send(Event.BLACKOUT_START)

    override fun streamFail() = send(Event.STREAM_FAIL)

    override fun mainContentPauseEnd() = send(Event.PAUSE_END)

    override fun firstPlayOrAd() = send(Event.FIRST_PLAY_OR_AD)

    override fun mainContentEnd() = send(Event.CONTENT_END)

    override fun creativeError(type: AdType?, error: Throwable) =
        send(Event.ADS_ERROR, Mustache.AD_POSITION to type?.position.orEmpty(), Mustache.ERROR_ADV to error.message.orEmpty())

    override fun creativeRequest(type: AdType) = send(Event.AD_REQUEST, Mustache.AD_POSITION to type.position)

    override fun creativeStart(type: AdType) = send(Event.CREATIVE_START, Mustache.AD_POSITION to type.position)

    override fun creativeEnd(type: AdType) = send(Event.CREATIVE_END, Mustache.AD_POSITION to type.position)

    override fun creativeSkip(type: AdType) = send(Event.AD_BLOCK_SKIP, Mustache.AD_POSITION to type.position)

    override fun adSlotEnd(type: AdType) = send(Event.AD_BLOCK_END, Mustache.AD_POSITION to type.position)

    override fun advertClick(type: AdType) = send(Event.ADVERT_CLICK, Mustache.AD_POSITION to type.position)

    override fun heartbeat() = send(Event.HEARTBEAT)

    override fun heartbeatTns() = send(Event.HEARTBEAT_TNS)

    /** Starts the heartbeats, each unless it runs already or has no period. */
    fun startHeartbeats() {
        // Only a missing or inactive job is replaced, so a null from beat is tried again on the
        // next call.
        if (heartbeatJob?.isActive != true) heartbeatJob = beat(trackingInfo.heartbeatPeriodSec) { heartbeat() }
        if (heartbeatTnsJob?.isActive != true) heartbeatTnsJob = beat(trackingInfo.heartbeatTnsPeriodSec) { heartbeatTns() }
    }

    fun stopHeartbeats() {
        heartbeatJob?.cancel()
        stopHeartbeatTns()
    }

    fun stopHeartbeatTns() {
        heartbeatTnsJob?.cancel()
    }

    /**
     * Waits a full period before each call, e.g. with 30 the calls come 30 s, 60 s, and so on
     * after the start; a period of zero or less gives null and no job.
     */
    private fun beat(periodSec: Int, call: () -> Unit): Job? {
        if (periodSec <= 0) return null
        return scope.launch {
            while (isActive) {
                delay(periodSec * 1000L)
                call()
            }
        }
    }

    /**
     * shutdown still sends URLs already queued but refuses new ones, which send avoids through
     * released and isShutdown.
     */
    override fun releaseTracker() {
        released = true
        scope.cancel()
        sender.shutdown()
    }

    /**
     * URLs are built on the caller's thread, so the counts and programme are those at the event,
     * not when the request runs.
     */
    private fun send(event: Event, vararg values: Pair<Mustache, String>) {
        if (released) return
        val templates = trackingInfo.eventUrls[event].orEmpty()
        // With no URL for the event, nothing is read or queued.
        if (templates.isEmpty()) return
        val program = epgProvider?.getCurrentProgram() ?: Program.emptyProgram()
        // The name goes in lowercase, e.g. INIT_COMPLETE as "init_complete"; a passed pair with
        // the same key would replace it, since later map entries win.
        val container = MustacheContainer(mapOf(Mustache.EVENT_NAME to event.name.lowercase()) + values, timeCountsResolver.timeCounterMustaches())
        val urls = templates.map { mustacheResolver.createValidUrl(container, program, it) }
        // A shut-down executor would throw RejectedExecutionException on execute.
        if (sender.isShutdown) return
        sender.execute {
            // A malformed URL or a network error is logged, and the event's remaining URLs are
            // still called.
            urls.forEach { url ->
                try {
                    val request = Request.Builder().url(url)
                    userAgent?.let { request.header("User-Agent", it) }
                    // The response is closed without reading its body.
                    RetrofitSimpleClient.getOkHttpClient().newCall(request.build()).execute().close()
                } catch (e: Exception) {
                    Loggi.e("TRACKING", e)
                }
            }
        }
    }
}
