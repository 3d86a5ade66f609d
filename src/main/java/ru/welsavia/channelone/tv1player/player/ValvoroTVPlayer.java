/*
 * Builds a VideoPlayer on the application context and sends its state changes to the state
 * listener and the Chromecast listener. start resets the values of a start, hears buffering,
 * records the CDN host, and then either hands over to the subclass's pre-roll slot, which must end
 * in continueAfterPreRolls, or starts the main video at once. Each showMainVideo that plays
 * creates a new VideoPanelPresenter. The presenter's mainVideoCallbacks drive the
 * CompletionCallbacks, the tracker's phases, the pause-roll timer and the post-roll at completion.
 * The tracker phase comes from three shared fields: currentAdType, pausedByUser and
 * mainContentStarted.
 */
package ru.welsavia.channelone.tv1player.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import ru.welsavia.channelone.tv1player.api.model.AdObject;
import ru.welsavia.channelone.tv1player.entities.Quality;
import ru.welsavia.channelone.tv1player.epg.EpgProvider;
import ru.welsavia.channelone.tv1player.player.model.AdType;
import ru.welsavia.channelone.tv1player.player.model.ErrorCodeType;
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource;
import ru.welsavia.channelone.tv1player.player.model.SourceInfo;
import ru.welsavia.channelone.tv1player.player.model.VolumeState;
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver;
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker;

/**
 * The live player over ExoPlayer: plays the pre-rolls of a start and then the main video on the
 * view it is given (through a VideoPanelPresenter on its controls), tells the fragment and the
 * host what happens (CompletionCallbacks and the listeners), tracks it, and applies the quality
 * rules. How the ads of each slot are asked for and shown is its subclasses' part.
 */
public abstract class ValvoroTVPlayer implements ValvoroTvPlayerApi, ValvoroTvPlayerLifecycleBehaviour {

    public interface OnChromeCastStateChangedListener {
        void onStateChanged(VideoPlayer.State state);
    }

    /** The CDN host the main video comes from, and how often it stalled. */
    protected static class Cdn {
        public final String host;
        /**
         * Counts each stall that begins while this CDN is current. start creates a new Cdn, so the
         * count begins at 0 for each start.
         */
        public int bufferingCount;

        Cdn(String host) {
            this.host = host;
        }

        public void incrementBuffering() {
            bufferingCount++;
        }
    }

    protected final Context context;
    /**
     * Created in the constructor and released only by stop.
     */
    protected final VideoPlayer mVideoPlayer;
    protected final VideoPanel mVideoPanel;
    protected AdVideoPanel mAdVideoPanel;
    protected final String mUserAgent;
    protected BufferingPlayerListener bufferingPlayerListener;
    protected AdEventsListener adEventsListener;
    protected CompletionCallbacks completionCallbacksListener;
    protected boolean isInPictureInPicture;
    /**
     * When false, trackFirstPlayOrAdIfNeed still uses up its single chance but reports nothing.
     */
    protected boolean isFirstStart = true;
    protected PlayerDataSource playerDataSource;
    @Nullable protected ValvoroStatisticTracker tracker;
    @Nullable protected EpgProvider epgProvider;
    protected AdVideoPanelPresenter adVideoPanelPresenter;
    @Nullable protected VideoPanelPresenter mainVideoPresenter;
    protected Cdn currentCdn;
    protected long lastBufferTimestamp;
    protected boolean mMainVideoPlaybackCompleted;
    protected boolean mAdPostRollErrorLoading;
    protected long mPauseRollPlayedTime;
    protected long mMidRollPlayedTime;
    protected double midRollInsertDuration = -1.0;
    protected boolean isAdsAllowed = true;
    protected boolean isPlayerHidden;

    /**
     * Passed to the VideoPlayer at construction. The resolution and capping setters change these
     * rules and then call applyQuality.
     */
    protected final QualityRules qualityRules = new QualityRules();
    /**
     * Bound to the main looper, so the pause-roll runnable runs on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Non-null while an ad slot is open, and the tracker's phase choice between AD and
     * MAIN_CONTENT depends on it.
     */
    @Nullable private AdType currentAdType;
    /**
     * initDefaultValues does not reset this flag, so the first play or ad is tracked at most once
     * per player, not once per start.
     */
    private boolean firstPlayOrAdTracked;
    private boolean mainContentStarted;
    private boolean pausedByUser;
    /**
     * Only hidePlayer sets this flag, so resumeFromBackground restarts only a player that
     * hidePlayer paused.
     */
    private boolean pausedInBackground;
    /**
     * Holds Empty instead of null, so the state forwarder can call it without a check.
     */
    private VideoPlayer.OnStateChangedListener stateListener = VideoPlayer.OnStateChangedListener.Empty;
    @Nullable private OnChromeCastStateChangedListener chromeCastStateListener;
    @Nullable private VideoPlayer.OnSkipNextListener skipNextListener;
    @Nullable private VideoPlayer.OnSkipPreviousListener skipPreviousListener;

    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly what postDelayed
     * scheduled.
     */
    private final Runnable pauseRoll = this::tryShowPauseRollSlot;

    /**
     * The player of [mainVideoContainer], a PlayerView or a StyledPlayerView; [adVideoPanel] is the
     * ad controls of a player that shows ads on them, null for one that does not.
     */
    protected ValvoroTVPlayer(@Nullable AdVideoPanel adVideoPanel,
                              VideoPanel videoPanel,
                              String userAgent,
                              View mainVideoContainer,
                              BufferingPlayerListener bufferingPlayerListener,
                              AdEventsListener adEventsListener,
                              boolean isInPictureInPicture) {
        // The application context is kept, not the view's, so this field holds no Activity.
        this.context = mainVideoContainer.getContext().getApplicationContext();
        this.mAdVideoPanel = adVideoPanel;
        this.mVideoPanel = videoPanel;
        this.mUserAgent = userAgent;
        this.bufferingPlayerListener = bufferingPlayerListener;
        this.adEventsListener = adEventsListener;
        this.isInPictureInPicture = isInPictureInPicture;
        this.mVideoPlayer = new VideoPlayer(context, userAgent, qualityRules);
        mVideoPlayer.setDisplay(mainVideoContainer);
        // The lambda reads both listener fields at call time, so listeners set later still receive
        // the state changes.
        mVideoPlayer.setOnStateChangedListener(state -> {
            stateListener.onStateChanged(state);
            if (chromeCastStateListener != null) chromeCastStateListener.onStateChanged(state);
        });
    }

    /* Ads: the subclasses' part */

    protected abstract void clearCurrentAd();

    protected abstract void prepareMidRolls(List<AdObject> midRollUrls);

    protected abstract void preparePauseRolls(List<AdObject> pauseRollUrls);

    protected abstract void preparePostRolls(List<AdObject> postRollUrls);

    /** Prepares the pre-rolls of a start; true when there are pre-rolls to show. */
    protected abstract boolean preparePreRolls(List<AdObject> preRollUrls, List<AdObject> postRollUrls);

    public abstract void releaseAdManagers();

    /** Ends the ad that plays now, if one does, as if its slot had ended. */
    public abstract void stopAdIfNeed();

    public abstract void tryShowPreRollSlot();

    public abstract void tryShowMidRollSlot(double duration);

    public abstract void tryShowPauseRollSlot();

    public abstract void tryShowPostRollSlot();

    /** Hears the player's buffering with onBufferingChanged. */
    protected void setInternalOnBufferingChangedListener() {
        mVideoPlayer.setOnBufferingChangedListener(this::onBufferingChanged);
    }

    /**
     * Counts a stall against the CDN, tracks it, and tells the host's ad listener during an ad,
     * its buffering listener otherwise.
     */
    protected void onBufferingChanged(boolean bufferingState) {
        // Only the start of a stall is counted; for example, three stalls add 3 to the current
        // CDN's count.
        if (bufferingState && currentCdn != null) currentCdn.incrementBuffering();
        setTrackerToBufferingState(bufferingState);
        // The choice depends on the VideoPlayer's state, not on currentAdType. In the ADVERT state
        // both the start and the end of a stall go to the ad listener.
        if (mVideoPlayer.getCurrentState() == VideoPlayer.State.ADVERT) {
            adEventsListener.onBuffering(bufferingState);
        } else if (bufferingState) {
            bufferingPlayerListener.bufferingStart();
        } else {
            bufferingPlayerListener.bufferingEnd();
        }
    }

    /** The values of one start, set again before it. */
    protected void initDefaultValues() {
        // firstPlayOrAdTracked and pausedInBackground are not reset here, so they last across
        // starts.
        mMainVideoPlaybackCompleted = false;
        mAdPostRollErrorLoading = false;
        mPauseRollPlayedTime = 0;
        mMidRollPlayedTime = 0;
        midRollInsertDuration = -1.0;
        lastBufferTimestamp = 0;
        mainContentStarted = false;
        pausedByUser = false;
        currentAdType = null;
    }

    /* Start and stop */

    /**
     * Starts [dataSource]: its pre-rolls first, when the start is to show them, then the main
     * video.
     */
    public void start(PlayerDataSource dataSource, boolean isHidden,
                      @Nullable ValvoroStatisticTracker tracker, @Nullable EpgProvider epgProvider) {
        this.playerDataSource = dataSource;
        this.isPlayerHidden = isHidden;
        this.tracker = tracker;
        this.epgProvider = epgProvider;
        initDefaultValues();
        setInternalOnBufferingChangedListener();
        // String.valueOf turns a URL with no host into the text "null" rather than failing.
        currentCdn = new Cdn(String.valueOf(Uri.parse(dataSource.getSourceInfo().getOrigUrl()).getHost()));
        if (tracker != null) {
            tracker.setPhase(TimeCountsResolver.Phase.PREPARING);
            tracker.playerInitComplete();
        }
        // The fragment is told before the preparation. If preparePreRolls finds nothing to show,
        // playback goes on to the main video as if no pre-roll had been asked for.
        if (dataSource.getNeedToShowPreRoll()) {
            completionCallbacksListener.onTryToShowPreRoll();
            if (preparePreRolls(dataSource.getPreRollUrls(), dataSource.getPostRollUrls())) {
                tryShowPreRollSlot();
                return;
            }
        }
        continueAfterPreRolls();
    }

    /** The pre-rolls are over: the main video starts. */
    protected void continueAfterPreRolls() {
        showMainVideo(true, true);
    }

    /**
     * Shows the main video's controls again, enabled or not; with [isNeedToPlay] the main video is
     * started from where it stood (its start, the first time) and that position is forgotten.
     */
    protected void showMainVideo(boolean playerIsEnabled, boolean isNeedToPlay) {
        mVideoPanel.show();
        if (playerIsEnabled) mVideoPanel.enable(); else mVideoPanel.disable();
        // Without isNeedToPlay only the controls change, and before any start there is no data
        // source to play.
        if (!isNeedToPlay || playerDataSource == null) return;
        // The previous presenter is stopped first, so only one presenter drives the panel at a
        // time.
        if (mainVideoPresenter != null) mainVideoPresenter.stop();
        mainVideoPresenter = new VideoPanelPresenter(mVideoPanel, mVideoPlayer);
        mVideoPlayer.setState(VideoPlayer.State.PREPARING);
        // Playback starts by itself only when the source asks for autoplay and the player is not
        // hidden.
        mainVideoPresenter.start(context, playerDataSource.getSourceInfo(), playerDataSource.getVideoPlaybackPosition(),
                playerDataSource.isAutoPlay() && !isPlayerHidden, mainVideoCallbacks, playerDataSource.getDrmInfo(),
                true, playerDataSource.getLoadControlsProperties());
        playerDataSource.getVideoPlaybackPosition().setPlaybackPosition(0, -1);
    }

    /** Stops what plays and what was to come; the player can be started again. */
    public void cancel() {
        // Also drops a pause-roll that onPauseClick scheduled and that has not run yet.
        handler.removeCallbacks(pauseRoll);
        if (mainVideoPresenter != null) {
            mainVideoPresenter.stop();
            mainVideoPresenter = null;
        }
        stopHeartbeats();
    }

    /** Stops for good: tracks the end of the main content and releases ExoPlayer. */
    public void stop() {
        // The main content's end is tracked before cancel drops the presenter, and ExoPlayer is
        // released last.
        ifNeedTrackMainContentEnd();
        cancel();
        releaseAdManagers();
        mVideoPlayer.release();
    }

    /**
     * Shared by every presenter that showMainVideo creates. The callbacks read playerDataSource
     * and tracker at call time, so they follow the latest start.
     */
    private final VideoPanelPresenter.Callbacks mainVideoCallbacks = new VideoPanelPresenter.Callbacks() {
        @Override
        public void onInitBufferingStart() {
            completionCallbacksListener.onStreamPlayerDisabled(true);
        }

        @Override
        public void onInitBufferingEnd() {
            completionCallbacksListener.onStreamPlayerEnabled();
        }

        @Override
        public void onStart() {
            mMainVideoPlaybackCompleted = false;
            mainContentStarted = true;
            completionCallbacksListener.onStartMainVideo();
            trackFirstPlayOrAdIfNeed();
            ValvoroStatisticTracker tracker = ValvoroTVPlayer.this.tracker;
            if (tracker != null) {
                SourceInfo source = playerDataSource.getSourceInfo();
                Uri uri = Uri.parse(source.getOrigUrl());
                // Reports the video type in lower case, the URL's host and path ("null" when
                // missing), and whether DRM info is present.
                tracker.setStream(source.getVideoType().name().toLowerCase(), String.valueOf(uri.getHost()),
                        String.valueOf(uri.getPath()), playerDataSource.getDrmInfo() != null);
                tracker.setBitrate(mVideoPlayer.getBitrate());
                tracker.setPhase(TimeCountsResolver.Phase.MAIN_CONTENT);
                tracker.startHeartbeats();
            }
        }

        @Override
        public void onPauseAfterStart() {
            completionCallbacksListener.onStreamPlayerEnabled();
            // A pause after the start counts for tracking as a pause by the user.
            setTrackerOnBackground();
        }

        @Override
        public void onPlayClick() {
            // Pressing play cancels a pending pause-roll. For example, with a 5000 ms delay,
            // resuming after 2 s shows no pause-roll.
            handler.removeCallbacks(pauseRoll);
            completionCallbacksListener.onPlayClick();
            setTrackerOnResume();
        }

        @Override
        public void onPauseClick() {
            completionCallbacksListener.onPauseClick();
            setTrackerOnBackground();
            // Scheduled only when the source has pause-roll URLs. The delay is 0 when there was no
            // remote config.
            if (!playerDataSource.getPauseRollUrls().isEmpty()) {
                handler.postDelayed(pauseRoll, playerDataSource.getPauseRollDelayMs());
            }
        }

        @Override
        public void onStopClick() {
            completionCallbacksListener.onStopClick();
        }

        @Override
        public void onNextClick() {
            completionCallbacksListener.onNextClick();
            if (skipNextListener != null) skipNextListener.onNext();
        }

        @Override
        public void onPreviousClick() {
            completionCallbacksListener.onPreviousClick();
            if (skipPreviousListener != null) skipPreviousListener.onPrevious();
        }

        @Override
        public void onTimeLineChanged(long positionMs) {
            completionCallbacksListener.onSeek((int) positionMs);
        }

        @Override
        public void updateBufferingInfo(int bufferingPercentage) {
        }

        @Override
        public void updateSkipTime(int currentMillisecond, int fullTimeSecond) {
        }

        @Override
        public void updateTime(int currentMillisecond, int fullTimeSecond) {
            SourceInfo source = playerDataSource.getSourceInfo();
            // Reports the wall clock minus the source's timeshift, not the playback position,
            // together with its time-zone offset. For example, a timeshift of 60000 ms reports the
            // current time minus one minute.
            completionCallbacksListener.onTimeLineChanged(System.currentTimeMillis() - source.getTimeshiftMs(),
                    source.getTimeZoneMs());
            if (tracker != null) tracker.setBitrate(mVideoPlayer.getBitrate());
        }

        @Override
        public void updateMuteState(boolean mute) {
            completionCallbacksListener.onMute(mute);
        }

        @Override
        public void onMute(boolean mute) {
            completionCallbacksListener.onMute(mute);
        }

        @Override
        public void showQualityControl(List<Quality> qualities) {
            completionCallbacksListener.showQualityControl();
        }

        @Override
        public void onQualityClick() {
            completionCallbacksListener.onQualityClick();
        }

        @Override
        public void onSubtitlesClick() {
            completionCallbacksListener.onSubtitlesClick();
        }

        @Override
        public void onError(Exception ex) {
            // mainContentStarted stays true after an error, so a later stop still tracks the end
            // of the main content.
            stopHeartbeats();
            if (tracker != null) tracker.streamFail();
            completionCallbacksListener.onMainVideoPlaybackError();
        }

        @Override
        public void onCompletion() {
            // The order is: track the end, tell the fragment, then let the subclass play its
            // post-roll slot, if one was prepared.
            mMainVideoPlaybackCompleted = true;
            ifNeedTrackMainContentEnd();
            completionCallbacksListener.onMainVideoPlaybackCompleted();
            tryShowPostRollSlot();
        }
    };

    /* Tracking */

    protected void trackCreativeError(@Nullable AdType type, Throwable error) {
        if (tracker != null) tracker.creativeError(type, error);
    }

    protected void trackCreativeRequest(AdType type) {
        if (tracker != null) tracker.creativeRequest(type);
    }

    protected void trackCreativeSkip(AdType type) {
        if (tracker != null) tracker.creativeSkip(type);
    }

    protected void trackCreativeStart(AdType type) {
        if (tracker != null) {
            tracker.setPhase(TimeCountsResolver.Phase.AD);
            tracker.creativeStart(type);
        }
    }

    protected void trackCreativeEnd(AdType type) {
        if (tracker != null) tracker.creativeEnd(type);
    }

    protected void trackAdvertClick(AdType type) {
        if (tracker != null) tracker.advertClick(type);
    }

    protected void trackAdSlotComplete(AdType type) {
        if (tracker != null) tracker.adSlotEnd(type);
    }

    /** The first stream or ad played after the player was set up is tracked once. */
    protected void trackFirstPlayOrAdIfNeed() {
        if (firstPlayOrAdTracked) return;
        // The flag is set before the isFirstStart check, so a start that is not the first uses it
        // up silently.
        firstPlayOrAdTracked = true;
        if (!isFirstStart) return;
        if (tracker != null) tracker.firstPlayOrAd();
        completionCallbacksListener.onFirstPlayOrAdTracked();
    }

    protected void setTrackerOnResume() {
        if (tracker == null) return;
        // The end of a pause is tracked only for a user pause during the main content. The phase
        // then goes back to AD or MAIN_CONTENT.
        if (pausedByUser && currentAdType == null) tracker.mainContentPauseEnd();
        pausedByUser = false;
        tracker.setPhase(currentAdType != null ? TimeCountsResolver.Phase.AD : TimeCountsResolver.Phase.MAIN_CONTENT);
    }

    protected void setTrackerOnBackground() {
        // pausedByUser is set even when there is no tracker, so a later resume can still see the
        // pause.
        pausedByUser = true;
        if (tracker != null) tracker.setPhase(TimeCountsResolver.Phase.PAUSED);
    }

    protected void setTrackerToBufferingState(boolean isBuffering) {
        if (tracker == null) return;
        // When buffering ends, the phase becomes AD if a slot is open, MAIN_CONTENT if the main
        // content has started, and otherwise stays as it was, for example PREPARING.
        if (isBuffering) {
            tracker.setPhase(TimeCountsResolver.Phase.BUFFERING);
        } else if (currentAdType != null) {
            tracker.setPhase(TimeCountsResolver.Phase.AD);
        } else if (mainContentStarted) {
            tracker.setPhase(TimeCountsResolver.Phase.MAIN_CONTENT);
        }
    }

    /** Tracks the end of the main content, once, if it had started. */
    protected void ifNeedTrackMainContentEnd() {
        if (!mainContentStarted) return;
        // The flag is cleared first, so the end is tracked only once; for example, onCompletion
        // followed by stop tracks it once.
        mainContentStarted = false;
        stopHeartbeats();
        if (tracker != null) tracker.mainContentEnd();
    }

    protected void stopHeartbeatTns() {
        if (tracker != null) tracker.stopHeartbeatTns();
    }

    private void stopHeartbeats() {
        if (tracker != null) tracker.stopHeartbeats();
    }

    public void trackMainContentError(String title, String errorCode, ErrorCodeType errorId) {
        if (tracker != null) tracker.mainContentError(title, null, errorCode, errorId);
    }

    /* State */

    @Nullable
    public AdType getCurrentAdType() {
        return currentAdType;
    }

    protected void setCurrentAdType(@Nullable AdType adType) {
        currentAdType = adType;
    }

    @Override
    public VideoPlayer.State getState() {
        return mVideoPlayer.getCurrentState();
    }

    public long getCurrentPosition() {
        return mVideoPlayer.getCurrentPosition();
    }

    public long getBufferedPosition() {
        return mVideoPlayer.getBufferedPosition();
    }

    public int getCurrentWindowIndex() {
        return mVideoPlayer.getCurrentWindowIndex();
    }

    public long getCurrentPlaybackPosition() {
        return mVideoPlayer.getCurrentPosition();
    }

    public VolumeState getVolumeState() {
        return mVideoPlayer.getVolumeState();
    }

    public void setVolumeEnabled(boolean isEnabled) {
        mVideoPlayer.setVolumeEnabled(isEnabled);
    }

    public void setIsInPictureOnPicture(boolean isInPictureInPicture) {
        this.isInPictureInPicture = isInPictureInPicture;
    }

    /** Shows the main video on [display], a PlayerView or a StyledPlayerView. */
    public void setDisplay(View display) {
        mVideoPlayer.setDisplay(display);
    }

    /* Quality */

    public Quality getQuality() {
        return mVideoPlayer.getQuality();
    }

    public void setQuality(Quality quality) {
        mVideoPlayer.setQuality(quality);
    }

    /** The quality the next start plays in. */
    public void setSelectedQuality(Quality quality) {
        mVideoPlayer.setQuality(quality);
    }

    /** The size of the player's view: no video track wider than it is chosen. */
    public void setMaxResolution(int width, int height) {
        // Each quality setter updates qualityRules and then asks the VideoPlayer to apply the
        // rules.
        qualityRules.setMaxResolution(height, width);
        mVideoPlayer.applyQuality();
    }

    /** The highest bitrate, in kbit/s, the remote config allows (null: none). */
    public void setForceCappingBitrate(@Nullable Integer maxBitrateKbps) {
        // Converts kbit/s to bit/s, so 3000 becomes 3000000; null clears the cap. The aesthete cap
        // below works the same way.
        qualityRules.setForceCappingBitrate(maxBitrateKbps != null ? maxBitrateKbps * 1000 : null);
        mVideoPlayer.applyQuality();
    }

    /** The highest bitrate, in kbit/s, worth showing on this device (null: none). */
    public void setAestheteCappingBitrate(@Nullable Integer maxBitrateKbps) {
        qualityRules.setAestheteCappingBitrate(maxBitrateKbps != null ? maxBitrateKbps * 1000 : null);
        mVideoPlayer.applyQuality();
    }

    /* Listeners */

    public void setCompletionCallbacksListener(CompletionCallbacks completionCallbacks) {
        completionCallbacksListener = completionCallbacks;
    }

    public void setBufferingPlayerListener(BufferingPlayerListener listener) {
        bufferingPlayerListener = listener;
    }

    public void setAdEventsListener(AdEventsListener listener) {
        adEventsListener = listener;
    }

    public void setOnFetchAvailableQualitiesListener(@Nullable VideoPlayer.OnFetchAvailableQualitiesListener listener) {
        mVideoPlayer.setOnFetchAvailableQualitiesListener(listener);
    }

    public void setOnSubtitlesAvailableListener(@Nullable VideoPlayer.OnSubtitlesAvailableListener listener) {
        mVideoPlayer.setOnSubtitlesAvailableListener(listener);
    }

    public void setOnStateChangedListener(@Nullable VideoPlayer.OnStateChangedListener listener) {
        // A null listener is replaced by Empty, so the state forwarder needs no check.
        stateListener = listener != null ? listener : VideoPlayer.OnStateChangedListener.Empty;
    }

    public void setOnChromeCastStateAvailableListener(@Nullable OnChromeCastStateChangedListener listener) {
        chromeCastStateListener = listener;
    }

    public void setOnMetadataChangeListener(@Nullable VideoPlayer.OnMetadataChangeListener listener) {
        mVideoPlayer.setOnMetadataChangeListener(listener);
    }

    public void setOnSkipNextListener(@Nullable VideoPlayer.OnSkipNextListener listener) {
        skipNextListener = listener;
    }

    public void setOnSkipPreviousListener(@Nullable VideoPlayer.OnSkipPreviousListener listener) {
        skipPreviousListener = listener;
    }

    public void onVideoResolutionChangedListener(@Nullable VideoPlayer.OnVideoResolutionChangedListener listener) {
        mVideoPlayer.setOnVideoResolutionChangedListener(listener);
    }

    /* Lifecycle */

    @Override
    public void setHiddenState(boolean isHidden) {
        isPlayerHidden = isHidden;
    }

    @Override
    public void hidePlayer(boolean isPlayingInBackground) {
        // Pauses only a player in the STARTED state that is not meant to keep playing in the
        // background. A player showing an ad, for example, is left as it is.
        if (isPlayingInBackground || getState() != VideoPlayer.State.STARTED) return;
        pausedInBackground = true;
        mVideoPlayer.pause();
    }

    @Override
    public void resumeFromBackground(boolean isPlayingInBackground) {
        // Resumes only when hidePlayer did the pausing, so a pause made by the user stays in
        // place.
        if (!pausedInBackground) return;
        pausedInBackground = false;
        mVideoPlayer.start();
    }
}
