/*
 * Ties one ExoPlayer holder to a media session, a media catalog, network monitoring and
 * orientation handling, following a screen's lifecycle. onCreate must run first: it builds the
 * HTTP data source factory, the session connector and its controller, one shared
 * ConcatenatingMediaSource, the player holder and the catalog that fills that source. onStart and
 * onStop attach the player to the session and register the connectivity receiver, then undo both;
 * onDestroy releases the player and the session. Catalog entries become DASH, SmoothStreaming, HLS
 * or progressive sources, with DRM added when their extras carry a scheme UUID and a license URL.
 */
package com.elbenia.ctc.view.newplayer

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.Uri
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import com.elbenia.ctc.utils.NetworkConnectivityHelper
import com.elbenia.ctc.view.newplayer.exoplayer.AudioFocusWrapper
import com.elbenia.ctc.view.newplayer.exoplayer.ExoPlayer
import com.elbenia.ctc.view.newplayer.exoplayer.MediaCatalog
import com.elbenia.ctc.view.newplayer.exoplayer.PlayerState
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import java.util.ArrayList
import java.util.UUID

class PlayerManager(
        var activity: Context,
) {
    /**
     * Sent as the user agent by both the media HTTP requests and the DRM license requests.
     */
    val USER_AGENT = "ExoPlayer"
    /**
     * The lateinit fields are assigned only in onCreate, so reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataSourceFactory: DataSource.Factory
    lateinit var trackSelector: DefaultTrackSelector

    private val networkReceiver = NetworkConnectivityReceiver()
    private val orientationListener = OrientationListener()


    lateinit var mediaSession: MediaSessionConnector
        private set
    lateinit var mediaController: MediaControllerCompat
        private set
    private lateinit var playerHolder: ExoPlayer
    lateinit var mediaCatalog: MediaCatalog
        private set

    /**
     * The data source factory is built before the catalog because the catalog's source builder
     * reads it. The queue navigator reads mediaCatalog only when it is called, so creating the
     * session before the catalog exists works.
     */
    fun onCreate(playerView: PlayerView? = null) {
        dataSourceFactory = buildDataSourceFactory(activity)

        mediaSession = createMediaSession()
        mediaController = createMediaController(mediaSession)

        // The same instance goes to both the holder and the catalog, so items the catalog adds
        // become part of what the player plays.
        val source = ConcatenatingMediaSource()
        trackSelector = DefaultTrackSelector(activity)
        playerHolder = ExoPlayer(
            context = activity,
            playerState = PlayerState(),
            playerView = playerView,
            trackSelector = trackSelector,
            concatenatingMediaSource = source,
        )

        mediaCatalog = createMediaCatalog(source)
        mediaController.transportControls.fastForward()
    }

    /**
     * Must be paired with onStop, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that was never registered.
     */
    fun onStart() {
        playerHolder.start()
        activateMediaSession()
        activity.registerReceiver(networkReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun seekToProgress(progress: Int) {
        playerHolder.seekToProgress(progress)
    }

    fun onStop() {
        playerHolder.stop()
        deactivateMediaSession()
        activity.unregisterReceiver(networkReceiver)
    }

    /**
     * Does not unregister the network receiver, so onStop has to run before this.
     */
    fun onDestroy() {
        playerHolder.release()
        mediaSession.mediaSession.release()
    }

    fun updatePlayerView(playerView: PlayerView?) {
        playerHolder.playerView = playerView
    }

    fun addPlayingListener(listener: (current: Long, total: Long) -> Unit) {
        playerHolder.addPlayProgressListener(listener)
    }

    fun removePlayingListener(listener: (current: Long, total: Long) -> Unit) {
        playerHolder.deletePlayProgressListener(listener)
    }

    fun getCurrentPosition(): Long {
        return playerHolder.player.currentPosition
    }
    /**
     * Returns 0f when the holder's player is not an AudioFocusWrapper.
     */
    fun getVolume(): Float = getExoPlayer()?.volume ?: 0f

    fun getBufferedPosition(): Long {
        return playerHolder.player.bufferedPosition
    }

    fun getCurrentTag(): Any? {
        return playerHolder.player.currentMediaItem?.playbackProperties?.tag
    }

    fun getPlaybackState(): Int {
        return playerHolder.player.playbackState
    }

    fun getVideoFormat(): Format? = getExoPlayer()?.videoFormat
    fun getAudioFormat(): Format? = getExoPlayer()?.audioFormat

    fun addPlayerListener(listener: Player.Listener) {
        playerHolder.addPlayerListener(listener)
    }

    /**
     * The safe cast gives null for any other player type, so the methods built on this one then do
     * nothing or return null.
     */
    fun getExoPlayer(): com.google.android.exoplayer2.ExoPlayer? =
        (playerHolder.player as? AudioFocusWrapper)?.player

    fun addVideoListener(listener: Player.Listener) {
        getExoPlayer()?.addListener(listener)
    }

    fun addAnalyticsListener(listener: AnalyticsListener) {
        getExoPlayer()?.addAnalyticsListener(listener)
    }

    /**
     * Hides the playback controls in picture-in-picture and shows them again on leaving it.
     */
    fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        playerHolder.playerView?.useController = !isInPictureInPictureMode
    }

    private fun buildDataSourceFactory(context: Context): DataSource.Factory {
        // The same meter is the HTTP transfer listener, so its bandwidth estimate comes from the
        // actual media downloads.
        val bandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
        return DefaultDataSourceFactory(
            activity, bandwidthMeter,
            DefaultHttpDataSource.Factory()
                .setUserAgent(USER_AGENT)
                .setTransferListener(bandwidthMeter)
        )
    }

    /**
     * The navigator maps each timeline window index to the catalog entry at that index, so catalog
     * order has to match the order of the concatenated source.
     */
    private fun createMediaSession(): MediaSessionConnector {
        val mediaSession = MediaSessionCompat(activity, activity.packageName)
        return MediaSessionConnector(mediaSession).also {
            val mediaSession = it.mediaSession
            it.setQueueNavigator(object : TimelineQueueNavigator(mediaSession) {
                override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
                    return mediaCatalog[windowIndex]
                }
            })
        }
    }

    private fun createMediaController(mediaSession: MediaSessionConnector): MediaControllerCompat {
        return MediaControllerCompat(activity, mediaSession.mediaSession)
    }

    /**
     * Attaching the player lets the connector mirror its state into the session that the
     * controller reads.
     */
    private fun activateMediaSession() {
        mediaSession.setPlayer(playerHolder.player)
        mediaSession.mediaSession.isActive = true
    }

    private fun deactivateMediaSession() {
        mediaSession.setPlayer(null)
        mediaSession.mediaSession.isActive = false
    }

    /**
     * The catalog starts empty and builds a source for each description through
     * createExtractorMediaSource.
     */
    private fun createMediaCatalog(concatenatingMediaSource: ConcatenatingMediaSource): MediaCatalog {
        return MediaCatalog(
            ArrayList(),
            concatenatingMediaSource,
            playerHolder,
            ::createExtractorMediaSource
        )
    }

    /**
     * Returns null when the description has no URI. Example: extras with contentType set to
     * C.TYPE_HLS select the HLS factory, and null extras make streamType null, which falls through
     * to the progressive factory.
     */
    private fun createExtractorMediaSource(mediaDescription: MediaDescriptionCompat): MediaSource? {
        val uri = mediaDescription.mediaUri ?: return null
        // Bundle.getInt returns 0 for a missing key, which equals C.TYPE_DASH, so extras that lack
        // contentType select DASH.
        val streamType = mediaDescription.extras?.getInt("contentType")
        val uuid = mediaDescription.extras?.getSerializable("drmUUID") as? UUID
        val licenseUrl: String? = mediaDescription.extras?.getString("licenseUrl")
        val mediaSource = when (streamType) {
            C.TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory)
            C.TYPE_SS -> SsMediaSource.Factory(dataSourceFactory)
            C.TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory)
            else -> ProgressiveMediaSource.Factory(dataSourceFactory)
        }
        val mediaId = mediaDescription.mediaId ?: ""
        return create(mediaSource, uri, uuid, licenseUrl, mediaId)
    }

    private fun create(
        mediaSourceFactory: MediaSource.Factory,
        uri: Uri,
        drmUUID: UUID?,
        licenseUrl: String?,
        mediaId: String,
    ): MediaSource {
        // DRM is configured only when both the scheme UUID and the license URL are present;
        // otherwise the factory keeps its default DRM handling.
        createDrmSessionManager(drmUUID, licenseUrl)?.let { provider ->
            val manager = DefaultDrmSessionManagerProvider()
            // The provider lambda returns the same manager for every media item this factory
            // creates.
            mediaSourceFactory.setDrmSessionManagerProvider { provider }
        }

        // The media id is stored as the tag as well, which is what getCurrentTag returns for the
        // playing item.
        return mediaSourceFactory.createMediaSource(
            MediaItem.Builder()
                .setMediaId(mediaId)
                .setTag(mediaId)
                .setUri(uri)
                .build()
        )
    }

    private fun createDrmSessionManager(uuid: UUID?, licenseUrl: String?): DrmSessionManager? {
        if (uuid == null || licenseUrl == null) return null

        // License requests are POSTed to licenseUrl with the same user agent as the media
        // requests.
        val drmCallback = HttpMediaDrmCallback(
            licenseUrl,
            DefaultHttpDataSource.Factory().setUserAgent(USER_AGENT)
        )

         // Uses the platform MediaDrm through the default provider for the given scheme UUID.
         return DefaultDrmSessionManager.Builder()
            .setUuidAndExoMediaDrmProvider(uuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
            .build(drmCallback)

    }

    fun onConfigurationChanged(newConfig: Configuration, activity: Activity) {
        orientationListener.onConfigurationChanged(newConfig, activity)
    }

    /**
     * Inner so that it can read the controller's playback state and reach the player holder.
     */
    inner class NetworkConnectivityReceiver : BroadcastReceiver() {
        // Reloads the source when the network comes back after playback failed
        override fun onReceive(context: Context?, intent: Intent?) {
            // Reloads only when both conditions hold, so a connectivity change during normal
            // playback leaves the player alone.
            if (NetworkConnectivityHelper(context!!).isNetworkAvailable &&
                mediaController.playbackState.state == PlaybackStateCompat.STATE_ERROR
            ) {
                playerHolder.updateSource()
            }
        }
    }

    private class OrientationListener {

        /**
         * -1 matches no real orientation constant, so the first configuration change always
         * applies the fullscreen state.
         */
        private var oldOrientation: Int = -1

        fun onConfigurationChanged(newConfig: Configuration, activity: Activity) {
            // Repeated changes with the same orientation, such as a screen size change, skip
            // toggling the system UI again.
            if (newConfig.orientation != oldOrientation) {
                oldOrientation = newConfig.orientation
                onOrientationChanged(oldOrientation, activity)
            }
        }

        fun onOrientationChanged(orientation: Int, activity: Activity) {
            // Only landscape counts as fullscreen, so portrait and undefined both restore the
            // normal UI.
            toggleFullscreen(orientation == Configuration.ORIENTATION_LANDSCAPE, activity)
        }

        private fun toggleFullscreen(isFullscreen: Boolean, activity: Activity) {
            val decorView: View = activity.window.decorView
            // Immersive sticky mode hides the status and navigation bars, which come back briefly
            // on a swipe. Setting only LAYOUT_STABLE clears those hide flags.
            decorView.systemUiVisibility = if (isFullscreen) {
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }
    }
}
