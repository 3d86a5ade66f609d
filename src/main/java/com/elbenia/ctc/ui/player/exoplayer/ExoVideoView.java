/*
 * Plays one MP4, HLS or DASH stream, optionally Widevine-protected, by driving a SimpleExoPlayer
 * inside a FrameLayout and exposing it as a MediaController.MediaPlayerControl. Setting a URI
 * releases any current player and builds a new one with a track selector, an optional DRM session
 * manager, a SurfaceView in an aspect-ratio frame, and a media source matching the stream type.
 * Player state changes become prepared, completion and error callbacks. A seek that cannot run yet
 * is kept in mTargetPosition and applied at the next READY, which also lets releasePlayer(true)
 * followed by start() resume at the saved position.
 */
package com.elbenia.ctc.ui.player.exoplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveVideoTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

import java.util.UUID;

@TargetApi(16)
public class ExoVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    private static final String USER_AGENT = "ExoPlayer";
    /**
     * Shared by every instance. The adaptive track selection reads its estimate, and data sources
     * built with it feed it their transfer measurements, so download throughput drives quality
     * choice.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    /**
     * Bound to the thread that constructs the view, normally the UI thread; media-source and DRM
     * events are delivered through it.
     */
    private final Handler mMainHandler = new Handler();
    private AspectRatioFrameLayout mVideoFrameLayout;
    private SurfaceView mSurfaceView;

    private Uri mContentUri;
    private Uri mLicenceServerUri;

    private DataSource.Factory mMediaDataSourceFactory;
    private SimpleExoPlayer mMediaPlayer;
    /**
     * True whenever the current player lacks a prepared media source: after a player is built,
     * after release, and after a playback error. preparePlayer clears it once it calls prepare.
     */
    private boolean mPlayerNeedsPrepare;

    private UUID mDrmSchemeUUID;
    private VideoType mVideoType;

    private Long mTargetPosition;

    /**
     * READY can be reached many times, for example after each seek or rebuffer. This flag makes
     * only the first READY after IDLE or a new player report prepared.
     */
    private boolean mIsPrepared;
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;

    private final SimpleExoPlayer.VideoListener mVideoListener = new DefaultVideoListener() {
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // The ratio includes pixel aspect. For example, 1920x1080 at ratio 1.0 and 1440x1080
            // at ratio 1.333 both give about 1.78, and a zero height falls back to 1 to avoid
            // division by zero.
            float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
            mVideoFrameLayout.setAspectRatio(aspectRatio);
        }
    };

    private final ExoPlayer.EventListener mEventListener = new DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    mIsPrepared = false;
                    break;
                case ExoPlayer.STATE_READY:
                    if (!mIsPrepared) { // Prevent duplication of onPrepared
                        mIsPrepared = true;
                        if (mOnPreparedListener != null) {
                            mOnPreparedListener.onPrepared(ExoVideoView.this);
                        }
                    }
                    // This runs on every READY, not only the first, so a target stored during
                    // later buffering is still applied. It clears itself after one seek.
                    trySeekToTargetPosition();
                    break;
                case ExoPlayer.STATE_ENDED:
                    if (mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(ExoVideoView.this);
                    }
                    break;
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
            // Forces the next preparePlayer call on this same player to rebuild the media source
            // instead of only setting playWhenReady.
            mPlayerNeedsPrepare = true;
            callOnErrorListener(e);
        }
    };

    public ExoVideoView(Context context) {
        super(context);
        init();
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        buildViews();
        mMediaDataSourceFactory = buildDataSourceFactory(getContext(), true);
    }

    private void buildViews() {
        mVideoFrameLayout = createAspectFrameLayout(getContext());
        addView(mVideoFrameLayout);

        mSurfaceView = createSurfaceView(mVideoFrameLayout);
    }

    private static AspectRatioFrameLayout createAspectFrameLayout(@NonNull Context context) {
        AspectRatioFrameLayout aspectRatioFrameLayout = new AspectRatioFrameLayout(context);
        final FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        aspectRatioFrameLayout.setLayoutParams(frameLayoutParams);
        aspectRatioFrameLayout.setKeepScreenOn(true);
        return aspectRatioFrameLayout;
    }

    private static SurfaceView createSurfaceView(@NonNull ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        SurfaceView view = new SurfaceView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(view, layoutParams);
        return view;
    }

    private void setVideoURI(@NonNull Uri uri, @NonNull VideoType type, @Nullable UUID drmSchemeUUID, @Nullable Uri licenceServerUri) {
        // Releasing without saving always clears the seek target, so new media starts from the
        // beginning. The new player is prepared but left paused.
        releasePlayer(false);
        mContentUri = uri;
        mVideoType = type;
        mDrmSchemeUUID = drmSchemeUUID;
        mLicenceServerUri = licenceServerUri;
        preparePlayer(false);
    }

    public void setVideoURI(@NonNull Uri uri, @NonNull VideoType type) {
        setVideoURI(uri, type, null, null);
    }

    public void setWidevineURI(@NonNull Uri uri, @NonNull Uri licenceServerUri) {
        // Widevine content is always treated as DASH. The licence server URI must be non-null
        // because preparePlayer converts it to a string when building the DRM session manager.
        setVideoURI(uri, VideoType.DASH, C.WIDEVINE_UUID, licenceServerUri);
    }

    public void setOnCompletionListener(@Nullable OnCompletionListener onCompletionListener) {
        mOnCompletionListener = onCompletionListener;
    }

    public void setOnPreparedListener(@Nullable OnPreparedListener onPreparedListener) {
        mOnPreparedListener = onPreparedListener;
    }

    public void setOnErrorListener(@Nullable OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    public interface OnPreparedListener {
        void onPrepared(ExoVideoView videoView);
    }

    public interface OnErrorListener {
        void onError(ExoVideoView videoView, Exception exception);
    }

    public interface OnCompletionListener {
        void onCompletion(ExoVideoView videoView);
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            // An ended player is rewound to 0 first so that setting playWhenReady restarts
            // playback from the top after completion.
            if (mMediaPlayer.getPlaybackState() == ExoPlayer.STATE_ENDED) {
                mMediaPlayer.seekTo(0);
            }
            mMediaPlayer.setPlayWhenReady(true);
        } else if (mContentUri != null) {
            // A released player is rebuilt for the current media; a saved target is applied on READY.
            preparePlayer(true);
        }
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public int getDuration() {
        return mMediaPlayer != null ? (int) mMediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer != null ? (int) mMediaPlayer.getCurrentPosition() : -1;
    }

    @Override
    public void seekTo(int pos) {
        // A seek runs immediately only in READY; otherwise a positive position is stored and
        // applied at the next READY. For example, seekTo(30000) while buffering stores 30000L. A
        // zero or negative position in that case is ignored and leaves any earlier target in
        // place.
        if (mMediaPlayer != null && mMediaPlayer.getPlaybackState() == ExoPlayer.STATE_READY) {
            mTargetPosition = null;
            mMediaPlayer.seekTo(pos);
        } else if (pos > 0) {
            mTargetPosition = (long) pos;
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports true while buffering with playWhenReady set, and false once playback has ended.
        return mMediaPlayer != null && mMediaPlayer.getPlayWhenReady()
                && mMediaPlayer.getPlaybackState() != ExoPlayer.STATE_ENDED;
    }

    @Override
    public int getBufferPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public boolean canPause() {
        return mMediaPlayer != null;
    }

    @Override
    public boolean canSeekBackward() {
        return mMediaPlayer != null;
    }

    @Override
    public boolean canSeekForward() {
        return mMediaPlayer != null;
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }

    protected boolean isInPlaybackState() {
        // True in BUFFERING, READY and ENDED; ExoPlayerView uses it to decide whether controls may
        // be shown or enabled.
        return mMediaPlayer != null && mMediaPlayer.getPlaybackState() != ExoPlayer.STATE_IDLE;
    }

    private void preparePlayer(boolean playWhenReady) {
        // A player is built only when none exists. An existing one is reused and, unless
        // mPlayerNeedsPrepare is set, only has its playWhenReady updated.
        if (mMediaPlayer == null) {
            mIsPrepared = false;

            // Track selector
            MappingTrackSelector trackSelector = buildTrackSelector();

            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager = null;
            // If the DRM session manager cannot be built, the error listener is told and
            // mMediaPlayer stays null, so the control methods treat the view as having no player.
            if (mDrmSchemeUUID != null) {
                try {
                    drmSessionManager = buildDrmSessionManager(
                            mDrmSchemeUUID, mLicenceServerUri.toString(), mMainHandler);
                } catch (UnsupportedDrmException e) {
                    callOnErrorListener(e);
                    return;
                }
            }
            mMediaPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, new DefaultLoadControl(), drmSessionManager, 0);

            mMediaPlayer.setVideoListener(mVideoListener);
            mMediaPlayer.addListener(mEventListener);
            mMediaPlayer.setVideoSurfaceHolder(mSurfaceView.getHolder());
            mPlayerNeedsPrepare = true;
        }
        if (mPlayerNeedsPrepare) {
            MediaSource mediaSource = buildMediaSource(mContentUri, mVideoType);
            // Both flags reset position and state, so nothing from previously prepared media
            // carries over.
            mMediaPlayer.prepare(mediaSource, true, true);
            mPlayerNeedsPrepare = false;
        }
        mMediaPlayer.setPlayWhenReady(playWhenReady);
    }

    public void releasePlayer(boolean saveLastPosition) {
        if (mMediaPlayer != null) {
            // With saveLastPosition, the current position becomes the target that a rebuilt player
            // seeks to on READY. Listeners are detached before release so this view stops
            // receiving that player's callbacks.
            mTargetPosition = saveLastPosition ? mMediaPlayer.getCurrentPosition() : null;
            mMediaPlayer.removeListener(mEventListener);
            mMediaPlayer.setVideoListener(null);
            mMediaPlayer.release();
            mMediaPlayer = null;
            mPlayerNeedsPrepare = true;
        } else if (!saveLastPosition) {
            mTargetPosition = null;
        }
    }

    private void callOnErrorListener(@NonNull Exception throwable) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(this, throwable);
        }
    }

    private void trySeekToTargetPosition() {
        if (mTargetPosition != null && mMediaPlayer != null) {
            mMediaPlayer.seekTo(mTargetPosition);
            mTargetPosition = null;
        }
    }

    private MediaSource buildMediaSource(@NonNull Uri uri, @NonNull VideoType type) {
        MediaSource mediaSource;
        switch (type) {
            case MP4:
                mediaSource = new ExtractorMediaSource(uri, mMediaDataSourceFactory,
                        new DefaultExtractorsFactory(), mMainHandler, null);
                break;
            case HLS:
                mediaSource = new HlsMediaSource(uri, mMediaDataSourceFactory, mMainHandler, null);
                break;
            case DASH:
                // The DASH manifest is fetched through a factory without the bandwidth meter, so
                // only media chunks loaded via mMediaDataSourceFactory feed the bandwidth
                // estimate.
                mediaSource = new DashMediaSource(uri, buildDataSourceFactory(getContext(), false),
                        new DefaultDashChunkSource.Factory(mMediaDataSourceFactory), mMainHandler, null);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: 16843169");
            }
        }
        return mediaSource;
    }

    private static MappingTrackSelector buildTrackSelector() {
        TrackSelection.Factory trackSelectionFactory = new AdaptiveVideoTrackSelection.Factory(BANDWIDTH_METER);
        return new DefaultTrackSelector(trackSelectionFactory);
    }

    private static DataSource.Factory buildDataSourceFactory(@NonNull Context context, boolean useBandwidthMeter) {
        return buildDataSourceFactory(context, useBandwidthMeter ? BANDWIDTH_METER : null);
    }

    private static DataSource.Factory buildDataSourceFactory(@NonNull Context context, DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultDataSourceFactory(context.getApplicationContext(), bandwidthMeter, buildHttpDataSourceFactory(bandwidthMeter));
    }

    private static HttpDataSource.Factory buildHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        return new DefaultHttpDataSourceFactory(USER_AGENT, bandwidthMeter);
    }

    private static DrmSessionManager<FrameworkMediaCrypto> buildDrmSessionManager(
            @NonNull UUID uuid,
            @NonNull String licenseUrl,
            @NonNull Handler eventHandler) throws UnsupportedDrmException {

        // The platform MediaDrm that FrameworkMediaDrm wraps exists only from API 18, so older
        // devices report an unsupported scheme, which preparePlayer passes to the error listener.
        if (Util.SDK_INT < 18) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
        }

        // Licence requests use an HTTP data source built without the bandwidth meter, so they do
        // not affect the quality estimate.
        HttpMediaDrmCallback mediaDrmCallback = new HttpMediaDrmCallback(licenseUrl, buildHttpDataSourceFactory(null), null);

        return new DefaultDrmSessionManager<>(uuid, FrameworkMediaDrm.newInstance(uuid), mediaDrmCallback, null, eventHandler, null);
    }

    public enum VideoType {
        MP4, HLS, DASH
    }
}
