/*
 * Wraps one lazily built ExoPlayer and turns its callbacks into this module's State and listener
 * calls. prepareVideo builds the player on first use, turns the SourceInfo and optional DrmInfo
 * into a MediaItem, resets the per-video flags and prepares it. The inner Player.Listener then
 * maps buffering, ready, end, play and pause, errors, tracks, picture size, timeline and volume to
 * the presenter's listener and the optional side listeners. The chosen Quality is kept across
 * videos and re-applied to the track selector on every track change. release drops the ExoPlayer,
 * so the next prepareVideo builds a new one.
 */
package ru.welsavia.channelone.tv1player.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.welsavia.channelone.tv1player.entities.DrmInfo;
import ru.welsavia.channelone.tv1player.entities.ErrorPlayer;
import ru.welsavia.channelone.tv1player.entities.Quality;
import ru.welsavia.channelone.tv1player.entities.Subtitle;
import ru.welsavia.channelone.tv1player.entities.VideoProperties;
import ru.welsavia.channelone.tv1player.mappers.QualityMapperKt;
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties;
import ru.welsavia.channelone.tv1player.player.model.SourceInfo;
import ru.welsavia.channelone.tv1player.player.model.VideoType;
import ru.welsavia.channelone.tv1player.player.model.VolumeState;
import ru.welsavia.channelone.tv1player.util.PlaybackPosition;

/**
 * Plays one video at a time with ExoPlayer on the view it is given (a PlayerView or a
 * StyledPlayerView): an HLS or DASH stream (DASH with DRM for MPDP) or a progressive video. It
 * keeps the player's state, reports playback to the presenter's listener (started, paused,
 * buffering, time every second while the timer runs, the end, errors) and the stream's
 * qualities, subtitles, picture size and air time to the other listeners, and picks the video
 * track by the chosen quality within the quality rules.
 */
public class VideoPlayer implements VideoPlayerView {

    /**
     * ADVERT stays put: the transitions made by prepareVideo, playback, the end and errors all
     * skip while the state is ADVERT, so only an outside setState or release leaves it.
     */
    public enum State { NULL, PREPARING, PREPARED, STARTED, PAUSED, ADVERT, RESTRICTION, ERROR, COMPLETED }

    /** The errors the host is told of. */
    public enum ErrorCode { NETWORK, REMOTE_CONFIG, LIVE_STREAM, MAIN_VIDEO, ADVERT }

    /**
     * The Empty no-op instances are installed by the setters in place of null, so these listeners
     * are called without null checks.
     */
    public interface OnStateChangedListener {
        void onStateChanged(State state);

        OnStateChangedListener Empty = state -> { };
    }

    public interface OnBufferingChangedListener {
        void onBufferingChanged(boolean bufferingState);
    }

    public interface OnFetchAvailableQualitiesListener {
        void onFetchAvailableQualities(List<Quality> qualities);

        OnFetchAvailableQualitiesListener Empty = qualities -> { };
    }

    public interface OnSubtitlesAvailableListener {
        void onSubtitlesAvailable(List<Subtitle> subtitles);

        OnSubtitlesAvailableListener Empty = subtitles -> { };
    }

    /** The stream's air time, in milliseconds since the epoch, where the stream tells it. */
    public interface OnMetadataChangeListener {
        void onMetadataChanged(long timestamp);
    }

    public interface OnSkipNextListener {
        void onNext();
    }

    public interface OnSkipPreviousListener {
        void onPrevious();
    }

    public interface OnVideoResolutionChangedListener {
        void onVideoResolutionChanged(int width, int height);
    }

    private static final long TIMER_PERIOD_MS = 1000;

    private final Context context;
    private final String userAgent;
    private final QualityRules qualityRules;
    /**
     * Bound to the main looper, so the timer's time updates always run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DefaultBandwidthMeter bandwidthMeter;

    private ExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private View display;
    private State state = State.NULL;
    /**
     * Auto until setQuality is called; it is not reset by prepareVideo, so the choice carries over
     * to the next video.
     */
    private Quality quality = Quality.Auto.INSTANCE;
    /**
     * These three lists start empty and are replaced wholesale on each track change, never changed
     * in place.
     */
    private List<VideoProperties> videoProperties = Collections.emptyList();
    private List<Quality> availableQualities = Collections.emptyList();
    private List<Subtitle> subtitles = Collections.emptyList();
    /**
     * Set on a player error and cleared by prepareVideo.
     */
    private ErrorPlayer lastError;
    /**
     * The last buffering state reported, so repeated ExoPlayer buffering states do not repeat the
     * callbacks.
     */
    private boolean buffering;
    /**
     * True once the first STATE_READY since the last prepareVideo has been handled; until then
     * play and pause changes are ignored.
     */
    private boolean startedOnce;
    /**
     * Chooses between onStarted, for the first play since prepareVideo, and onResume, for later
     * ones.
     */
    private boolean playedOnce;
    /**
     * Keeps startTimer from posting the runnable twice, which would double the update rate.
     */
    private boolean timerRunning;

    @Nullable private ru.welsavia.channelone.tv1player.player.VideoPlayerListener listener;
    private OnStateChangedListener stateListener = OnStateChangedListener.Empty;
    @Nullable private OnBufferingChangedListener bufferingListener;
    private OnFetchAvailableQualitiesListener qualitiesListener = OnFetchAvailableQualitiesListener.Empty;
    private OnSubtitlesAvailableListener subtitlesListener = OnSubtitlesAvailableListener.Empty;
    @Nullable private OnMetadataChangeListener metadataListener;
    @Nullable private OnVideoResolutionChangedListener resolutionListener;

    /**
     * Each run reposts itself one period later; stopTimer removes the pending post, which ends the
     * loop.
     */
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            sendTimeInfoToVideoPanel();
            handler.postDelayed(this, TIMER_PERIOD_MS);
        }
    };

    public VideoPlayer(Context context, String userAgent, QualityRules qualityRules) {
        // The application context is kept, and the ExoPlayer and track selector are later built
        // with it.
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
        this.qualityRules = qualityRules;
        // The shared bandwidth meter goes to the player and is also read by getBandwidth.
        this.bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(this.context);
    }

    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    setBuffering(true);
                    break;
                // Only the first READY after prepareVideo moves PREPARING to PREPARED and then, if
                // play-when-ready is set, to STARTED, so the state listener sees both steps;
                // otherwise the presenter hears onPaused. Later READY states only end buffering,
                // because play and pause then come through onPlayWhenReadyChanged.
                case Player.STATE_READY:
                    setBuffering(false);
                    if (!startedOnce) {
                        startedOnce = true;
                        if (state == State.PREPARING) setState(State.PREPARED);
                        if (player.getPlayWhenReady()) {
                            onPlaying();
                        } else if (listener != null) {
                            listener.onPaused();
                        }
                    }
                    break;
                // The listener hears of the end every time, even while the state is ADVERT and
                // stays unchanged.
                case Player.STATE_ENDED:
                    setBuffering(false);
                    if (state != State.ADVERT) setState(State.COMPLETED);
                    if (listener != null) listener.onPlaybackComplete();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            // Ignored before the first READY, so the setPlayWhenReady call in prepareVideo does
            // not start anything early, and ignored after the end, so a stopped or finished video
            // does not report play or pause.
            if (!startedOnce || player.getPlaybackState() == Player.STATE_ENDED) return;
            if (playWhenReady) {
                onPlaying();
            } else {
                // Only STARTED turns into PAUSED; a pause while PREPARED or ADVERT leaves the
                // state alone but still tells the listener.
                if (state == State.STARTED) setState(State.PAUSED);
                if (listener != null) listener.onPaused();
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            // Every player error is recorded as fatal.
            lastError = new ErrorPlayer(error.errorCode, error.getMessage(), true);
            if (state != State.ADVERT) setState(State.ERROR);
            if (listener != null) listener.onError(error);
        }

        @Override
        public void onTracksChanged(@NonNull Tracks tracks) {
            // Video tracks add one VideoProperties and one Quality each, at matching indices; text
            // tracks add a Subtitle; other track types are skipped.
            List<VideoProperties> properties = new ArrayList<>();
            List<Quality> qualities = new ArrayList<>();
            List<Subtitle> texts = new ArrayList<>();
            for (Tracks.Group group : tracks.getGroups()) {
                for (int i = 0; i < group.length; i++) {
                    Format format = group.getTrackFormat(i);
                    if (group.getType() == C.TRACK_TYPE_VIDEO) {
                        properties.add(new VideoProperties(format.height, format.width, format.bitrate));
                        qualities.add(QualityMapperKt.toQuality(format));
                    } else if (group.getType() == C.TRACK_TYPE_TEXT) {
                        texts.add(new Subtitle(format.language, format.label));
                    }
                }
            }
            videoProperties = properties;
            availableQualities = qualities;
            subtitles = texts;
            // The new lists are stored and the quality re-applied before the listeners hear of
            // them, so a listener that calls setQuality works with the new tracks.
            applyQuality();
            qualitiesListener.onFetchAvailableQualities(qualities);
            subtitlesListener.onSubtitlesAvailable(texts);
        }

        @Override
        public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
            // ExoPlayer reports an unknown size as width 0, which is not passed on.
            if (resolutionListener != null && videoSize.width > 0) {
                resolutionListener.onVideoResolutionChanged(videoSize.width, videoSize.height);
            }
        }

        @Override
        public void onTimelineChanged(@NonNull Timeline timeline, int reason) {
            if (metadataListener == null || timeline.isEmpty()) return;
            Timeline.Window window = timeline.getWindow(player.getCurrentMediaItemIndex(), new Timeline.Window());
            // Skipped when the window has no wall-clock start. Otherwise the air time is the
            // window start plus the playback position: a start of 1000000 ms and a position of
            // 30000 ms gives 1030000.
            if (window.windowStartTimeMs != C.TIME_UNSET) {
                metadataListener.onMetadataChanged(window.windowStartTimeMs + player.getCurrentPosition());
            }
        }

        @Override
        public void onVolumeChanged(float volume) {
            // Only a volume of exactly 0 counts as muted; setVolumeEnabled sets only 0 or 1.
            if (listener != null) listener.onMute(volume == 0f);
        }
    };

    private void onPlaying() {
        // Both first play and resume set STARTED unless an advert is showing; the listener then
        // hears onStarted once per prepareVideo and onResume afterwards.
        if (state != State.ADVERT) setState(State.STARTED);
        if (listener == null) return;
        if (playedOnce) {
            listener.onResume();
        } else {
            playedOnce = true;
            listener.onStarted();
        }
    }

    private void setBuffering(boolean isBuffering) {
        // Only a real change reaches the presenter's listener and the buffering listener.
        if (buffering == isBuffering) return;
        buffering = isBuffering;
        if (listener != null) {
            if (isBuffering) listener.onBufferingStart(); else listener.onBufferingEnd();
        }
        if (bufferingListener != null) bufferingListener.onBufferingChanged(isBuffering);
    }

    public void setVideoPlayerListener(@Nullable ru.welsavia.channelone.tv1player.player.VideoPlayerListener listener) {
        this.listener = listener;
    }

    public void setOnStateChangedListener(@Nullable OnStateChangedListener listener) {
        stateListener = listener != null ? listener : OnStateChangedListener.Empty;
    }

    public void setOnBufferingChangedListener(@Nullable OnBufferingChangedListener listener) {
        bufferingListener = listener;
    }

    public void setOnFetchAvailableQualitiesListener(@Nullable OnFetchAvailableQualitiesListener listener) {
        qualitiesListener = listener != null ? listener : OnFetchAvailableQualitiesListener.Empty;
    }

    public void setOnSubtitlesAvailableListener(@Nullable OnSubtitlesAvailableListener listener) {
        subtitlesListener = listener != null ? listener : OnSubtitlesAvailableListener.Empty;
    }

    public void setOnMetadataChangeListener(@Nullable OnMetadataChangeListener listener) {
        metadataListener = listener;
    }

    public void setOnVideoResolutionChangedListener(@Nullable OnVideoResolutionChangedListener listener) {
        resolutionListener = listener;
    }

    private ExoPlayer getOrCreatePlayer(LoadControlsProperties properties) {
        // The ExoPlayer is built once and reused until release, so the load-control properties
        // only take effect on the call that builds it.
        if (player != null) return player;
        DefaultLoadControl.Builder loadControl = new DefaultLoadControl.Builder();
        // If any of the four durations is set, the unset ones take ExoPlayer's defaults; for
        // example, only a min buffer of 5000 gives 5000 with the three defaults. If none is set,
        // the builder keeps its own defaults.
        if (properties.getMinBufferMs() != null || properties.getMaxBufferMs() != null
                || properties.getBufferForPlaybackMs() != null || properties.getBufferForPlaybackAfterRebufferMs() != null) {
            loadControl.setBufferDurationsMs(
                    orDefault(properties.getMinBufferMs(), DefaultLoadControl.DEFAULT_MIN_BUFFER_MS),
                    orDefault(properties.getMaxBufferMs(), DefaultLoadControl.DEFAULT_MAX_BUFFER_MS),
                    orDefault(properties.getBufferForPlaybackMs(), DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS),
                    orDefault(properties.getBufferForPlaybackAfterRebufferMs(), DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS));
        }
        // Requests carry the configured user agent, and redirects between http and https are
        // followed.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setAllowCrossProtocolRedirects(true);
        trackSelector = new DefaultTrackSelector(context);
        player = new ExoPlayer.Builder(context)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl.build())
                .setBandwidthMeter(bandwidthMeter)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(http))
                .build();
        // The listener is added and the view attached right after building, since setDisplay may
        // have been called before any player existed.
        player.addListener(playerListener);
        attachDisplay();
        return player;
    }

    private static int orDefault(@Nullable Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * Works in either order of setDisplay and player creation. The two view types are unrelated
     * classes, so each is checked, and any other view is ignored.
     */
    private void attachDisplay() {
        if (player == null || display == null) return;
        if (display instanceof StyledPlayerView) {
            ((StyledPlayerView) display).setPlayer(player);
        } else if (display instanceof PlayerView) {
            ((PlayerView) display).setPlayer(player);
        }
    }

    /** Shows the video on [display], a PlayerView or a StyledPlayerView. */
    public void setDisplay(View display) {
        this.display = display;
        attachDisplay();
    }

    @Override
    public void setDisplay(PlayerView playerView) {
        setDisplay((View) playerView);
    }

    @Override
    public void prepareVideo(Context context, boolean isAutoPlay, boolean isAdEnabled, SourceInfo sourceInfo,
                             @Nullable DrmInfo drmInfo, LoadControlsProperties loadControlsProperties) {
        ExoPlayer exoPlayer = getOrCreatePlayer(loadControlsProperties);
        MediaItem.Builder item = new MediaItem.Builder().setUri(Uri.parse(sourceInfo.getVideoUrl()));
        // HLS and both DASH types get an explicit MIME type; any other type is left for ExoPlayer
        // to infer from the URI.
        if (sourceInfo.getVideoType() == VideoType.HLS) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        } else if (sourceInfo.getVideoType() == VideoType.MPD || sourceInfo.getVideoType() == VideoType.MPDP) {
            item.setMimeType(MimeTypes.APPLICATION_MPD);
        }
        if (drmInfo != null && sourceInfo.getVideoType() == VideoType.MPDP) {
            Map<String, String> headers = new HashMap<>();
            String[] properties = drmInfo.getKeyRequestProperties();
            // The key request properties are read as flat name, value pairs; a trailing unpaired
            // item is dropped and pairs with a null side are skipped, so ["A","1","B"] gives
            // {A=1}.
            for (int i = 0; i + 1 < properties.length; i += 2) {
                if (properties[i] != null && properties[i + 1] != null) headers.put(properties[i], properties[i + 1]);
            }
            item.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                    .setLicenseUri(drmInfo.getLicenseUrl())
                    .setLicenseRequestHeaders(headers)
                    .setMultiSession(drmInfo.getMultiSession())
                    .build());
        }
        // The per-video flags are reset before prepare, so the new video's first READY counts as
        // its start and a stale error or buffering state is not carried over.
        startedOnce = false;
        playedOnce = false;
        buffering = false;
        lastError = null;
        if (state != State.ADVERT) setState(State.PREPARING);
        exoPlayer.setMediaItem(item.build());
        // Set before prepare; the change is not reported because startedOnce is already false.
        exoPlayer.setPlayWhenReady(isAutoPlay);
        exoPlayer.prepare();
    }

    @Override
    public List<Quality> getAvailableQualities() {
        return availableQualities;
    }

    @Override
    public List<Subtitle> getAvailableSubtitles() {
        return subtitles;
    }

    @Override
    public boolean setQuality(Quality quality) {
        this.quality = quality;
        return applyQuality();
    }

    /**
     * Auto lets ExoPlayer choose up to the rules' highest bitrate; another quality plays the video
     * track the rules select for it. False when no video track was chosen.
     */
    public boolean applyQuality() {
        // Null until the first prepareVideo builds the player, so a quality chosen earlier is only
        // stored and applied on the first track change.
        if (trackSelector == null) return false;
        DefaultTrackSelector.Parameters.Builder parameters = trackSelector.buildUponParameters();
        QualityRules.Resolution resolution = qualityRules.getMaxResolution();
        // The rules cap only the width; the height is left unbounded.
        if (resolution != null) parameters.setMaxVideoSize(resolution.getWidth(), Integer.MAX_VALUE);
        VideoProperties selected = qualityRules.select(quality, videoProperties);
        // Without a selected track, ExoPlayer adapts between 0 and the rules' maximum bitrate. A
        // selected track pins both bounds to its bitrate, for example 2500000 to 2500000, which
        // leaves only matching tracks eligible.
        if (selected == null) {
            parameters.setMinVideoBitrate(0).setMaxVideoBitrate(qualityRules.getMaxBitrate());
        } else {
            parameters.setMinVideoBitrate(selected.getBitrate()).setMaxVideoBitrate(selected.getBitrate());
        }
        trackSelector.setParameters(parameters);
        return selected != null;
    }

    @Override
    public Quality getQuality() {
        return quality;
    }

    @Override
    public boolean enableSubtitle(Subtitle subtitle) {
        if (trackSelector == null) return false;
        // Only the subtitle's language is passed to the selector; its label plays no part in the
        // choice.
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                .setPreferredTextLanguage(subtitle.getLanguage()));
        return true;
    }

    @Override
    public boolean disableSubtitles() {
        if (trackSelector == null) return false;
        trackSelector.setParameters(trackSelector.buildUponParameters().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true));
        return true;
    }

    @Override
    public int getBitrate() {
        Format format = player != null ? player.getVideoFormat() : null;
        // A format without a known bitrate, or no player at all, gives 0.
        return format != null && format.bitrate != Format.NO_VALUE ? format.bitrate : 0;
    }

    @Override
    public long getBandwidth() {
        return bandwidthMeter.getBitrateEstimate();
    }

    @Override
    public void setState(State state) {
        // Setting the same state again does not notify the state listener.
        if (this.state == state) return;
        this.state = state;
        stateListener.onStateChanged(state);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    @Override
    public long getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // An unknown duration is returned as 0, which callers use as their guard against division.
        return player != null && player.getDuration() != C.TIME_UNSET ? player.getDuration() : 0;
    }

    @Override
    public long getBufferedPosition() {
        return player != null ? player.getBufferedPosition() : 0;
    }

    @Override
    public int getCurrentWindowIndex() {
        return player != null ? player.getCurrentMediaItemIndex() : 0;
    }

    @Override
    public void seekTo(PlaybackPosition playbackPosition) {
        // An empty position is skipped, leaving the stream's default start.
        if (player != null && !playbackPosition.isEmpty()) {
            player.seekTo(playbackPosition.getWindowIndex(), playbackPosition.getPosition());
        }
    }

    @Override
    public void seekTo(long pos) {
        if (player != null) player.seekTo(pos);
    }

    @Override
    public void next() {
        if (player != null) player.seekToNextMediaItem();
    }

    @Override
    public void previous() {
        if (player != null) player.seekToPreviousMediaItem();
    }

    @Override
    public void start() {
        // Only sets play-when-ready; the state and the presenter are updated when ExoPlayer
        // reports the change back.
        if (player != null) player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        // The timer stops first, so no time update arrives after the stop. ExoPlayer's stop keeps
        // the player for a later prepareVideo, and the state is left unchanged.
        stopTimer();
        if (player != null) player.stop();
    }

    @Override
    public ErrorPlayer getLastError() {
        return lastError;
    }

    @Override
    public boolean getBufferingSate() {
        return buffering;
    }

    @Override
    public void sendTimeInfoToVideoPanel() {
        // Duration and position, both in milliseconds and 0 without a player, are narrowed to int
        // for the listener.
        if (listener != null) listener.updateTimeInfo((int) getDuration(), (int) getCurrentPosition());
    }

    @Override
    public void startTimer() {
        // A second call while the timer runs is ignored.
        if (timerRunning) return;
        timerRunning = true;
        handler.post(timer);
    }

    @Override
    public void stopTimer() {
        timerRunning = false;
        handler.removeCallbacks(timer);
    }

    @Override
    public void release() {
        stopTimer();
        if (player != null) {
            // The listener is removed before release so the released player reports nothing more.
            // Nulling the field makes the getters return 0 and the next prepareVideo build a new
            // player.
            player.removeListener(playerListener);
            player.release();
            player = null;
        }
        // Unlike the other transitions, this one happens even while the state is ADVERT.
        setState(State.NULL);
    }

    @Override
    public VolumeState getVolumeState() {
        // Without a player the volume reads as UNMUTED.
        return player != null && player.getVolume() == 0f ? VolumeState.MUTED : VolumeState.UNMUTED;
    }

    @Override
    public void setVolumeEnabled(boolean isEnable) {
        // Does nothing before the first prepareVideo; the presenter's mute state then follows from
        // onVolumeChanged.
        if (player != null) player.setVolume(isEnable ? 1f : 0f);
    }
}
