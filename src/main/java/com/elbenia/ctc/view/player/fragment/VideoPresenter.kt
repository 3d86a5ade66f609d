/*
 * Drives a video player screen: it loads a track's config, gates it behind age consent and paid
 * access, keeps a list of neighbouring tracks, and turns player callbacks into analytics events.
 * loadTrack fills trackList and sets currTrackId; loadNextTrack and loadPrevTrack then append or
 * prepend neighbours, and currTrack is always looked up in that list by currTrackId. Progress
 * flows from videoProgress through progressSubject into watchpoint events, the progress manager
 * and a watch counter that sends one view event per track. Every detailed player event goes
 * through reportHorusEvent, which snapshots the current track and view metrics at call time. A
 * heartbeat coroutine runs between play and pause, buffering or end.
 */
package com.elbenia.ctc.view.player.fragment

import com.elbenia.ctc.analytics.AnalyticsManager
import com.elbenia.ctc.analytics.PlayerDetailEvent
import com.elbenia.ctc.analytics.PlayerDetailEventName
import com.elbenia.ctc.analytics.PlayerDetailParams
import com.elbenia.ctc.analytics.PlayerPlay
import com.elbenia.ctc.analytics.PlayerView
import com.elbenia.ctc.analytics.PlayerWatchPoint
import com.elbenia.ctc.analytics.Screen
import com.elbenia.ctc.analytics.WatchpointValue
import com.elbenia.ctc.data.billing.BillingClientImpl
import com.elbenia.ctc.data.billing.PurchaseTypeSubs
import com.elbenia.ctc.data.utils.PrefsHelper
import com.elbenia.ctc.domain.exception.GeoBlockException
import com.elbenia.ctc.domain.interactor.GetSirenConfigV2UseCase
import com.elbenia.ctc.domain.interactor.TnsUseCase
import com.elbenia.ctc.domain.interactor.TrackUseCase
import com.elbenia.ctc.domain.models.v2.SirenConfig
import com.elbenia.ctc.domain.models.v2.TrackFullInfo
import com.elbenia.ctc.domain.repository.UserRepository
import com.elbenia.ctc.navigation.VideoFlowCoordinator
import com.elbenia.ctc.view.player.fragment.helpers.ProgressManager
import com.elbenia.ctc.view.player.model.entities.PlaylistItemDto
import com.elbenia.ctc.view.player.model.entities.VideoProgressDto
import com.google.android.exoplayer2.PlaybackException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import java.net.URI
import java.util.UUID
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.lorveren.horus.Horus
import ru.lorveren.models.RollType

class VideoPresenter @Inject constructor(
    private val trackUseCase: TrackUseCase,
    private val getSirenConfigV2UseCase: GetSirenConfigV2UseCase,
    private val progressManager: ProgressManager,
    private val analyticsManager: AnalyticsManager,
    private val horus: Horus,
    private val userRepository: UserRepository,
    private val tnsUseCase: TnsUseCase,
    private val prefsHelper: PrefsHelper,
    private val videoFlowCoordinator: VideoFlowCoordinator,
    private val billingClient: BillingClientImpl
) {

    companion object {
        const val TAG = "VideoPresenter"
        /**
         * Compared with the code of the first error on the first playlist item that the track
         * config returns.
         */
        const val GEOBLOCK_ERROR = 102
    }

    /**
     * One loaded track: the mapped playlist item, the raw config string it came from, the parsed
     * config and a progress value that may be null.
     */
    data class TrackWithAdRaw(
        val playlistItemDto: PlaylistItemDto,
        val adRaw: String,
        val config: SirenConfig,
        val progress: Int?
    )

    private var firstTrackId: Long? = null

    /**
     * Holds (duration, position) pairs from the player; as a BehaviorSubject it replays the latest
     * pair to each new subscriber.
     */
    private val progressSubject = BehaviorSubject.create<Pair<Long, Long>>()
    /**
     * Counts distinct progress updates since the last reset; it feeds the one-time view event sent
     * in subscribeToProgress.
     */
    private val howLongWatching = BehaviorSubject.create<Long>()
    private val disposables = CompositeDisposable()
    private var progressSubjectDisposables: Disposable? = null
    /**
     * Set once the view event has been sent for the current track, and cleared by
     * resetVideoProgress.
     */
    private var viewEventSend = false
    private var howLongWatchingDisposables: Disposable? = null

    var view: VideoView? = null
        set(value) {
            value?.setViewState(viewState)
            field = value
        }

    var viewState = VideoView.State.PROGRESS
        set(value) {
            view?.setViewState(value)
            field = value
        }

    /**
     * Builds len characters, each drawn from the 62 letters and digits; len 12 gives a string such
     * as twelve mixed letters and digits.
     */
    private fun genRandomStr(len: Int): String {
        val charPool = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..len)
            .map { charPool.random() }
            .joinToString("")
    }

    /**
     * Ordered playlist as the view sees it: previous tracks are inserted at index 0 and next
     * tracks appended.
     */
    private val trackList = mutableListOf<TrackWithAdRaw>()
    /**
     * Minus one means no track has been set yet; several event senders check for it before
     * reporting.
     */
    private var currTrackId = -1L
    private var heartbeatJob: Job? = null

    /**
     * Fixed for the presenter's life and attached to every view, play, watchpoint and detailed
     * player event.
     */
    private val videoSessionId = genRandomStr(12)

    private val streamingSessionId = UUID.randomUUID()

    /**
     * Only ads at position 0 or 1 of a pre-, mid- or post-roll trigger the call; its result and
     * errors are both ignored.
     */
    val adLoadingCallback: (RollType, Int, String) -> Unit = { rollType, position, _ ->
        if (position <= 1) {
            when (rollType) {
                RollType.preroll, RollType.midroll, RollType.postroll -> tnsUseCase.execute(Random.nextInt()).subscribe({}, {})
                else -> {}
            }
        }
    }

    /**
     * Null until a track is loaded or when currTrackId is not in trackList, for instance after the
     * list was trimmed.
     */
    val currTrack
        get() = trackList.firstOrNull { it.playlistItemDto.track_id == currTrackId }

    val trialAvailable: Boolean
        get() = billingClient.isTrialAvailable(PurchaseTypeSubs.BASIC_SUBSCRIPTION)

    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
    }

    /**
     * Any running heartbeat is cancelled first so two loops never run at once.
     */
    private fun startHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = CoroutineScope(Dispatchers.IO).launch {
            while (isActive) {
                withContext(Dispatchers.Main) {
                    reportHorusEvent(PlayerDetailEventName.HEARTBEAT)
                }
                // The configured period is in seconds; a period of 30 waits 30000 ms between
                // HEARTBEAT events.
                delay(1000L * horus.config.heartbeatPeriod)
            }
        }
    }

    /**
     * CLOSE is reported before view is cleared so its parameters can still read position, viewport
     * and bitrate from the player.
     */
    fun onDestroy() {
        disposables.clear()
        resetVideoProgress()
        trackUseCase.dispose()
        reportHorusEvent(PlayerDetailEventName.CLOSE)
        stopHeartbeat()
        howLongWatchingDisposables = null
        progressSubjectDisposables = null
        view = null
    }

    fun onFirstAttach(trackId: Long) {
        firstTrackId = trackId
        loadTrack(trackId)
    }

    /**
     * Does nothing if onFirstAttach was never called.
     */
    fun retry() {
        firstTrackId?.let { loadTrack(it) }
    }

    /**
     * Any earlier load is disposed and progress tracking reset, so a retry starts from a clean
     * state.
     */
    private fun loadTrack(trackId: Long) {
        trackUseCase.dispose()
        resetVideoProgress()
        trackUseCase.execute(object : DisposableObserver<TrackFullInfo>() {
            override fun onStart() {
                viewState = VideoView.State.PROGRESS
            }

            override fun onNext(trackFullInfo: TrackFullInfo) {
                val geoerror = trackFullInfo.configResponse.data.playlist.items.firstOrNull()?.errors?.firstOrNull()?.code
                // A geoblock code shows the error and stops here, so the item is not added or set
                // up below.
                if (geoerror == GEOBLOCK_ERROR) {
                    showError(GeoBlockException("", "GEOBLOCK"), true)
                    return
                }
                val playlistItem = trackFullInfo.configResponse.data.playlist.items.firstOrNull()
                playlistItem?.let {
                    // Mapping can return null, in which case nothing is added and the state stays
                    // as set in onStart.
                    val item = PlaylistItemDto.fromSirenItem(playlistItem)
                    item?.let {
                        val currTrackRaw =  TrackWithAdRaw(
                            playlistItemDto = item,
                            adRaw = trackFullInfo.rawConfigStr,
                            config = trackFullInfo.configResponse.data.config,
                            progress = trackFullInfo.progress
                        )
                        trackList.add(currTrackRaw)
                        currTrackId = item.track_id

                        val paid = item.isPaid()
                        val hasSubscription = userRepository.getUserData()?.hasSubscription ?: false

                        val ageAgreementAccepted = prefsHelper.ageAgreementAccepted

                        // A stored null counts as not accepted; ageAgreementAccepted later sets
                        // the playlist and subscribes to progress instead of this branch.
                        if (item.minAge >= 18 && (ageAgreementAccepted == null || ageAgreementAccepted == false)) {
                            view?.showAgeAgreement()
                        } else {
                            view?.setPlaylist(currTrackRaw, item, true, hasSubscription)
                            viewState = VideoView.State.PLAYER
                            subscribeToProgress()
                            sendPlayerPlay()
                        }

                        // The progress manager is told about the new item even when the age
                        // agreement is still pending.
                        setCurrTrack()

                        // Paid content without a subscription and without a preview does not load
                        // its neighbours.
                        if (paid && !hasSubscription && item.previewContainer == null) {
                            return
                        }

                        currTrack?.playlistItemDto?.nextItemConfigUrl?.let { loadNextTrack(it.trackId) }
                        currTrack?.playlistItemDto?.prevItemConfigUrl?.let { loadPrevTrack(it.trackId) }
                    }
                }
            }

            override fun onError(exception: Throwable) {
                showError(exception, false)
                reportHorusEvent(PlayerDetailEventName.USER_ERROR, PlayerDetailParams.Module.NETWORK)
            }

            override fun onComplete() {}

        }, trackId)
    }

    /**
     * Maps the stream container's content type code; 3 and any other unlisted code give null.
     */
    private fun contentTypeToStr(contentType: Int): String? {
        return when (contentType) {
            0 -> "dash"
            1 -> "mss"
            2 -> "hls"
            4 -> "mp4"
            else -> null
        }
    }

    /**
     * Collects a snapshot for one detailed player event; view fields are null when no view is
     * attached.
     */
    private fun getHorusEventParams(
        module: PlayerDetailParams.Module = PlayerDetailParams.Module.PLAYER,
        exception: Throwable? = null
    ): PlayerDetailParams {
        return PlayerDetailParams(
            module = module,
            exception?.message?.take(500),
            userRepository.getUserData()?.userId?.toInt(),
            streamingSessionId.toString(),
            currTrackId.toString(),
            if (module == PlayerDetailParams.Module.AD) {
                // The AD module marks the event as an ad; every other module marks it as video.
                PlayerDetailParams.VideoType.AD
            } else PlayerDetailParams.VideoType.VIDEO,
            view?.currentPosition?.div(1000),
            view?.viewportWidth,
            view?.viewportHeight,
            view?.isFullscreen,
            view?.volume,
            currTrack?.playlistItemDto?.streamContainer?.contentType?.let {
                contentTypeToStr(it)
            },
            if (currTrack?.playlistItemDto?.streamContainer?.drmUUID != null) {
                "widevine"
            } else {
                "no_drm"
            },
            listOf("widevine"),
            bitrate = view?.bitrate,
            view?.bandwidth?.toInt(),
            view?.bufferedPosition?.div(1000F)?.minus(view?.currentPosition?.div(1000F) ?: 0F),
            view?.droppedFrames,
            view?.videoFormat,
            view?.audioFormat,
            currTrack?.playlistItemDto?.streamContainer?.mediaUrl?.let {
                // Only the host is kept; a URL that fails to parse gives null instead of an
                // exception.
                try { URI.create(it).host } catch (e: Exception) { null }
            },
            videoSessionId,
            if (userRepository.getUserData()?.hasSubscription == true) {
                PlayerDetailParams.UserSubscription.FULL_PRICE
            } else {
                PlayerDetailParams.UserSubscription.NONE
            }
        )
    }

    /**
     * Registers the current track with the progress manager; with no current track nothing
     * happens.
     */
    private fun setCurrTrack() {
        currTrack?.let { track ->
            progressManager.newPlayItem(
                VideoProgressDto(
                    track.playlistItemDto,
                    track.config
                )
            )
        }
    }

    private fun subscribeToProgress() {
        // Disposes the old subscriptions and pushes (0, 0), which the new subscription gets on
        // subscribe; duration 0 skips the watchpoints, and the counter starts at 1.
        resetVideoProgress()
        progressSubjectDisposables = progressSubject
            .distinctUntilChanged()
            .subscribe {
                sendPlayerWatchpoint(it.first, it.second)
                // Only positive positions of a known track reach the progress manager.
                if (currTrack != null && it.second > 0) {
                    progressManager.onVideoProgress(it.second)
                }
                howLongWatching.onNext((howLongWatching.value ?: 0L) + 1)
            }
        howLongWatchingDisposables = howLongWatching
            .distinctUntilChanged()
            .subscribe {
                // Fires once, after more than 30 distinct progress updates since the last reset.
                if ((howLongWatching.value ?: 0L) > 30 && !viewEventSend) {
                    analyticsManager.sendEvent(
                        Screen.PLAYER, PlayerView(
                            currTrack?.playlistItemDto?.track_id,
                            currTrack?.playlistItemDto?.project_id,
                        videoSessionId
                    ))
                    viewEventSend = true
                }
            }
    }

    /**
     * Feeding zeros rather than only disposing makes the subjects replay a neutral value to the
     * next subscriber.
     */
    private fun resetVideoProgress() {
        progressSubjectDisposables?.dispose()
        howLongWatchingDisposables?.dispose()
        progressSubject.onNext(Pair(0L, 0L))
        howLongWatching.onNext(0L)
        viewEventSend = false
    }

    private fun showError(exception: Throwable, isGeoBlock: Boolean) {
        // With no view attached the error is dropped and the state is left unchanged.
        view?.let {
            viewState = if (isGeoBlock) VideoView.State.GEOBLOCK else VideoView.State.ERROR
            it.showError(exception)
        }
    }

    /**
     * Entry point for player progress; identical consecutive pairs are filtered out downstream.
     */
    fun videoProgress(duration: Long, position: Long) {
        progressSubject.onNext(Pair(duration, position))
    }

    fun onTrackEnded() {
        val hasSubscription = userRepository.getUserData()?.hasSubscription ?: false
        // Only non-subscribers watching a paid track are moved to the subscription prompt.
        if (!hasSubscription) {
            val isCurrTrackPaid = currTrack?.playlistItemDto?.isPaid() ?: false
            if (isCurrTrackPaid) {
                viewState = VideoView.State.NEED_SUBSCRIPTION
            }

        }

        // The list end is compared, so this only fires when no later track has been appended.
        if (currTrack != null && trackList.lastOrNull() == currTrack) {
            view?.lastTrackPlayed()
        }

        // No session finish is sent if no track was ever set.
        if (currTrackId != -1L) {
            sendSessionFinish()
        }

        stopHeartbeat()
    }

    private var prevPosition = 0L

    /**
     * Prepends the previous track to trackList and the view; errors are ignored and a null id does
     * nothing.
     */
    private fun loadPrevTrack(trackId: Long?) {
        if (trackId == null) return
        getSirenConfigV2UseCase.execute(object : DisposableObserver<TrackFullInfo>() {
            override fun onError(exception: Throwable) {}

            override fun onNext(trackFullInfo: TrackFullInfo) {
                val item = trackFullInfo.configResponse.data.playlist.items.firstOrNull()
                item?.let {
                    val currTrackRaw = PlaylistItemDto.fromSirenItem(item)
                    currTrackRaw?.let {
                        trackList.add(
                            0,
                            TrackWithAdRaw(
                                playlistItemDto = currTrackRaw,
                                adRaw = trackFullInfo.rawConfigStr,
                                config = trackFullInfo.configResponse.data.config,
                            progress = trackFullInfo.progress)
                        )
                        view?.addPlaylistItemFirst(currTrackRaw)
                    }
                }
            }

            override fun onComplete() {}

        }, trackId)
    }

    private fun loadNextTrack(trackId: Long?) {
        if (trackId == null) return
        // The shared use case is disposed before starting, so an earlier request still running on
        // it is dropped.
        getSirenConfigV2UseCase.dispose()
        getSirenConfigV2UseCase.execute(object : DisposableObserver<TrackFullInfo>() {
            override fun onStart() {}

            override fun onError(exception: Throwable) {}

            // Appends the next track to trackList and the view when the config maps to a playlist
            // item.
            override fun onNext(trackFullInfo: TrackFullInfo) {
                val item = trackFullInfo.configResponse.data.playlist.items.firstOrNull()
                item?.let {
                    val currTrackRaw = PlaylistItemDto.fromSirenItem(item)
                    currTrackRaw?.let {
                        trackList.add(TrackWithAdRaw(
                            playlistItemDto = currTrackRaw,
                            adRaw = trackFullInfo.rawConfigStr,
                            config = trackFullInfo.configResponse.data.config,
                            progress = trackFullInfo.progress
                        ))
                        view?.addPlaylistItem(currTrackRaw)
                    }
                }
            }

            override fun onComplete() {}

        }, trackId)
    }

    /**
     * Consent is stored first, then the playlist is shown; progress tracking starts even when
     * there is no current track.
     */
    fun ageAgreementAccepted() {
        prefsHelper.ageAgreementAccepted = true
        currTrack?.let { currTrack ->
            view?.setPlaylist(
                trackWithAdRaw = currTrack,
                playlistItemDto = currTrack.playlistItemDto,
                playWhenReady = true,
                hasSubscription = userRepository.getUserData()?.hasSubscription ?: false
            )
            viewState = VideoView.State.PLAYER
        }
        subscribeToProgress()
    }

    fun ageAgreementRejected() {
        prefsHelper.ageAgreementAccepted = false
    }

    /**
     * The tag must be a String holding a numeric track id; any other type or text makes the cast
     * or toLong throw.
     */
    fun onPositionDiscontinuity(currTag: Any?, isAutoSwitch: Boolean) {
        if (currTrack != null && currTag != null) {
            if (isAutoSwitch) {
                reportHorusEvent(PlayerDetailEventName.AUTO_SWITCH_NEXT_TRACK)
            }
            // A tag differing from the current id means the player moved to another track; the
            // same id means a jump within it and is reported as GOTO.
            if (currTrackId.toString() != currTag) {
                // Sent while currTrackId still holds the old track, so the finish event describes
                // the track that was left.
                sendSessionFinish()
                currTrackId = (currTag as String).toLong()
                sendPlayerPlay()
                subscribeToProgress()

                currTrack?.let { track ->
                    view?.onTrackChanged(
                        track,
                        hasSubscription = userRepository.getUserData()?.hasSubscription ?: false
                    )
                }
                currTrack?.playlistItemDto?.nextItemConfigUrl?.let { loadNextTrack(it.trackId) }
                currTrack?.playlistItemDto?.prevItemConfigUrl?.let { loadPrevTrack(it.trackId) }

                // Neighbours were requested above; only the current track is kept here, and the
                // neighbours are added back when their configs arrive.
                currTrack?.let {
                    trackList.clear()
                    trackList.add(it)
                }
                setCurrTrack()
            } else {
                reportHorusEvent(PlayerDetailEventName.GOTO)
            }
        }
    }

    private fun sendSessionFinish() {
        reportHorusEvent(PlayerDetailEventName.SESSION_FINISH)
    }

    private fun sendPlayerPlay() {
        reportHorusEvent(PlayerDetailEventName.STREAMING_SESSION_START)
        analyticsManager.sendEvent(
            Screen.PLAYER, PlayerPlay(
                currTrack?.playlistItemDto?.track_id,
                currTrack?.playlistItemDto?.project_id,
                videoSessionId
            )
        )
    }

    /**
     * Sends a watchpoint for each mark the position crossed since the last call: with duration
     * 200000, prevPosition 49000 and position 51000, only the 50000 mark (25%) falls in 49000
     * until 51000.
     */
    private fun sendPlayerWatchpoint(duration: Long, position: Long) {
        if (duration == 0L) return
        val percent25 = (duration * 0.25).toInt()
        val percent50 = (duration * 0.5).toInt()
        val percent75 = (duration * 0.75).toInt()
        // One and three minutes in milliseconds, matching the millisecond positions.
        val min1 = 1000 * 60
        val min3 = 1000 * 60 * 3

        listOf(
            percent25 to WatchpointValue.PERCENT_25,
            percent50 to WatchpointValue.PERCENT_50,
            percent75 to WatchpointValue.PERCENT_75,
            min1 to WatchpointValue.MIN_1,
            min3 to WatchpointValue.MIN_3
        ).filter {
            it.first in prevPosition until position
        }.forEach {
            analyticsManager.sendEvent(Screen.PLAYER,
                PlayerWatchPoint(
                    currTrack?.playlistItemDto?.track_id,
                    currTrack?.playlistItemDto?.project_id,
                    videoSessionId,
                    position.toString(),
                    it.second
                )
            )
        }

        // Stored after every call with a non-zero duration, so each mark fires once per forward
        // crossing.
        prevPosition = position
    }

    fun showPaymentScreen() {
        videoFlowCoordinator.handleShowPurchase()
    }

    fun onBitrateChanged() {
        reportHorusEvent(PlayerDetailEventName.BITRATE_ADAPTATION)
    }

    fun onQualityChanged() {
        reportHorusEvent(PlayerDetailEventName.CHANGE_QUALITY)
    }

    fun onPlayerError(error: PlaybackException) {
        reportHorusEvent(PlayerDetailEventName.VIDEO_ERROR, error = error)
    }

    /**
     * Buffering stops the heartbeat; onVideoPlayed starts it again.
     */
    fun onPlayerBuffering() {
        if (currTrackId != -1L) {
            reportHorusEvent(PlayerDetailEventName.REBUFFER)
        }
        stopHeartbeat()
    }

    fun onSkipToNextVideoClick() {
        reportHorusEvent(PlayerDetailEventName.AUTO_SWITCH_CLICK_NEXT_TRACK)
    }

    fun onSkipToNextVideoShown() {
        reportHorusEvent(PlayerDetailEventName.AUTO_SWITCH_START)
    }

    private fun reportHorusEvent(
        eventName: PlayerDetailEventName,
        module: PlayerDetailParams.Module = PlayerDetailParams.Module.PLAYER,
        error: Exception? = null
    ) {
        // Parameters are built at call time, so they reflect the current track and player metrics.
        val event = PlayerDetailEvent(eventName, getHorusEventParams(module, error))
        analyticsManager.sendEvent(screen = Screen.PLAYER, event = event)
    }

    /**
     * Sends CLICK_PLAY or AUTO_PLAY, then VIDEO_START, then restarts the heartbeat.
     */
    fun onVideoPlayed(byUser: Boolean) {
        reportHorusEvent(
            if (byUser) PlayerDetailEventName.CLICK_PLAY else PlayerDetailEventName.AUTO_PLAY
        )
        reportHorusEvent(PlayerDetailEventName.VIDEO_START)
        startHeartbeat()
    }

    fun onAdStateChanged(isPlaying: Boolean) {
        if (isPlaying) {
            reportHorusEvent(PlayerDetailEventName.AD_SHOW_START, PlayerDetailParams.Module.AD)
        } else {
            reportHorusEvent(PlayerDetailEventName.AD_SHOW_END, PlayerDetailParams.Module.AD)
        }
    }

    /**
     * True maps to CLICK_PAUSE and false to AUTO_PAUSE; either way the heartbeat stops.
     */
    fun onVideoPaused(isAdPlaying: Boolean) {
        reportHorusEvent(
            if (isAdPlaying) PlayerDetailEventName.CLICK_PAUSE else PlayerDetailEventName.AUTO_PAUSE
        )
        stopHeartbeat()
    }
}
