/*
 * Acts as the presenter's VideoView: onViewCreated builds the player manager, the control holder
 * and the rotation controller, then hands itself to the presenter, which drives it through
 * setViewState, setPlaylist and the playlist calls. The player and analytics listeners pass
 * playback events back to the presenter and collect the dropped frames and bandwidth that it reads
 * through the VideoView properties. Without a subscription the preroll plays in its own ad
 * container before the stream is handed to the manager. onDestroyView tears all of this down and
 * clears the binding, and callbacks that arrive later return on the _binding checks.
 */
package com.elbenia.ctc.view.player.fragment

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.ExoOverlayNextViewBinding
import com.elbenia.ctc.app.databinding.ExoPlayerControlViewBinding
import com.elbenia.ctc.app.databinding.FragmentVideoBinding
import com.elbenia.ctc.app.databinding.QualityDelimiterBinding
import com.elbenia.ctc.app.databinding.QualityTrackLayoutBinding
import com.elbenia.ctc.app.databinding.VideoQualityLayoutBinding
import com.elbenia.ctc.domain.exception.GeoBlockException
import com.elbenia.ctc.tools.player.RotationController
import com.elbenia.ctc.tools.player.RotationDetector
import com.elbenia.ctc.tools.player.RotationScreen
import com.elbenia.ctc.utils.AdUtils
import com.elbenia.ctc.utils.NetworkConnectivityHelper
import com.elbenia.ctc.utils.RalteVioHelper
import com.elbenia.ctc.view.newplayer.PlayControlViewHolder
import com.elbenia.ctc.view.newplayer.PlayerActivity
import com.elbenia.ctc.view.newplayer.PlayerManager
import com.elbenia.ctc.view.player.AgeAgreementDialogFragment
import com.elbenia.ctc.view.player.model.entities.PlaylistItemDto
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.lorveren.ctc_android_adsdk.AdViewer
import ru.lorveren.ctc_android_adsdk.adSettings.ComplexSettings
import ru.lorveren.interfaces.adstate.VastAdMeta
import ru.lorveren.models.RollType

/**
 * The player over the project page: it asks its presenter for the track's config, shows the age
 * question, the geo block or the paid-track screen when the presenter says so, and otherwise plays
 * the stream (after the preroll for who has no subscription) through the player manager. Its
 * fields are injected before onCreate (VideoFragment_MembersInjector).
 */
class VideoFragment : DialogFragment(), VideoView, PlayerActivity,
    AgeAgreementDialogFragment.AgeAgreementListener, RotationScreen {

    @Inject
    lateinit var ralteVioHelper: RalteVioHelper

    @Inject
    lateinit var presenter: VideoPresenter

    private var _binding: FragmentVideoBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; callbacks that can arrive outside that
     * window read _binding and return on null instead.
     */
    private val binding get() = _binding!!

    private var playerManager: PlayerManager? = null
    private var controls: PlayControlViewHolder? = null
    private var rotationController: RotationController? = null
    private var adViewer: AdViewer? = null
    /**
     * True while the preroll plays, so that a pause in that time reaches the presenter as caused
     * by the ad.
     */
    private var adPlaying = false
    private var fullscreen = false
    private var hasSubscription = false
    private var stream: PlaylistItemDto.StreamContainer? = null
    private var quality = Quality.AQ
    /**
     * A running total of every dropped-frame report since the fragment was created; nothing in
     * this class resets it when the track changes.
     */
    private var droppedFrameCount = 0
    /**
     * Last bitrate estimate from the analytics listener, in bits per second; 0 until the first
     * estimate arrives.
     */
    private var bandwidthEstimate = 0L

    /** The watched percentage to seek to once the stream is ready. */
    private var pendingProgress: Int? = null
    /**
     * Whether the last play-when-ready change was asked for by the user; handed to the presenter
     * when playback starts.
     */
    private var playWhenReadyByUser = false

    override val uniqueName = "VideoFragment"

    override fun onAttach(context: Context) {
        // The component injects presenter and ralteVioHelper right after super, before
        // onViewCreated and playPreroll use them.
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frameless style is set before the dialog is built; the fullscreen flag from
        // newInstance seeds the first orientation.
        setStyle(STYLE_NO_FRAME, R.style.AppDialogTheme)
        fullscreen = requireArguments().getBoolean(KEY_FULLSCREEN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = PlayerManager(requireContext()).also { playerManager = it }
        manager.onCreate(binding.playerView)
        // The controls bind layouts found inside the player view; the fullscreen button flips
        // local state, the quality button opens the chooser, and next-track events go straight to
        // the presenter.
        controls = PlayControlViewHolder(
            requireContext(),
            ExoPlayerControlViewBinding.bind(binding.playerView.findViewById(R.id.exo_player_control_view)),
            ExoOverlayNextViewBinding.bind(binding.playerView.findViewById(R.id.next_video_layout)),
            this,
            onFullscreenClick = { setFullscreen(!fullscreen) },
            onTrackSelectorClick = ::showQualityChooser,
            onNextTrackClick = presenter::onSkipToNextVideoClick,
            onNextTrackShown = presenter::onSkipToNextVideoShown
        ).apply {
            getRootView().imClosePlayer.setOnClickListener { dismiss() }
            updateQualityText(getString(quality.textResId))
        }
        binding.closeButton.setOnClickListener { dismiss() }
        manager.addPlayingListener { duration, position -> presenter.videoProgress(duration, position) }
        manager.addPlayerListener(playerListener)
        manager.addAnalyticsListener(analyticsListener)
        rotationController = RotationController.getInstance(this, requireContext())
        // Runs after the rotation controller exists, so the manual orientation request reaches it
        // instead of being skipped by the null check.
        setFullscreen(fullscreen)

        // The view is set before onFirstAttach, so any callback the presenter makes while starting
        // on the track id from newInstance reaches this fragment.
        presenter.view = this
        presenter.onFirstAttach(requireArguments().getLong(KEY_TRACK_ID))
    }

    override fun onStart() {
        super.onStart()
        // The player and the rotation sensing run only while the fragment is started, mirrored by
        // onStop.
        playerManager?.onStart()
        rotationController?.enable()
    }

    override fun onStop() {
        super.onStop()
        playerManager?.onStop()
        rotationController?.disable()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        activity?.let { playerManager?.onConfigurationChanged(newConfig, it) }
        // Here orientation decides fullscreen: a device turned by hand updates the flag and the
        // controls but does not call setFullscreen, so no new manual orientation is requested.
        fullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        controls?.setFullscreen(fullscreen)
    }

    override fun onDestroyView() {
        // A preroll still loading or playing is stopped before anything else is torn down.
        adViewer?.cancel()
        // The presenter reports the closing with the player's state, so it goes first.
        presenter.onDestroy()
        playerManager?.onDestroy()
        playerManager = null
        controls = null
        // Pairs with getInstance in onViewCreated.
        RotationController.releaseInstance(this)
        super.onDestroyView()
        // Cleared after super, so anything reading _binding afterwards sees null and returns.
        _binding = null
    }

    private fun setFullscreen(value: Boolean) {
        fullscreen = value
        controls?.setFullscreen(value)
        // Fullscreen asks for landscape and leaving it asks for portrait, so the button also turns
        // the screen.
        rotationController?.setManualOrientation(
            if (value) RotationDetector.Type.LANDSCAPE else RotationDetector.Type.PORTRAIT
        )
    }

    // PlayerActivity

    override val mediaControllerCompat: MediaControllerCompat
        get() = playerManager!!.mediaController

    override fun addPlayingListener(listener: (duration: Long, position: Long) -> Unit) {
        playerManager?.addPlayingListener(listener)
    }

    // VideoView

    override val streamChosen: String
        get() = stream?.mediaUrl.orEmpty()
    /**
     * The codec string when the format has one, else its MIME type, and empty when no format is
     * known.
     */
    override val videoFormat: String
        get() = playerManager?.getVideoFormat()?.let { it.codecs ?: it.sampleMimeType }.orEmpty()
    /**
     * Format.NO_VALUE marks an unknown bitrate and is reported as 0, the same as having no format.
     */
    override val bitrate: Int
        get() = playerManager?.getVideoFormat()?.bitrate?.takeIf { it != Format.NO_VALUE } ?: 0
    override val droppedFrames: Int
        get() = droppedFrameCount
    /**
     * Shown frames are not counted here, so null is reported.
     */
    override val shownFrames: Int?
        get() = null
    /**
     * Volume times 100, truncated: 0.756 gives 75; 0 without a manager.
     */
    override val volume: Int
        get() = ((playerManager?.getVolume() ?: 0f) * 100).toInt()
    override val isFullscreen: String
        get() = fullscreen.toString()
    /**
     * Both viewport sizes are 0 before layout and once the view is gone.
     */
    override val viewportWidth: Int
        get() = _binding?.playerView?.width ?: 0
    override val viewportHeight: Int
        get() = _binding?.playerView?.height ?: 0
    override val audioFormat: String
        get() = playerManager?.getAudioFormat()?.let { it.codecs ?: it.sampleMimeType }.orEmpty()
    override val networkType: String
        get() = context?.let { NetworkConnectivityHelper(it).networkInfo.name.lowercase() }.orEmpty()
    override val bandwidth: Long
        get() = bandwidthEstimate
    /**
     * Streams from fromSirenItem carry only the Widevine UUID or null, so any non-null UUID is
     * reported as widevine.
     */
    override val drm: String
        get() = if (stream?.drmUUID != null) "widevine" else "no_drm"
    override val bufferedPosition: Long
        get() = playerManager?.getBufferedPosition() ?: 0L
    override val currentPosition: Long
        get() = playerManager?.getCurrentPosition() ?: 0L

    override fun setViewState(state: VideoView.State) {
        // The presenter can call this after the view is gone; then nothing happens.
        val binding = _binding ?: return
        binding.rootProgress.root.isVisible = state == VideoView.State.PROGRESS
        binding.playerView.isVisible = state == VideoView.State.PLAYER
        // The close button shows in every state but PLAYER, where the controls bring their own
        // close button.
        binding.closeButton.isVisible = state != VideoView.State.PLAYER
        // One notice layout serves error, geo block and paid track; showNotice below fills it for
        // the state at hand.
        binding.lError.isVisible = state in setOf(
            VideoView.State.ERROR, VideoView.State.GEOBLOCK, VideoView.State.NEED_SUBSCRIPTION
        )
        when (state) {
            VideoView.State.ERROR -> showNotice(R.drawable.ic_error_24, R.string.video_error, null, R.string.retry) {
                presenter.retry()
            }
            VideoView.State.GEOBLOCK -> showNotice(
                R.drawable.geo_icon, R.string.geoblock_title, getString(R.string.geoblock_description), R.string.geoblock_close
            ) { dismiss() }
            VideoView.State.NEED_SUBSCRIPTION -> {
                // Paused first, so playback does not go on behind the paid-track notice.
                playerManager?.getExoPlayer()?.pause()
                showNotice(
                    R.drawable.ic_star_2, R.string.video_paid, null,
                    if (presenter.trialAvailable) R.string.watch_trial_enabled else R.string.watch_with_subscription
                ) { presenter.showPaymentScreen() }
            }
            else -> {}
        }
    }

    private fun showNotice(icon: Int, title: Int, description: String?, action: Int, onAction: () -> Unit) {
        binding.ivExclamation.setImageResource(icon)
        binding.tvErrorText.setText(title)
        // A null description both clears and hides the line, so a notice never keeps the text of
        // the one shown before.
        binding.tvErrorDescription.text = description
        binding.tvErrorDescription.isVisible = description != null
        binding.btnErrorRetry.setText(action)
        // Replaces the previous listener, so the button runs only the current state's action.
        binding.btnErrorRetry.setOnClickListener { onAction() }
    }

    override fun showError(e: Throwable) {
        val binding = _binding ?: return
        // A geo block leaves the description as its notice set it; any other error shows its
        // message there, hidden when the message is null.
        if (e !is GeoBlockException) {
            binding.tvErrorDescription.text = e.message
            binding.tvErrorDescription.isVisible = e.message != null
        }
    }

    /**
     * Who may not watch a paid track gets its preview, or nothing: then the track ends at once and
     * the presenter shows the paid-track screen. Who has no subscription sees the preroll first.
     */
    override fun setPlaylist(
        trackWithAdRaw: VideoPresenter.TrackWithAdRaw,
        playlistItemDto: PlaylistItemDto,
        playWhenReady: Boolean,
        hasSubscription: Boolean
    ) {
        // Stored first, because streamFor reads it to choose between stream and preview.
        this.hasSubscription = hasSubscription
        val stream = streamFor(playlistItemDto)
        this.stream = stream
        if (stream == null) {
            // Posted rather than called, so the presenter hears of the end only after the
            // setPlaylist call it made has returned.
            binding.root.post { presenter.onTrackEnded() }
            return
        }
        // Saved progress applies only to the full stream: when the preview was chosen,
        // pendingProgress becomes null and no seek follows.
        pendingProgress = trackWithAdRaw.progress?.takeIf { stream == playlistItemDto.streamContainer }
        // Hands the manager a one-item list with playWhenReady as the presenter asked.
        val start = {
            playerManager?.mediaCatalog?.updateAllPlaylist(mutableListOf(description(playlistItemDto, stream)), playWhenReady)
        }
        // Example: hasSubscription false, so the preroll for project_id runs first and the
        // playlist is set only when the ad has finished or none came.
        if (hasSubscription) start() else playPreroll(playlistItemDto.project_id) { start() }
    }

    override fun addPlaylistItem(playlistItemDto: PlaylistItemDto) {
        // An item without a playable stream is dropped without notice, here and in the two methods
        // below.
        streamFor(playlistItemDto)?.let { playerManager?.mediaCatalog?.add(description(playlistItemDto, it)) }
    }

    override fun addPlaylistItemFirst(playlistItemDto: PlaylistItemDto) {
        streamFor(playlistItemDto)?.let { playerManager?.mediaCatalog?.addFirst(description(playlistItemDto, it)) }
    }

    override fun setPlaylistItem(playlistItemDto: PlaylistItemDto) {
        streamFor(playlistItemDto)?.let { playerManager?.mediaCatalog?.setItem(description(playlistItemDto, it)) }
    }

    override fun showAgeAgreement() {
        AgeAgreementDialogFragment().show(childFragmentManager, AGE_AGREEMENT_TAG)
    }

    override fun onTrackChanged(trackWithAdRaw: VideoPresenter.TrackWithAdRaw, hasSubscription: Boolean) {
        this.hasSubscription = hasSubscription
        // Recomputed with the new subscription flag, so stream and streamChosen follow the current
        // track; pendingProgress is left as it was.
        stream = streamFor(trackWithAdRaw.playlistItemDto)
    }

    override fun lastTrackPlayed() {
        _binding?.playerView?.showController()
    }

    override fun onAgeAgreementAccepted() {
        presenter.ageAgreementAccepted()
    }

    /** Who is not of age does not watch: the player closes. */
    override fun onAgeAgreementRejected() {
        presenter.ageAgreementRejected()
        dismiss()
    }

    /**
     * Example: a paid track with no subscription gives previewContainer, which may be null; every
     * other case gives streamContainer, which may also be null.
     */
    private fun streamFor(item: PlaylistItemDto) =
        if (item.isPaid() && !hasSubscription) item.previewContainer else item.streamContainer

    /**
     * Builds the media item: track id as media id, project title over track title, and content
     * type, DRM UUID and licence URL in the extras.
     */
    private fun description(item: PlaylistItemDto, stream: PlaylistItemDto.StreamContainer) =
        MediaDescriptionCompat.Builder()
            .setMediaId(item.track_id.toString())
            .setTitle(item.projectTitle)
            .setSubtitle(item.title)
            .setIconUri(item.thumbnail?.let(Uri::parse))
            .setMediaUri(Uri.parse(stream.mediaUrl))
            .setExtras(
                bundleOf("contentType" to stream.contentType, "drmUUID" to stream.drmUUID, "licenseUrl" to stream.licenseUrl)
            )
            .build()

    /**
     * The episode's preroll from the ad server in the ad container, then [then]; an answer without
     * an ad goes straight on.
     */
    private fun playPreroll(projectId: Long, then: () -> Unit) {
        // Without an activity the ad is skipped and playback starts at once.
        val activity = activity ?: return then()
        val url = AdUtils.getAdFullScreenUrl(activity, AdUtils.KEY_AD_SCREEN_EPISODE, projectId.toString())
        // The ad root and the activity are passed as lambdas, so they are read when called rather
        // than now; the loading callback comes from the presenter and the extra query parameters
        // from ralteVioHelper.
        val settings = ComplexSettings(
            { binding.adViewRoot },
            { requireActivity() },
            presenter.adLoadingCallback,
            customQueryParams = { ralteVioHelper.buildParamsMap() }
        )
        // Reports the preroll request with its URL before loading begins.
        settings.adLoadingCallback?.invoke(RollType.preroll, 1, url)
        val viewer = AdViewer(settings, url).also { adViewer = it }
        // Bound to the view lifecycle, so destroying the view cancels the wait and then never
        // runs.
        viewLifecycleOwner.lifecycleScope.launch {
            if (viewer.prepareAd().await() is VastAdMeta) {
                // The ad container shows and the presenter hears of the ad only while playAd runs;
                // both are undone before then starts the stream.
                adPlaying = true
                binding.adViewRoot.isVisible = true
                presenter.onAdStateChanged(true)
                viewer.playAd().await()
                adPlaying = false
                binding.adViewRoot.isVisible = false
                presenter.onAdStateChanged(false)
            }
            then()
        }
    }

    private fun showQualityChooser() {
        val dialog = BottomSheetDialog(requireContext())
        val chooser = VideoQualityLayoutBinding.inflate(layoutInflater)
        // Rows follow the enum order, with a delimiter before every row but the first.
        Quality.values().forEachIndexed { index, item ->
            if (index > 0) QualityDelimiterBinding.inflate(layoutInflater, chooser.qualityTracksLayout, true)
            QualityTrackLayoutBinding.inflate(layoutInflater, chooser.qualityTracksLayout, true).apply {
                // AQ gets an empty badge; every other quality shows its enum name.
                qualityLabel.text = if (item == Quality.AQ) "" else item.name
                qualityTv.setText(item.textResId)
                qualityTv.isChecked = item == quality
                root.setOnClickListener {
                    setQuality(item)
                    dialog.dismiss()
                }
            }
        }
        chooser.closeImg.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(chooser.root)
        dialog.show()
    }

    /**
     * HD plays the best bitrate the device takes, SD up to standard size, LD the lowest bitrate,
     * AQ lets the player choose.
     */
    private fun setQuality(value: Quality) {
        val manager = playerManager ?: return
        quality = value
        // Size limits are cleared first, so leaving SD drops its cap; each choice also sets both
        // bitrate flags, turning off whichever it does not force.
        val parameters = manager.trackSelector.buildUponParameters()
            .clearVideoSizeConstraints()
            .setForceHighestSupportedBitrate(value == Quality.HD)
            .setForceLowestBitrate(value == Quality.LD)
        // SD only caps the video size; the player still adapts bitrate within it.
        if (value == Quality.SD) parameters.setMaxVideoSizeSd()
        manager.trackSelector.setParameters(parameters)
        controls?.updateQualityText(getString(value.textResId))
        presenter.onQualityChanged()
    }

    private val playerListener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // Any other reason sets the flag to false, whatever the new play-when-ready value is.
            playWhenReadyByUser = reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // A pause during the preroll is reported as the ad's; a start carries whether the user
            // asked for it.
            if (isPlaying) presenter.onVideoPlayed(playWhenReadyByUser) else presenter.onVideoPaused(adPlaying)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_BUFFERING -> presenter.onPlayerBuffering()
                Player.STATE_ENDED -> presenter.onTrackEnded()
                // The saved progress is consumed at the first READY, so later rebuffering does not
                // seek again.
                Player.STATE_READY -> pendingProgress?.let {
                    pendingProgress = null
                    playerManager?.seekToProgress(it)
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            presenter.onPlayerError(error)
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            presenter.onPositionDiscontinuity(
                playerManager?.getCurrentTag(),
                reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION
            )
        }
    }

    private val analyticsListener = object : AnalyticsListener {
        override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {
            droppedFrameCount += droppedFrames
        }

        override fun onBandwidthEstimate(
            eventTime: AnalyticsListener.EventTime,
            totalLoadTimeMs: Int,
            totalBytesLoaded: Long,
            bitrateEstimate: Long
        ) {
            // Only the newest estimate is kept.
            bandwidthEstimate = bitrateEstimate
        }

        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?
        ) {
            // Only the fact of the change is passed; the new values are read through bitrate and
            // videoFormat.
            presenter.onBitrateChanged()
        }
    }

    companion object {
        private const val KEY_TRACK_ID = "trackId"
        private const val KEY_FULLSCREEN = "fullscreen"
        private const val AGE_AGREEMENT_TAG = "AgeAgreement"

        /**
         * The player for [trackId]; [fullscreen] opens it turned to landscape.
         */
        fun newInstance(trackId: Long, fullscreen: Boolean) = VideoFragment().apply {
            // Arguments survive re-creation; onCreate and onViewCreated read both keys through
            // requireArguments, which throws for an instance made without them.
            arguments = bundleOf(KEY_TRACK_ID to trackId, KEY_FULLSCREEN to fullscreen)
        }
    }
}
